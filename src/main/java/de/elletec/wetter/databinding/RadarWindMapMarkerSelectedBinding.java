/*
 * Gives typed access to the views of the selected variant of the radar wind map marker layout. It
 * adds a location icon beside the marker icon and text. Both inflate overloads end in bind, which
 * resolves four child views in a fixed order and builds the binding only when all are present.
 * Otherwise it throws with the name of the first absent id. The root must be a ConstraintLayout.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class RadarWindMapMarkerSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout imageCircleLayout;

  @NonNull
  public final AppCompatImageView mapLocationIcon;

  @NonNull
  public final AppCompatImageView mapMarkerIcon;

  @NonNull
  public final TextView mapMarkerText;

  private RadarWindMapMarkerSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout imageCircleLayout, @NonNull AppCompatImageView mapLocationIcon,
      @NonNull AppCompatImageView mapMarkerIcon, @NonNull TextView mapMarkerText) {
    this.rootView = rootView;
    this.imageCircleLayout = imageCircleLayout;
    this.mapLocationIcon = mapLocationIcon;
    this.mapMarkerIcon = mapMarkerIcon;
    this.mapMarkerText = mapMarkerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarWindMapMarkerSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarWindMapMarkerSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; the view is added to it solely by the
    // attachToParent branch, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.radar_wind_map_marker_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarWindMapMarkerSelectedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_circle_layout;
      FrameLayout imageCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageCircleLayout == null) {
        break missingId;
      }

      // Checked second, so a layout lacking both map_location_icon and map_marker_icon reports
      // only map_location_icon.
      id = R.id.map_location_icon;
      AppCompatImageView mapLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapLocationIcon == null) {
        break missingId;
      }

      id = R.id.map_marker_icon;
      AppCompatImageView mapMarkerIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapMarkerIcon == null) {
        break missingId;
      }

      id = R.id.map_marker_text;
      TextView mapMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (mapMarkerText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new RadarWindMapMarkerSelectedBinding((ConstraintLayout) rootView, imageCircleLayout,
          mapLocationIcon, mapMarkerIcon, mapMarkerText);
    }
    // id is left at the value of the lookup that broke out, so the resource name in the message
    // identifies the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
