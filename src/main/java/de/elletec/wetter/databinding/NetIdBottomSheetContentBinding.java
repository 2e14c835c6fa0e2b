/*
 * Binds the net_id_bottom_sheet_content layout, exposing one FrameLayout container inside a
 * ConstraintLayout root. inflate inflates the layout without attaching it, adds it to the parent
 * only on request, then hands it to bind. bind looks up the container by id and builds the
 * binding, or throws with the container's resource name when it is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class NetIdBottomSheetContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomDialogSdkContentContainerLayout;

  private NetIdBottomSheetContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomDialogSdkContentContainerLayout) {
    this.rootView = rootView;
    this.bottomDialogSdkContentContainerLayout = bottomDialogSdkContentContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetIdBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetIdBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; when attachToParent is true it must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.net_id_bottom_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetIdBottomSheetContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so a missing bottom_dialog_sdk_content_container_layout
      // is the only case the shared error path can report.
      id = R.id.bottom_dialog_sdk_content_container_layout;
      FrameLayout bottomDialogSdkContentContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogSdkContentContainerLayout == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a wrong root type surfaces as
      // ClassCastException only once the container has been found.
      return new NetIdBottomSheetContentBinding((ConstraintLayout) rootView,
          bottomDialogSdkContentContainerLayout);
    }
    // getResourceName converts the failed id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
