/*
 * Binds the module_feedback_thankyou views, a close button, an image and a title with a subtitle,
 * that are merged into a parent view. inflate adds them to the required parent and then binds the
 * parent, so the children live directly inside the caller's container. bind checks all four ids in
 * a fixed order and throws, naming the missing one, before any field is set.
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

public final class ModuleFeedbackThankyouBinding implements ViewBinding {
  /**
   * Not cast to any layout type; the parent or bound view is kept as given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton close;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final TextView thankyouSubtitle;

  @NonNull
  public final TextView thankyouTitle;

  private ModuleFeedbackThankyouBinding(@NonNull View rootView, @NonNull MaterialButton close,
      @NonNull ImageView heroImage, @NonNull TextView thankyouSubtitle,
      @NonNull TextView thankyouTitle) {
    this.rootView = rootView;
    this.close = close;
    this.heroImage = heroImage;
    this.thankyouSubtitle = thankyouSubtitle;
    this.thankyouTitle = thankyouTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFeedbackThankyouBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches immediately; unlike the detached overloads of other bindings, there is no way to
    // inflate this layout without a parent.
    inflater.inflate(R.layout.module_feedback_thankyou, parent);
    return bind(parent);
  }

  @NonNull
  public static ModuleFeedbackThankyouBinding bind(@NonNull View rootView) {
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

      // The subtitle is required here, unlike in the small variant of this layout, so a tree
      // without thankyou_subtitle cannot be bound with this class.
      id = R.id.thankyou_subtitle;
      TextView thankyouSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (thankyouSubtitle == null) {
        break missingId;
      }

      id = R.id.thankyou_title;
      TextView thankyouTitle = ViewBindings.findChildViewById(rootView, id);
      if (thankyouTitle == null) {
        break missingId;
      }

      return new ModuleFeedbackThankyouBinding(rootView, close, heroImage, thankyouSubtitle,
          thankyouTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
