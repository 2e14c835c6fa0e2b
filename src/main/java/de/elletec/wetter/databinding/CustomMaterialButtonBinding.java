/*
 * Binds the custom_material_button layout: a ConstraintLayout root containing a text view and
 * start and end icon views. inflate builds the layout and defers to bind. bind resolves btn_text,
 * end_icon and start_icon in that order and throws a NullPointerException with the resource name
 * of the first one missing.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class CustomMaterialButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnText;

  public final ImageView endIcon;

  public final ImageView startIcon;

  private CustomMaterialButtonBinding(ConstraintLayout rootView,
      TextView btnText, ImageView endIcon, ImageView startIcon) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.endIcon = endIcon;
    this.startIcon = startIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomMaterialButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomMaterialButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; attaching, if asked, is done by
    // addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_material_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomMaterialButtonBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // start_icon is checked after end_icon, so a layout missing both reports end_icon.
      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed, and the cast
      // throws ClassCastException for any other root type.
      return new CustomMaterialButtonBinding((ConstraintLayout) rootView, btnText, endIcon,
          startIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
