/*
 * Wraps the inflated profile_map_view layout, whose root is a MaterialCardView, and holds typed
 * references to its button bar, spinner, legend and map view. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order. It then either builds the binding or throws,
 * naming the first id it could not find. Callers read the views from the final fields instead of
 * searching the view tree again.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.profile.view.LegendView;

import org.maplibre.android.maps.MapView;

@SuppressWarnings("deprecation")
public final class ProfileMapViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final Spinner dropdownMenu;

  @NonNull
  public final LegendView infoLegend;

  @NonNull
  public final MapView mapView;

  /**
   * No lookup fills this field: bind passes the root view itself, so newsModule and getRoot() are
   * the same MaterialCardView object.
   */
  @NonNull
  public final MaterialCardView newsModule;

  private ProfileMapViewBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout buttonBar, @NonNull Spinner dropdownMenu,
      @NonNull LegendView infoLegend, @NonNull MapView mapView,
      @NonNull MaterialCardView newsModule) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.dropdownMenu = dropdownMenu;
    this.infoLegend = infoLegend;
    this.mapView = mapView;
    this.newsModule = newsModule;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can use the parent's layout
    // params but still returns the layout's own root for bind. Attaching is a separate step, so
    // parent must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.profile_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMapViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.dropdown_menu;
      Spinner dropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMenu == null) {
        break missingId;
      }

      id = R.id.infoLegend;
      LegendView infoLegend = ViewBindings.findChildViewById(rootView, id);
      if (infoLegend == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      MaterialCardView newsModule = (MaterialCardView) rootView;

      // The layout root must be a MaterialCardView; a root of any other type fails here with a
      // ClassCastException.
      return new ProfileMapViewBinding((MaterialCardView) rootView, buttonBar, dropdownMenu,
          infoLegend, mapView, newsModule);
    }
    // This line is reached only through a break, so id still holds the lookup that failed. For
    // example, if dropdown_menu is absent, its name is reported, and infoLegend and mapView are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
