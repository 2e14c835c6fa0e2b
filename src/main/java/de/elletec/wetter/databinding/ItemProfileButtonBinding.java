/*
 * Binds the item_profile_button layout, whose root must be a FrameLayout holding a
 * CustomMaterialButton with id btn_save_profile, and exposes that button as btnSaveProfile. Both
 * inflate overloads end in bind, which does the lookup and fails at once if the view is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.shared.views.CustomMaterialButton;

public final class ItemProfileButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSaveProfile;

  private ItemProfileButtonBinding(@NonNull FrameLayout rootView,
      @NonNull CustomMaterialButton btnSaveProfile) {
    this.rootView = rootView;
    this.btnSaveProfile = btnSaveProfile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // parameters; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_profile_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save_profile;
      CustomMaterialButton btnSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfile == null) {
        // Leaves the labeled block so the shared code after it can name the missing id in the
        // exception.
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemProfileButtonBinding((FrameLayout) rootView, btnSaveProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
