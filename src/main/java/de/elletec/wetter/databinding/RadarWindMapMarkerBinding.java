/*
 * Gives typed access to the views of the radar wind map marker layout. Both inflate overloads end
 * in bind, which looks up the circle container, icon and text under the given root. It then either
 * builds the binding or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, and every field is final, so each binding stays tied to the one view tree it
 * was built from.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class RadarWindMapMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imageCircleLayout;

  @NonNull
  public final AppCompatImageView mapMarkerIcon;

  @NonNull
  public final TextView mapMarkerText;

  private RadarWindMapMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imageCircleLayout, @NonNull AppCompatImageView mapMarkerIcon,
      @NonNull TextView mapMarkerText) {
    this.rootView = rootView;
    this.imageCircleLayout = imageCircleLayout;
    this.mapMarkerIcon = mapMarkerIcon;
    this.mapMarkerText = mapMarkerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarWindMapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarWindMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view; attaching is left to the check below.
    View root = inflater.inflate(R.layout.radar_wind_map_marker, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarWindMapMarkerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_circle_layout;
      LinearLayout imageCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageCircleLayout == null) {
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

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here rather than the missing-view exception.
      return new RadarWindMapMarkerBinding((ConstraintLayout) rootView, imageCircleLayout,
          mapMarkerIcon, mapMarkerText);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if the
    // circle layout is found but no map_marker_icon is, the message names map_marker_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
