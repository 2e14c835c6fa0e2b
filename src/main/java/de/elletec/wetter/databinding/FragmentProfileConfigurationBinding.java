/*
 * Binds the fragment_profile_configuration layout to typed fields, with the included toolbar
 * wrapped in a ToolbarBinding. inflate inflates the layout and hands its root to bind, which can
 * also be called on an existing tree. bind looks the children up in a fixed order and throws on
 * the first missing one, so a returned binding holds no null view.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.shared.views.CustomMaterialButton;

public final class FragmentProfileConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSaveProfile;

  @NonNull
  public final RecyclerView profilesRecycler;

  /**
   * Holds a ToolbarBinding built from the view found under select_profile_fragment_headline, not
   * that view itself.
   */
  @NonNull
  public final ToolbarBinding selectProfileFragmentHeadline;

  @NonNull
  public final ConstraintLayout selectProfilesFragmentRoot;

  private FragmentProfileConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMaterialButton btnSaveProfile, @NonNull RecyclerView profilesRecycler,
      @NonNull ToolbarBinding selectProfileFragmentHeadline,
      @NonNull ConstraintLayout selectProfilesFragmentRoot) {
    this.rootView = rootView;
    this.btnSaveProfile = btnSaveProfile;
    this.profilesRecycler = profilesRecycler;
    this.selectProfileFragmentHeadline = selectProfileFragmentHeadline;
    this.selectProfilesFragmentRoot = selectProfilesFragmentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind casts to
    // ConstraintLayout. parent only lends layout params here. The attaching requested by the
    // caller is done by addView, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_profile_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by its resource name.
    int id;
    // A break carries the current id to the error path below. Falling through to the return means
    // all three lookups succeeded.
    missingId: {
      id = R.id.btn_save_profile;
      CustomMaterialButton btnSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfile == null) {
        break missingId;
      }

      id = R.id.profiles_recycler;
      RecyclerView profilesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (profilesRecycler == null) {
        break missingId;
      }

      id = R.id.select_profile_fragment_headline;
      View selectProfileFragmentHeadline = ViewBindings.findChildViewById(rootView, id);
      if (selectProfileFragmentHeadline == null) {
        break missingId;
      }
      ToolbarBinding binding_selectProfileFragmentHeadline = ToolbarBinding.bind(selectProfileFragmentHeadline);

      // The root is not searched for, because the child lookup only looks below it; it is cast
      // instead. A layout root of another type throws ClassCastException here. This field and
      // rootView end up as the same object.
      ConstraintLayout selectProfilesFragmentRoot = (ConstraintLayout) rootView;

      return new FragmentProfileConfigurationBinding((ConstraintLayout) rootView, btnSaveProfile,
          profilesRecycler, binding_selectProfileFragmentHeadline, selectProfilesFragmentRoot);
    }
    // For example, if profiles_recycler is absent, the button was already found, id equals
    // R.id.profiles_recycler, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
