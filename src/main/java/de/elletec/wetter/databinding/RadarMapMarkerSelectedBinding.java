/*
 * Binds the radar_map_marker_selected layout, a ConstraintLayout root with a FrameLayout circle
 * container, two AppCompatImageViews and a TextView. inflate creates the views and passes the root
 * to bind. bind finds the four children by id and builds the binding only when all are present.
 * Otherwise it throws, naming the first id not found.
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

@SuppressWarnings("deprecation")
public final class RadarMapMarkerSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * RadarMapMarkerBinding binds the same id as a LinearLayout. Each binding depends only on the
   * view type in its own layout, so the two layouts can differ here.
   */
  @NonNull
  public final FrameLayout imageCircleLayout;

  @NonNull
  public final AppCompatImageView mapLocationIcon;

  @NonNull
  public final AppCompatImageView mapMarkerIcon;

  @NonNull
  public final TextView mapMarkerText;

  /**
   * mapLocationIcon and mapMarkerIcon are both AppCompatImageView and are passed next to each
   * other. Reversing them in bind would compile but swap the two icons.
   */
  private RadarMapMarkerSelectedBinding(@NonNull ConstraintLayout rootView,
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
  public static RadarMapMarkerSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarMapMarkerSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root, which bind needs. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.radar_map_marker_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarMapMarkerSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_circle_layout;
      // The generic result is cast on assignment. A view with this id in this layout that is not a
      // FrameLayout throws a ClassCastException here instead of reaching the missing-view path.
      FrameLayout imageCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageCircleLayout == null) {
        break missingId;
      }

      id = R.id.map_location_icon;
      // map_location_icon is looked up before map_marker_icon. If both are missing, the message
      // names map_location_icon.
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

      // The root must be a ConstraintLayout, and the cast fails otherwise.
      return new RadarMapMarkerSelectedBinding((ConstraintLayout) rootView, imageCircleLayout,
          mapLocationIcon, mapMarkerIcon, mapMarkerText);
    }
    // Reached only by a break, with id set to the failed lookup, which getResourceName reports by
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
