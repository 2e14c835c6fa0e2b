/*
 * Gives typed access to the views of the widget_layout_4x2_day_runnning layout, so callers never
 * look them up by ID themselves. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind takes the root itself plus 18 descendants found by ID, and calls the
 * private constructor only when every one was found. A binding is therefore never built with a
 * null field, and a missing view ends bind with an exception instead. The instance holds no other
 * state, and getRoot returns the same RelativeLayout that background refers to.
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
 * Implementing ViewBinding lets generic code accept any binding and reach the inflated tree
 * through getRoot alone.
 */
public final class WidgetLayout4x2DayRunnningBinding implements ViewBinding {
  /**
   * bind passes the same object for this field and for background, so both always point at one
   * view.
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

  @NonNull
  public final LinearLayout widgetDayboxContainer;

  @NonNull
  public final LinearLayout widgetHeaderContainer;

  @NonNull
  public final TextView widgetLocationName;

  @NonNull
  public final ImageView widgetLocationOff;

  @NonNull
  public final ImageView widgetLocationTypeIcon;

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
   * Private, so bind is the only way to get an instance, and each argument is already found and
   * cast. Many parameters share a type, so swapping two of them in the call from bind would still
   * compile; the argument order there must match this list.
   */
  private WidgetLayout4x2DayRunnningBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout dataContainer,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImageView,
      @NonNull LinearLayout locationNameContainer, @NonNull TextView widgetCurrentTemperature,
      @NonNull LinearLayout widgetDayboxContainer, @NonNull LinearLayout widgetHeaderContainer,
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
    this.widgetDayboxContainer = widgetDayboxContainer;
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
  public static WidgetLayout4x2DayRunnningBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere;
    // the caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayout4x2DayRunnningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand still lets the inflater use parent to build the
    // root's layout parameters. If attachToParent is true while parent is null, the addView call
    // below throws a NullPointerException.
    View root = inflater.inflate(R.layout.widget_layout_4x2_day_runnning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static WidgetLayout4x2DayRunnningBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return inside it, so the
    // code after the block runs only for an incomplete tree, with id still holding the ID that
    // failed.
    missingId: {
      // The root itself becomes background; a root that is not a RelativeLayout throws
      // ClassCastException here, before any child is searched.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.data_container;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the declared type, so a view with this ID but
      // another class throws ClassCastException instead of being reported as missing.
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

      id = R.id.widget_daybox_container;
      LinearLayout widgetDayboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetDayboxContainer == null) {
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

      // The checks run in this fixed order, so if widget_settings and widget_update were both
      // absent, the message would name widget_settings, the earlier one.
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

      // Reached only when all 18 lookups succeeded; rootView is cast again for the rootView field
      // and is the same object as background.
      return new WidgetLayout4x2DayRunnningBinding((RelativeLayout) rootView, background,
          dataContainer, errorContainer, errorImageView, locationNameContainer,
          widgetCurrentTemperature, widgetDayboxContainer, widgetHeaderContainer,
          widgetLocationName, widgetLocationOff, widgetLocationTypeIcon, widgetMaxTemperature,
          widgetMinTemperature, widgetRainChance, widgetRainChanceIcon, widgetRefreshProgress,
          widgetSettings, widgetUpdate, widgetWeatherConditionIcon);
    }
    // getResourceName turns the numeric ID back into its full package, type and entry name for the
    // message. It throws Resources.NotFoundException instead if these resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
