/*
 * Gives typed access to the module_feedback_good_bad views, a title and two buttons, after they
 * are merged into a parent view. inflate appends them to the required parent and binds against
 * that parent. bind on its own can wrap any view that already holds these ids.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.elletec.wetter.R;

public final class ModuleFeedbackGoodBadBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate or the view passed to bind, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton badButton;

  @NonNull
  public final TextView goodBadTitle;

  @NonNull
  public final MaterialButton goodButton;

  private ModuleFeedbackGoodBadBinding(@NonNull View rootView, @NonNull MaterialButton badButton,
      @NonNull TextView goodBadTitle, @NonNull MaterialButton goodButton) {
    this.rootView = rootView;
    this.badButton = badButton;
    this.goodBadTitle = goodBadTitle;
    this.goodButton = goodButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFeedbackGoodBadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.module_feedback_good_bad, parent);
    return bind(parent);
  }

  @NonNull
  public static ModuleFeedbackGoodBadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run bad button, title, good button; the first one missing ends the block, and its
      // id names the exception.
      id = R.id.bad_button;
      MaterialButton badButton = ViewBindings.findChildViewById(rootView, id);
      if (badButton == null) {
        break missingId;
      }

      id = R.id.good_bad_title;
      TextView goodBadTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodBadTitle == null) {
        break missingId;
      }

      id = R.id.good_button;
      MaterialButton goodButton = ViewBindings.findChildViewById(rootView, id);
      if (goodButton == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so only missing ids can make
      // bind fail.
      return new ModuleFeedbackGoodBadBinding(rootView, badButton, goodBadTitle, goodButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
