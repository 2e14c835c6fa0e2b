/*
 * Binds the fragment_profile layout to typed fields so callers reach its views without repeated
 * lookups. Callers get an instance from inflate, which inflates the layout and then delegates to
 * bind, or from bind alone on a view tree that already exists. bind resolves each required child
 * by id and wraps the included toolbar in its own ToolbarBinding. It then either returns a
 * populated binding whose fields cannot be reassigned, or throws at the first view it cannot find.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.profile.view.ClickableConstraintLayout;
import de.elletec.wetter.presentation.shared.views.CustomMaterialButton;
import de.elletec.wetter.presentation.shared.views.recyclerview.CustomSwipeRefreshLayout;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnAddFirstWidget;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final TextView emptyStateTv;

  @NonNull
  public final ClickableConstraintLayout groupRootView;

  /**
   * Same object as rootView, exposed under the layout's root id; bind fills it by casting the
   * root, not by a search.
   */
  @NonNull
  public final LinearLayout profileRootView;

  /**
   * Holds the ToolbarBinding built in bind from the view found under profile_toolbar, not that raw
   * view.
   */
  @NonNull
  public final ToolbarBinding profileToolbar;

  @NonNull
  public final RecyclerView profilesRecyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefresh;

  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnAddFirstWidget, @NonNull Group emptyGroup,
      @NonNull TextView emptyStateTv, @NonNull ClickableConstraintLayout groupRootView,
      @NonNull LinearLayout profileRootView, @NonNull ToolbarBinding profileToolbar,
      @NonNull RecyclerView profilesRecyclerView, @NonNull CustomSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnAddFirstWidget = btnAddFirstWidget;
    this.emptyGroup = emptyGroup;
    this.emptyStateTv = emptyStateTv;
    this.groupRootView = groupRootView;
    this.profileRootView = profileRootView;
    this.profileToolbar = profileToolbar;
    this.profilesRecyclerView = profilesRecyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root, which bind
    // needs. With true it would return parent instead. parent still supplies layout params for the
    // root, and attaching is done by the addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding that view's id.
    // Reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.btn_add_first_widget;
      CustomMaterialButton btnAddFirstWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFirstWidget == null) {
        break missingId;
      }

      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.empty_state_tv;
      TextView emptyStateTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTv == null) {
        break missingId;
      }

      id = R.id.group_root_view;
      ClickableConstraintLayout groupRootView = ViewBindings.findChildViewById(rootView, id);
      if (groupRootView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the given view, so the root cannot be
      // found by its own id and is cast instead. A root that is not a LinearLayout fails here with
      // ClassCastException rather than the missing-view message.
      LinearLayout profileRootView = (LinearLayout) rootView;

      id = R.id.profile_toolbar;
      View profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }
      // The found toolbar view is handed to ToolbarBinding.bind, and the result, not the raw view,
      // goes into the profileToolbar field.
      ToolbarBinding binding_profileToolbar = ToolbarBinding.bind(profileToolbar);

      id = R.id.profiles_recycler_view;
      RecyclerView profilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profilesRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      CustomSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root ends up in two fields: once as rootView and once, through the earlier cast, as
      // profileRootView.
      return new FragmentProfileBinding((LinearLayout) rootView, btnAddFirstWidget, emptyGroup,
          emptyStateTv, groupRootView, profileRootView, binding_profileToolbar, profilesRecyclerView,
          swipeRefresh);
    }
    // Reached only after a break, so id names the first absent view in lookup order. For example,
    // if empty_state_tv is missing, the button and group were found, and the message ends with the
    // resource name of id/empty_state_tv, of the form package:id/empty_state_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
