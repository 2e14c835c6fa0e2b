/*
 * Binds the billing_item_slideshow layout, whose ConstraintLayout root holds a single image view,
 * slideImage_bg. inflate() loads it detached and adds it to a parent when asked. bind() looks up
 * the image and throws with its resource name if it is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class BillingItemSlideshowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView slideImageBg;

  private BillingItemSlideshowBinding(ConstraintLayout rootView,
      AppCompatImageView slideImageBg) {
    this.rootView = rootView;
    this.slideImageBg = slideImageBg;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BillingItemSlideshowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BillingItemSlideshowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billing_item_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BillingItemSlideshowBinding bind(View rootView) {
    int id;
    missingId: {
      // The field is slideImageBg but the resource ID is slideImage_bg, so the lookup must use
      // this exact ID, not a name derived from the field.
      id = R.id.slideImage_bg;
      AppCompatImageView slideImageBg = ViewBindings.findChildViewById(rootView, id);
      if (slideImageBg == null) {
        break missingId;
      }

      // The root is cast unchecked to ConstraintLayout, so any other root type throws
      // ClassCastException here.
      return new BillingItemSlideshowBinding((ConstraintLayout) rootView, slideImageBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
