/*
 * Binds the btn_edit_profile_widgets layout: a FrameLayout root wrapping a single
 * CustomMaterialButton. inflate creates the layout, optionally attaches it, then calls bind. bind
 * looks up the button by id and throws a NullPointerException naming btn_edit_profile_widgets if
 * it is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.shared.views.CustomMaterialButton;

public final class BtnEditProfileWidgetsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CustomMaterialButton btnEditProfileWidgets;

  private BtnEditProfileWidgetsBinding(FrameLayout rootView,
      CustomMaterialButton btnEditProfileWidgets) {
    this.rootView = rootView;
    this.btnEditProfileWidgets = btnEditProfileWidgets;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BtnEditProfileWidgetsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BtnEditProfileWidgetsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, using parent only for its layout params. addView then
    // attaches it when requested and requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.btn_edit_profile_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BtnEditProfileWidgetsBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_edit_profile_widgets;
      CustomMaterialButton btnEditProfileWidgets = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfileWidgets == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a missing button is reported ahead of a wrong
      // root type.
      return new BtnEditProfileWidgetsBinding((FrameLayout) rootView, btnEditProfileWidgets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
