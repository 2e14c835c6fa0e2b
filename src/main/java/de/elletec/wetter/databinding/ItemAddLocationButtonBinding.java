/*
 * Wraps the item_add_location_button layout, a ConstraintLayout root holding one
 * CustomMaterialButton, and exposes that button as addLocationBtn. The one-argument inflate passes
 * no parent, and the three-argument inflate adds the view to parent only when asked. Both return
 * the result of bind, which throws if the button id is absent below the root.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.shared.views.CustomMaterialButton;

public final class ItemAddLocationButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMaterialButton addLocationBtn;

  private ItemAddLocationButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMaterialButton addLocationBtn) {
    this.rootView = rootView;
    this.addLocationBtn = addLocationBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddLocationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddLocationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true it must be non-null,
    // since addView is called on it next.
    View root = inflater.inflate(R.layout.item_add_location_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddLocationButtonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // This is the only required child, so a break can only ever report add_location_btn.
      id = R.id.add_location_btn;
      CustomMaterialButton addLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (addLocationBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type fails
      // here with ClassCastException, after the button was already found.
      return new ItemAddLocationButtonBinding((ConstraintLayout) rootView, addLocationBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
