/*
 * Holds typed references to the views of the radar_layer_button layout, whose root is a
 * FrameLayout. The layout has two MaterialCardViews and, for each of rain, sun, warning, weather
 * and wind, a LinearLayout button, an ImageView icon and a TextView text. inflate builds the view
 * tree and passes its root to bind, which fetches all seventeen children by id and stores them
 * through the private constructor. Instances come only from inflate or bind, and one exists only
 * when every id was found. A missing view aborts bind with a NullPointerException that names the
 * first id not found.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.elletec.wetter.R;

@SuppressWarnings("deprecation")
public final class RadarLayerButtonBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the view it is given to FrameLayout, so that
   * type is a precondition.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView radarLayers;

  @NonNull
  public final MaterialCardView radarToggle;

  /**
   * Each radar entry repeats the same trio of button, icon and text. Adding or removing an entry
   * means changing a field, a constructor parameter, an assignment, a lookup in bind and the
   * constructor argument, all in matching positions.
   */
  @NonNull
  public final LinearLayout rainRadarButton;

  @NonNull
  public final ImageView rainRadarIcon;

  @NonNull
  public final TextView rainRadarText;

  @NonNull
  public final LinearLayout sunRadarButton;

  @NonNull
  public final ImageView sunRadarIcon;

  @NonNull
  public final TextView sunRadarText;

  @NonNull
  public final LinearLayout warningRadarButton;

  @NonNull
  public final ImageView warningRadarIcon;

  @NonNull
  public final TextView warningRadarText;

  @NonNull
  public final LinearLayout weatherRadarButton;

  @NonNull
  public final ImageView weatherRadarIcon;

  @NonNull
  public final TextView weatherRadarText;

  @NonNull
  public final LinearLayout windRadarButton;

  @NonNull
  public final ImageView windRadarIcon;

  @NonNull
  public final TextView windRadarText;

  /**
   * The parameters are positional, and several share a type, such as the five LinearLayout
   * buttons. Swapping two arguments in bind would still compile but would bind the wrong view to a
   * field.
   */
  private RadarLayerButtonBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView radarLayers, @NonNull MaterialCardView radarToggle,
      @NonNull LinearLayout rainRadarButton, @NonNull ImageView rainRadarIcon,
      @NonNull TextView rainRadarText, @NonNull LinearLayout sunRadarButton,
      @NonNull ImageView sunRadarIcon, @NonNull TextView sunRadarText,
      @NonNull LinearLayout warningRadarButton, @NonNull ImageView warningRadarIcon,
      @NonNull TextView warningRadarText, @NonNull LinearLayout weatherRadarButton,
      @NonNull ImageView weatherRadarIcon, @NonNull TextView weatherRadarText,
      @NonNull LinearLayout windRadarButton, @NonNull ImageView windRadarIcon,
      @NonNull TextView windRadarText) {
    this.rootView = rootView;
    this.radarLayers = radarLayers;
    this.radarToggle = radarToggle;
    this.rainRadarButton = rainRadarButton;
    this.rainRadarIcon = rainRadarIcon;
    this.rainRadarText = rainRadarText;
    this.sunRadarButton = sunRadarButton;
    this.sunRadarIcon = sunRadarIcon;
    this.sunRadarText = sunRadarText;
    this.warningRadarButton = warningRadarButton;
    this.warningRadarIcon = warningRadarIcon;
    this.warningRadarText = warningRadarText;
    this.weatherRadarButton = weatherRadarButton;
    this.weatherRadarIcon = weatherRadarIcon;
    this.weatherRadarText = weatherRadarText;
    this.windRadarButton = windRadarButton;
    this.windRadarIcon = windRadarIcon;
    this.windRadarText = windRadarText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarLayerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    // The caller places getRoot() in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarLayerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the FrameLayout root that bind expects and
    // not the parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.radar_layer_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarLayerButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The two cards are searched first. After them the entries follow in the order rain, sun,
      // warning, weather, wind, each as button, icon, then text. This order decides which id is
      // reported when several views are missing.
      id = R.id.radar_layers;
      MaterialCardView radarLayers = ViewBindings.findChildViewById(rootView, id);
      if (radarLayers == null) {
        break missingId;
      }

      id = R.id.radar_toggle;
      MaterialCardView radarToggle = ViewBindings.findChildViewById(rootView, id);
      if (radarToggle == null) {
        break missingId;
      }

      id = R.id.rain_radar_button;
      // findChildViewById returns a generic type that is cast on assignment. A view with this id
      // of a type other than LinearLayout throws a ClassCastException here, not the missing-view
      // exception.
      LinearLayout rainRadarButton = ViewBindings.findChildViewById(rootView, id);
      if (rainRadarButton == null) {
        break missingId;
      }

      id = R.id.rain_radar_icon;
      ImageView rainRadarIcon = ViewBindings.findChildViewById(rootView, id);
      if (rainRadarIcon == null) {
        break missingId;
      }

      id = R.id.rain_radar_text;
      TextView rainRadarText = ViewBindings.findChildViewById(rootView, id);
      if (rainRadarText == null) {
        break missingId;
      }

      id = R.id.sun_radar_button;
      LinearLayout sunRadarButton = ViewBindings.findChildViewById(rootView, id);
      if (sunRadarButton == null) {
        break missingId;
      }

      id = R.id.sun_radar_icon;
      ImageView sunRadarIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunRadarIcon == null) {
        break missingId;
      }

      id = R.id.sun_radar_text;
      TextView sunRadarText = ViewBindings.findChildViewById(rootView, id);
      if (sunRadarText == null) {
        break missingId;
      }

      id = R.id.warning_radar_button;
      LinearLayout warningRadarButton = ViewBindings.findChildViewById(rootView, id);
      if (warningRadarButton == null) {
        break missingId;
      }

      id = R.id.warning_radar_icon;
      ImageView warningRadarIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningRadarIcon == null) {
        break missingId;
      }

      id = R.id.warning_radar_text;
      TextView warningRadarText = ViewBindings.findChildViewById(rootView, id);
      if (warningRadarText == null) {
        break missingId;
      }

      id = R.id.weather_radar_button;
      LinearLayout weatherRadarButton = ViewBindings.findChildViewById(rootView, id);
      if (weatherRadarButton == null) {
        break missingId;
      }

      id = R.id.weather_radar_icon;
      ImageView weatherRadarIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherRadarIcon == null) {
        break missingId;
      }

      id = R.id.weather_radar_text;
      TextView weatherRadarText = ViewBindings.findChildViewById(rootView, id);
      if (weatherRadarText == null) {
        break missingId;
      }

      id = R.id.wind_radar_button;
      LinearLayout windRadarButton = ViewBindings.findChildViewById(rootView, id);
      if (windRadarButton == null) {
        break missingId;
      }

      id = R.id.wind_radar_icon;
      ImageView windRadarIcon = ViewBindings.findChildViewById(rootView, id);
      if (windRadarIcon == null) {
        break missingId;
      }

      id = R.id.wind_radar_text;
      TextView windRadarText = ViewBindings.findChildViewById(rootView, id);
      if (windRadarText == null) {
        break missingId;
      }

      // All seventeen lookups have succeeded at this point. The root cast is the last check that
      // can fail.
      return new RadarLayerButtonBinding((FrameLayout) rootView, radarLayers, radarToggle,
          rainRadarButton, rainRadarIcon, rainRadarText, sunRadarButton, sunRadarIcon, sunRadarText,
          warningRadarButton, warningRadarIcon, warningRadarText, weatherRadarButton,
          weatherRadarIcon, weatherRadarText, windRadarButton, windRadarIcon, windRadarText);
    }
    // id still holds the failed lookup, and getResourceName turns it into the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
