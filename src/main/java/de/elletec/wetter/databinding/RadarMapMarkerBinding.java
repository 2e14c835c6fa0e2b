/*
 * Binds the radar_map_marker layout, a ConstraintLayout root with a LinearLayout circle container,
 * an AppCompatImageView icon and a TextView label. inflate creates the views and passes the root
 * to bind. bind finds the three children by id in order and either returns the binding or throws,
 * naming the first id missing.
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

@SuppressWarnings("deprecation")
public final class RadarMapMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imageCircleLayout;

  @NonNull
  public final AppCompatImageView mapMarkerIcon;

  @NonNull
  public final TextView mapMarkerText;

  private RadarMapMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imageCircleLayout, @NonNull AppCompatImageView mapMarkerIcon,
      @NonNull TextView mapMarkerText) {
    // The constructor only stores the references. All null checks happen in bind before it is
    // called.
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
  public static RadarMapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root for bind. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.radar_map_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarMapMarkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_circle_layout;
      LinearLayout imageCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageCircleLayout == null) {
        break missingId;
      }

      id = R.id.map_marker_icon;
      // findChildViewById's generic result is cast on assignment. If map_marker_icon is some other
      // view type, this line throws a ClassCastException.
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
      return new RadarMapMarkerBinding((ConstraintLayout) rootView, imageCircleLayout, mapMarkerIcon,
          mapMarkerText);
    }
    // id names the lookup that failed. For example, a layout lacking map_marker_text reports that
    // id after the first two lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
