/*
 * Binds the module_feedback_thankyou_small views, a close button, an image and a title, after they
 * are merged into a parent. inflate appends them to the required parent and binds that parent.
 * bind checks the three ids in order and throws on the first one missing.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.elletec.wetter.R;

public final class ModuleFeedbackThankyouSmallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton close;

  @NonNull
  public final ImageView heroImage;

  /**
   * Unlike the larger thank-you layout, no subtitle is looked up, so a tree lacking one still
   * binds.
   */
  @NonNull
  public final TextView thankyouTitle;

  private ModuleFeedbackThankyouSmallBinding(@NonNull View rootView,
      @NonNull MaterialButton close, @NonNull ImageView heroImage,
      @NonNull TextView thankyouTitle) {
    this.rootView = rootView;
    this.close = close;
    this.heroImage = heroImage;
    this.thankyouTitle = thankyouTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFeedbackThankyouSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, so the parent becomes the root
    // passed to bind.
    inflater.inflate(R.layout.module_feedback_thankyou_small, parent);
    return bind(parent);
  }

  @NonNull
  public static ModuleFeedbackThankyouSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.close;
      MaterialButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.hero_image;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.thankyou_title;
      TextView thankyouTitle = ViewBindings.findChildViewById(rootView, id);
      if (thankyouTitle == null) {
        break missingId;
      }

      return new ModuleFeedbackThankyouSmallBinding(rootView, close, heroImage, thankyouTitle);
    }
    // Reached only through a break; id then holds close, hero_image or thankyou_title, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
