/*
 * Binds the permission_continue_button layout to a typed holder exposing its root LinearLayout and
 * the continue MaterialButton. inflate builds the view tree and passes it to bind. bind looks up
 * the button by id and throws at once if it is absent, so a holder always carries a non-null
 * button.
 */
package de.symetra.mobile.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.symetra.mobile.sdk.R;

public final class PermissionContinueButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonPermissionContinue;

  private PermissionContinueButtonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonPermissionContinue) {
    this.rootView = rootView;
    this.buttonPermissionContinue = buttonPermissionContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionContinueButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionContinueButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added to the parent afterwards only when requested,
    // and the root passed to bind is always the inflated layout itself. Asking to attach requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.permission_continue_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionContinueButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a lookup failure break out with id still holding the id that was not
    // found, so the error message can name it.
    missingId: {
      id = R.id.buttonPermissionContinue;
      MaterialButton buttonPermissionContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonPermissionContinue == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PermissionContinueButtonBinding((LinearLayout) rootView, buttonPermissionContinue);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
