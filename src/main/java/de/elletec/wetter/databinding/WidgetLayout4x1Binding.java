/*
 * Gives typed, final references to the widget_layout_4x1 view tree: the RelativeLayout root, also
 * exposed as background, plus seventeen children found by ID. Besides the views the 2x1 binding
 * holds, it adds fields for maximum and minimum temperature text and a rain-chance text and icon.
 * inflate builds the tree from the layout resource and hands its root to bind, and bind can also
 * take a tree the caller inflated elsewhere. bind fetches the children in a fixed order and builds
 * the object only when every one is present; otherwise it throws with the first missing ID. No
 * field changes after construction.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

/**
 * Only bind creates instances, as the constructor is private, so every public field refers to a
 * view that existed in the tree.
 */
public final class WidgetLayout4x1Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object as background too.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final LinearLayout locationNameContainer;

  @NonNull
  public final TextView widgetCurrentTemperature;

  /**
   * A LinearLayout, as in the 2x1 binding and unlike the 1x1 FrameLayout. Another class under this
   * ID makes bind throw a ClassCastException at its lookup.
   */
  @NonNull
  public final LinearLayout widgetHeaderContainer;

  @NonNull
  public final TextView widgetLocationName;

  @NonNull
  public final ImageView widgetLocationOff;

  @NonNull
  public final ImageView widgetLocationTypeIcon;

  /**
   * One of the four views only this binding requires. A 4x1 layout lacking any of them makes bind
   * throw even though the other layouts never needed them.
   */
  @NonNull
  public final TextView widgetMaxTemperature;

  @NonNull
  public final TextView widgetMinTemperature;

  @NonNull
  public final TextView widgetRainChance;

  @NonNull
  public final ImageView widgetRainChanceIcon;

  @NonNull
  public final ProgressBar widgetRefreshProgress;

  @NonNull
  public final ImageView widgetSettings;

  @NonNull
  public final ImageView widgetUpdate;

  @NonNull
  public final ImageView widgetWeatherConditionIcon;

  /**
   * Stores its arguments as given, relying on bind having found all nineteen.
   */
  private WidgetLayout4x1Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout background,
      @NonNull LinearLayout dataContainer, @NonNull RelativeLayout errorContainer,
      @NonNull ImageView errorImageView, @NonNull LinearLayout locationNameContainer,
      @NonNull TextView widgetCurrentTemperature, @NonNull LinearLayout widgetHeaderContainer,
      @NonNull TextView widgetLocationName, @NonNull ImageView widgetLocationOff,
      @NonNull ImageView widgetLocationTypeIcon, @NonNull TextView widgetMaxTemperature,
      @NonNull TextView widgetMinTemperature, @NonNull TextView widgetRainChance,
      @NonNull ImageView widgetRainChanceIcon, @NonNull ProgressBar widgetRefreshProgress,
      @NonNull ImageView widgetSettings, @NonNull ImageView widgetUpdate,
      @NonNull ImageView widgetWeatherConditionIcon) {
    this.rootView = rootView;
    this.background = background;
    this.dataContainer = dataContainer;
    this.errorContainer = errorContainer;
    this.errorImageView = errorImageView;
    this.locationNameContainer = locationNameContainer;
    this.widgetCurrentTemperature = widgetCurrentTemperature;
    this.widgetHeaderContainer = widgetHeaderContainer;
    this.widgetLocationName = widgetLocationName;
    this.widgetLocationOff = widgetLocationOff;
    this.widgetLocationTypeIcon = widgetLocationTypeIcon;
    this.widgetMaxTemperature = widgetMaxTemperature;
    this.widgetMinTemperature = widgetMinTemperature;
    this.widgetRainChance = widgetRainChance;
    this.widgetRainChanceIcon = widgetRainChanceIcon;
    this.widgetRefreshProgress = widgetRefreshProgress;
    this.widgetSettings = widgetSettings;
    this.widgetUpdate = widgetUpdate;
    this.widgetWeatherConditionIcon = widgetWeatherConditionIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayout4x1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayout4x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false. The inflater then returns the inflated root rather than the parent,
    // which bind requires, and a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.widget_layout_4x1, parent, false);
    // Needs a non-null parent when true, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after the optional attach, so on a missing view the root is already in parent when
    // the exception propagates.
    return bind(root);
  }

  @NonNull
  public static WidgetLayout4x1Binding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block when its view is missing; id then names that view.
    int id;
    missingId: {
      // The lookups below never return the root itself, so it is obtained by cast. A root of
      // another class fails here with a ClassCastException.
      RelativeLayout background = (RelativeLayout) rootView;

      // Each lookup runs only if every earlier one succeeded. If widget_rain_chance_icon is
      // missing, twelve lookups succeed before it, and refresh progress, settings, update and
      // condition icon are never searched.
      id = R.id.data_container;
      // The assignment casts the found view to LinearLayout, so a wrong view class under this ID
      // throws a ClassCastException rather than breaking out.
      LinearLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.error_container;
      RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_image_view;
      ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.location_name_container;
      LinearLayout locationNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationNameContainer == null) {
        break missingId;
      }

      id = R.id.widget_current_temperature;
      TextView widgetCurrentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurrentTemperature == null) {
        break missingId;
      }

      id = R.id.widget_header_container;
      LinearLayout widgetHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderContainer == null) {
        break missingId;
      }

      id = R.id.widget_location_name;
      TextView widgetLocationName = ViewBindings.findChildViewById(rootView, id);
      if (widgetLocationName == null) {
        break missingId;
      }

      id = R.id.widget_location_off;
      ImageView widgetLocationOff = ViewBindings.findChildViewById(rootView, id);
      if (widgetLocationOff == null) {
        break missingId;
      }

      id = R.id.widget_location_type_icon;
      ImageView widgetLocationTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetLocationTypeIcon == null) {
        break missingId;
      }

      // The maximum and minimum temperature and both rain-chance views are checked only here. A
      // tree inflated from the 2x1 layout stops at widget_max_temperature or earlier.
      id = R.id.widget_max_temperature;
      TextView widgetMaxTemperature = ViewBindings.findChildViewById(rootView, id);
      if (widgetMaxTemperature == null) {
        break missingId;
      }

      id = R.id.widget_min_temperature;
      TextView widgetMinTemperature = ViewBindings.findChildViewById(rootView, id);
      if (widgetMinTemperature == null) {
        break missingId;
      }

      id = R.id.widget_rain_chance;
      TextView widgetRainChance = ViewBindings.findChildViewById(rootView, id);
      if (widgetRainChance == null) {
        break missingId;
      }

      id = R.id.widget_rain_chance_icon;
      ImageView widgetRainChanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetRainChanceIcon == null) {
        break missingId;
      }

      id = R.id.widget_refresh_progress;
      ProgressBar widgetRefreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (widgetRefreshProgress == null) {
        break missingId;
      }

      id = R.id.widget_settings;
      ImageView widgetSettings = ViewBindings.findChildViewById(rootView, id);
      if (widgetSettings == null) {
        break missingId;
      }

      id = R.id.widget_update;
      ImageView widgetUpdate = ViewBindings.findChildViewById(rootView, id);
      if (widgetUpdate == null) {
        break missingId;
      }

      id = R.id.widget_weather_condition_icon;
      ImageView widgetWeatherConditionIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetWeatherConditionIcon == null) {
        break missingId;
      }

      // Reached only when all seventeen children were found; the root is passed both as rootView
      // and as background.
      return new WidgetLayout4x1Binding((RelativeLayout) rootView, background, dataContainer,
          errorContainer, errorImageView, locationNameContainer, widgetCurrentTemperature,
          widgetHeaderContainer, widgetLocationName, widgetLocationOff, widgetLocationTypeIcon,
          widgetMaxTemperature, widgetMinTemperature, widgetRainChance, widgetRainChanceIcon,
          widgetRefreshProgress, widgetSettings, widgetUpdate, widgetWeatherConditionIcon);
    }
    // Reached only by a break, so id names the lookup that returned null. getResourceName expands
    // it to package:type/entry, for example one ending in id/widget_rain_chance_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view surfaces as this NullPointerException carrying the full resource name, so
    // the failing ID can be read from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
