/*
 * Binds a widget layout whose RelativeLayout root holds containers, image views, a progress bar
 * and a temperature text view. The root doubles as the background field, so getRoot and background
 * return the same RelativeLayout. bind then requires eleven children, checked one after another in
 * alphabetical order of id name, and throws naming the first missing id. inflate creates the
 * layout, optionally attaches it to a parent and always finishes through bind.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class WidgetLayout1x1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind stores the root RelativeLayout here.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final LinearLayout dataContainer;

  /**
   * Required at bind time alongside dataContainer, so both containers must be present in any
   * layout passed to bind.
   */
  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final LinearLayout locationNameContainer;

  @NonNull
  public final TextView widgetCurrentTemperature;

  @NonNull
  public final FrameLayout widgetHeaderContainer;

  @NonNull
  public final ImageView widgetLocationOff;

  @NonNull
  public final ProgressBar widgetRefreshProgress;

  @NonNull
  public final ImageView widgetSettings;

  @NonNull
  public final ImageView widgetUpdate;

  @NonNull
  public final ImageView widgetWeatherConditionIcon;

  private WidgetLayout1x1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout dataContainer,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImageView,
      @NonNull LinearLayout locationNameContainer, @NonNull TextView widgetCurrentTemperature,
      @NonNull FrameLayout widgetHeaderContainer, @NonNull ImageView widgetLocationOff,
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
    this.widgetLocationOff = widgetLocationOff;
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
  public static WidgetLayout1x1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayout1x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the widget layout itself. With true the inflater would
    // return parent, which bind could not treat as this layout's root.
    View root = inflater.inflate(R.layout.widget_layout_1x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. Its cast happens first, before any lookup, so a wrong root
   * type throws ClassCastException even when children are also missing.
   */
  @NonNull
  public static WidgetLayout1x1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Assigns no id, yet the name lookup after the block always has one, because every break
      // below comes after an id assignment.
      RelativeLayout background = (RelativeLayout) rootView;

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

      // Checked after the location container and before the header container, in alphabetical
      // order of id names. A miss here reports widget_current_temperature even if later views are
      // also missing.
      id = R.id.widget_current_temperature;
      TextView widgetCurrentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurrentTemperature == null) {
        break missingId;
      }

      id = R.id.widget_header_container;
      FrameLayout widgetHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderContainer == null) {
        break missingId;
      }

      id = R.id.widget_location_off;
      ImageView widgetLocationOff = ViewBindings.findChildViewById(rootView, id);
      if (widgetLocationOff == null) {
        break missingId;
      }

      id = R.id.widget_refresh_progress;
      // Like the other lookups, this is cast on assignment, so a view of another class under this
      // id throws ClassCastException.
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

      return new WidgetLayout1x1Binding((RelativeLayout) rootView, background, dataContainer,
          errorContainer, errorImageView, locationNameContainer, widgetCurrentTemperature,
          widgetHeaderContainer, widgetLocationOff, widgetRefreshProgress, widgetSettings,
          widgetUpdate, widgetWeatherConditionIcon);
    }
    // Example: a layout lacking only widget_settings passes the first eight lookups and breaks
    // with id set to R.id.widget_settings. The message then ends with that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
