/*
 * Binds the profile_view layout, a ConstraintLayout root containing a RecyclerView and a
 * ProfileRecyclerView, and exposes both as final fields. inflate builds the tree and feeds its
 * root into bind. bind looks up the two ids in order and either returns the binding or throws,
 * naming the id it could not find.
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
import de.elletec.wetter.presentation.profile.view.ProfileRecyclerView;

@SuppressWarnings("deprecation")
public final class ProfileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final ProfileRecyclerView profileRecyclerView;

  /**
   * Only bind calls this constructor, and only after both lookups have succeeded.
   */
  private ProfileViewBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView grid,
      @NonNull ProfileRecyclerView profileRecyclerView) {
    this.rootView = rootView;
    this.grid = grid;
    this.profileRecyclerView = profileRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind requires.
    // Attaching follows as a separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // grid is searched first. If it is missing, profileRecyclerView is not looked up, and the
    // message names grid.
    missingId: {
      id = R.id.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.profileRecyclerView;
      ProfileRecyclerView profileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerView == null) {
        break missingId;
      }

      // The cast requires profile_view's root to be a ConstraintLayout; otherwise it throws a
      // ClassCastException instead of the missing-view error.
      return new ProfileViewBinding((ConstraintLayout) rootView, grid, profileRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
