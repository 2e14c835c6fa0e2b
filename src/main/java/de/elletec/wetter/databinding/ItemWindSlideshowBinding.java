/*
 * Gives typed access to one slide of the item_wind_slideshow layout: a text view and a background
 * image inside a ConstraintLayout root. inflate builds the slide, optionally adding it to a
 * parent, and bind resolves the two children in a fixed order before wrapping them with the root.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ItemWindSlideshowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final AppCompatImageView slideImageBg;

  private ItemWindSlideshowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentText, @NonNull AppCompatImageView slideImageBg) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.slideImageBg = slideImageBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWindSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWindSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wind_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWindSlideshowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The text is looked up before the background image, so when both are missing the message
      // names content_text.
      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.slideImage_bg;
      AppCompatImageView slideImageBg = ViewBindings.findChildViewById(rootView, id);
      if (slideImageBg == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a ConstraintLayout or the cast
      // fails.
      return new ItemWindSlideshowBinding((ConstraintLayout) rootView, contentText, slideImageBg);
    }
    // getResourceName turns the id into a name of the form package:type/entry. For example, when
    // only the image is absent the name ends in id/slideImage_bg, so the message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
