/*
 * Binds the views of the fragment_location_search layout to typed fields. The inflate overloads
 * create the view tree and pass its root to bind. bind resolves ten required children by id, reads
 * one optional child that may be absent, and builds the binding through the private constructor. A
 * missing required view makes bind throw, naming the first one not found, while a missing optional
 * view is simply stored as null. The root itself also serves as the drawerLayout field.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nambimobile.widgets.efab.ExpandableFab;
import com.nambimobile.widgets.efab.ExpandableFabLayout;
import com.nambimobile.widgets.efab.FabOption;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.forecast.search.searchview.SearchView;

public final class FragmentLocationSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind sets it to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout drawerLayout;

  @NonNull
  public final ExpandableFab expandableFab;

  @NonNull
  public final ExpandableFabLayout fabContainer;

  @NonNull
  public final FabOption fabSearchFavoriteLocation;

  @NonNull
  public final FabOption fabSearchHomeLocation;

  @NonNull
  public final FabOption fabSearchWorkLocation;

  @NonNull
  public final RecyclerView locationList;

  @NonNull
  public final Toolbar locationSearchToolbar;

  @NonNull
  public final TextView locationToolbarTitle;

  @NonNull
  public final TextView locationsEdit;

  @NonNull
  public final SearchView searchView;

  /**
   * Null when the inflated tree has no view with this id, so callers must check it before use.
   */
  @Nullable
  public final SwipeRefreshLayout swipeRefreshLocationSearch;

  /**
   * Only bind calls this private constructor, and only after every required argument has been
   * checked for null.
   */
  private FragmentLocationSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout drawerLayout, @NonNull ExpandableFab expandableFab,
      @NonNull ExpandableFabLayout fabContainer, @NonNull FabOption fabSearchFavoriteLocation,
      @NonNull FabOption fabSearchHomeLocation, @NonNull FabOption fabSearchWorkLocation,
      @NonNull RecyclerView locationList, @NonNull Toolbar locationSearchToolbar,
      @NonNull TextView locationToolbarTitle, @NonNull TextView locationsEdit,
      @NonNull SearchView searchView, @Nullable SwipeRefreshLayout swipeRefreshLocationSearch) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.expandableFab = expandableFab;
    this.fabContainer = fabContainer;
    this.fabSearchFavoriteLocation = fabSearchFavoriteLocation;
    this.fabSearchHomeLocation = fabSearchHomeLocation;
    this.fabSearchWorkLocation = fabSearchWorkLocation;
    this.locationList = locationList;
    this.locationSearchToolbar = locationSearchToolbar;
    this.locationToolbarTitle = locationToolbarTitle;
    this.locationsEdit = locationsEdit;
    this.searchView = searchView;
    this.swipeRefreshLocationSearch = swipeRefreshLocationSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the new root rather than parent, which
    // bind needs; parent is still passed so the layout params match it.
    View root = inflater.inflate(R.layout.fragment_location_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported below.
    int id;
    missingId: {
      // Uses the root itself rather than a looked-up child, so no id is set and this step cannot
      // fail, except by ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout drawerLayout = (ConstraintLayout) rootView;

      id = R.id.expandable_fab;
      ExpandableFab expandableFab = ViewBindings.findChildViewById(rootView, id);
      if (expandableFab == null) {
        break missingId;
      }

      id = R.id.fab_container;
      ExpandableFabLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      id = R.id.fab_search_favorite_location;
      FabOption fabSearchFavoriteLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchFavoriteLocation == null) {
        break missingId;
      }

      id = R.id.fab_search_home_location;
      FabOption fabSearchHomeLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchHomeLocation == null) {
        break missingId;
      }

      id = R.id.fab_search_work_location;
      FabOption fabSearchWorkLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchWorkLocation == null) {
        break missingId;
      }

      id = R.id.location_list;
      RecyclerView locationList = ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      id = R.id.location_search_toolbar;
      Toolbar locationSearchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchToolbar == null) {
        break missingId;
      }

      id = R.id.location_toolbar_title;
      TextView locationToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationToolbarTitle == null) {
        break missingId;
      }

      id = R.id.locationsEdit;
      TextView locationsEdit = ViewBindings.findChildViewById(rootView, id);
      if (locationsEdit == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      SwipeRefreshLayout swipeRefreshLocationSearch = ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLocationSearch);

      // rootView and drawerLayout receive the same object here, and swipeRefreshLocationSearch may
      // be null.
      return new FragmentLocationSearchBinding((ConstraintLayout) rootView, drawerLayout,
          expandableFab, fabContainer, fabSearchFavoriteLocation, fabSearchHomeLocation,
          fabSearchWorkLocation, locationList, locationSearchToolbar, locationToolbarTitle,
          locationsEdit, searchView, swipeRefreshLocationSearch);
    }
    // id holds the required lookup that failed. The optional lookup never sets id, so its absence
    // can never produce this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
