/*
 * Wraps an inflated widget_layout_4x2_small view tree in a holder whose public final fields give
 * typed references to the root and 21 of its descendant views. Both inflate overloads inflate that
 * layout and finish in bind, and a caller holding an existing tree can call bind directly. bind
 * casts the root to RelativeLayout, looks up each id in a fixed order, and calls the private
 * constructor only after every lookup has succeeded. The first id that finds no view stops the
 * lookups and raises a NullPointerException naming that id's resource, so a partly filled instance
 * is never returned.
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

public final class WidgetLayout4x2SmallBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object that is stored in background.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root itself, not a child: bind fills both from the same cast of rootView, so
   * background == getRoot().
   */
  @NonNull
  public final RelativeLayout background;

  /**
   * This field is a LinearLayout here. If the layout declares another view class under
   * data_container, the assignment in bind fails with a ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final LinearLayout locationNameContainer;

  @NonNull
  public final TextView widget14Forecast;

  @NonNull
  public final TextView widgetConditionTv;

  @NonNull
  public final FrameLayout widgetConditionTvContainer;

  @NonNull
  public final TextView widgetCurrentTemperature;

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

  @NonNull
  public final LinearLayout widgetWeekItemsContainer;

  /**
   * Private, so bind is the only way to build an instance. The arguments are positional, so adding
   * a view means changing this list, the fields and the call in bind together, in the same order.
   */
  private WidgetLayout4x2SmallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout dataContainer,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImageView,
      @NonNull LinearLayout locationNameContainer, @NonNull TextView widget14Forecast,
      @NonNull TextView widgetConditionTv, @NonNull FrameLayout widgetConditionTvContainer,
      @NonNull TextView widgetCurrentTemperature, @NonNull LinearLayout widgetHeaderContainer,
      @NonNull TextView widgetLocationName, @NonNull ImageView widgetLocationOff,
      @NonNull ImageView widgetLocationTypeIcon, @NonNull TextView widgetMaxTemperature,
      @NonNull TextView widgetMinTemperature, @NonNull TextView widgetRainChance,
      @NonNull ImageView widgetRainChanceIcon, @NonNull ProgressBar widgetRefreshProgress,
      @NonNull ImageView widgetSettings, @NonNull ImageView widgetUpdate,
      @NonNull ImageView widgetWeatherConditionIcon, @NonNull LinearLayout widgetWeekItemsContainer) {
    this.rootView = rootView;
    this.background = background;
    this.dataContainer = dataContainer;
    this.errorContainer = errorContainer;
    this.errorImageView = errorImageView;
    this.locationNameContainer = locationNameContainer;
    this.widget14Forecast = widget14Forecast;
    this.widgetConditionTv = widgetConditionTv;
    this.widgetConditionTvContainer = widgetConditionTvContainer;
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
    this.widgetWeekItemsContainer = widgetWeekItemsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater builds no layout params for the root element, and the
   * caller attaches the returned root itself.
   */
  @NonNull
  public static WidgetLayout4x2SmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayout4x2SmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted. inflate then returns the layout root rather than
    // parent, and still builds the root's layout params from parent when parent is non-null.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.widget_layout_4x2_small, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks only the root's class and whether each listed id is present. For example, if
   * widget_update is absent but every earlier id is found, 19 lookups succeed, the 20th returns
   * null, and the method throws naming widget_update without looking up the two ids after it.
   */
  @NonNull
  public static WidgetLayout4x2SmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this labeled block skips the return and lands on the error path below. The
    // only normal way out of the block is the return.
    missingId: {
      // Throws ClassCastException before any id is looked up if the root is not a RelativeLayout.
      RelativeLayout background = (RelativeLayout) rootView;

      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found.
      id = R.id.data_container;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // to the declared type when it is assigned.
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

      id = R.id.widget_14_forecast;
      TextView widget14Forecast = ViewBindings.findChildViewById(rootView, id);
      if (widget14Forecast == null) {
        break missingId;
      }

      id = R.id.widget_condition_tv;
      TextView widgetConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetConditionTv == null) {
        break missingId;
      }

      id = R.id.widget_condition_tv_container;
      FrameLayout widgetConditionTvContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetConditionTvContainer == null) {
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

      id = R.id.widget_week_items_container;
      LinearLayout widgetWeekItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetWeekItemsContainer == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned a view. rootView fills both the root and
      // background parameters.
      return new WidgetLayout4x2SmallBinding((RelativeLayout) rootView, background, dataContainer,
          errorContainer, errorImageView, locationNameContainer, widget14Forecast,
          widgetConditionTv, widgetConditionTvContainer, widgetCurrentTemperature,
          widgetHeaderContainer, widgetLocationName, widgetLocationOff, widgetLocationTypeIcon,
          widgetMaxTemperature, widgetMinTemperature, widgetRainChance, widgetRainChanceIcon,
          widgetRefreshProgress, widgetSettings, widgetUpdate, widgetWeatherConditionIcon,
          widgetWeekItemsContainer);
    }
    // Turns the failing id into its full resource name for the message. Every break follows an
    // assignment to id, so id is always set here.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so a caller that
    // wants to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
