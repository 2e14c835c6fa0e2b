/*
 * Binds an inflated widget_layout_2x1 view tree to an object with one final field per view: the
 * RelativeLayout root, which is also exposed as background, and thirteen children found by ID. The
 * inflate overloads create the tree from the layout resource and delegate to bind. bind can also
 * wrap a tree the caller already has. bind checks each child in turn and either returns a fully
 * populated binding or throws a NullPointerException naming the first absent ID.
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
 * Construction goes through bind only, since the constructor is private; getRoot is the one
 * ViewBinding method it provides.
 */
public final class WidgetLayout2x1Binding implements ViewBinding {
  /**
   * The same RelativeLayout as background, passed in twice by bind.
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
   * A LinearLayout in this layout, unlike the FrameLayout header of the 1x1 binding. A layout
   * declaring another class under this ID fails with a ClassCastException inside bind.
   */
  @NonNull
  public final LinearLayout widgetHeaderContainer;

  @NonNull
  public final TextView widgetLocationName;

  @NonNull
  public final ImageView widgetLocationOff;

  @NonNull
  public final ImageView widgetLocationTypeIcon;

  @NonNull
  public final ProgressBar widgetRefreshProgress;

  @NonNull
  public final ImageView widgetSettings;

  @NonNull
  public final ImageView widgetUpdate;

  /**
   * An ImageView here, where the 1x1 binding reads condition data from a TextView under a
   * different ID.
   */
  @NonNull
  public final ImageView widgetWeatherConditionIcon;

  /**
   * Assigns without checking; bind is the only caller and passes only views it found.
   */
  private WidgetLayout2x1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout dataContainer,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImageView,
      @NonNull LinearLayout locationNameContainer, @NonNull TextView widgetCurrentTemperature,
      @NonNull LinearLayout widgetHeaderContainer, @NonNull TextView widgetLocationName,
      @NonNull ImageView widgetLocationOff, @NonNull ImageView widgetLocationTypeIcon,
      @NonNull ProgressBar widgetRefreshProgress, @NonNull ImageView widgetSettings,
      @NonNull ImageView widgetUpdate, @NonNull ImageView widgetWeatherConditionIcon) {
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
  public static WidgetLayout2x1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayout2x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so it returns the inflated root instead of the parent, while
    // parent still shapes the root's layout params. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.widget_layout_2x1, parent, false);
    // A true flag with a null parent throws at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayout2x1Binding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block when its view is missing; id then names that view.
    int id;
    missingId: {
      // Taken by cast because the child lookups below do not match the root itself. A
      // non-RelativeLayout root throws a ClassCastException here.
      RelativeLayout background = (RelativeLayout) rootView;

      // Order matters only for the error: the first null lookup ends the block. If
      // widget_current_temperature is missing, the four IDs before it were found and the eight
      // after it are skipped.
      id = R.id.data_container;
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

      // Present in this layout but not in the 1x1 one, so this binding cannot wrap a 1x1 tree:
      // bind would stop here or earlier.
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

      // Reached only if all thirteen lookups succeeded; rootView and background are the same
      // object.
      return new WidgetLayout2x1Binding((RelativeLayout) rootView, background, dataContainer,
          errorContainer, errorImageView, locationNameContainer, widgetCurrentTemperature,
          widgetHeaderContainer, widgetLocationName, widgetLocationOff, widgetLocationTypeIcon,
          widgetRefreshProgress, widgetSettings, widgetUpdate, widgetWeatherConditionIcon);
    }
    // id still holds the ID whose lookup failed. getResourceName gives its package:type/entry
    // name, for example one ending in id/widget_current_temperature.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on any missing view, so callers get either a complete binding or this exception,
    // never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
