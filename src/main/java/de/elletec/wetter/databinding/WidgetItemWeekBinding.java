/*
 * Binds one day entry of a weekly forecast widget. Its FrameLayout root holds the day name and
 * date, minimum and maximum temperature, rain chance text with its icon, a weather icon, a
 * background image and a header container. bind looks up these nine children by id and throws on
 * the first missing one. The root itself fills the widgetDayItem field, so that field and getRoot
 * return the same object.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class WidgetItemWeekBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView widgetDayDate;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final FrameLayout widgetDayItem;

  @NonNull
  public final TextView widgetDayName;

  @NonNull
  public final FrameLayout widgetHeaderContainer;

  @NonNull
  public final TextView widgetMaxTemperature;

  @NonNull
  public final TextView widgetMinTemperature;

  @NonNull
  public final TextView widgetRainChance;

  @NonNull
  public final ImageView widgetRainChanceIcon;

  @NonNull
  public final ImageView widgetWeatherConditionIcon;

  @NonNull
  public final ImageView widgetWeekItemBackground;

  private WidgetItemWeekBinding(@NonNull FrameLayout rootView, @NonNull TextView widgetDayDate,
      @NonNull FrameLayout widgetDayItem, @NonNull TextView widgetDayName,
      @NonNull FrameLayout widgetHeaderContainer, @NonNull TextView widgetMaxTemperature,
      @NonNull TextView widgetMinTemperature, @NonNull TextView widgetRainChance,
      @NonNull ImageView widgetRainChanceIcon, @NonNull ImageView widgetWeatherConditionIcon,
      @NonNull ImageView widgetWeekItemBackground) {
    this.rootView = rootView;
    this.widgetDayDate = widgetDayDate;
    this.widgetDayItem = widgetDayItem;
    this.widgetDayName = widgetDayName;
    this.widgetHeaderContainer = widgetHeaderContainer;
    this.widgetMaxTemperature = widgetMaxTemperature;
    this.widgetMinTemperature = widgetMinTemperature;
    this.widgetRainChance = widgetRainChance;
    this.widgetRainChanceIcon = widgetRainChanceIcon;
    this.widgetWeatherConditionIcon = widgetWeatherConditionIcon;
    this.widgetWeekItemBackground = widgetWeekItemBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned View is the entry's own FrameLayout, which
    // bind expects. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.widget_item_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. It is cast for widgetDayItem right after the widget_day_date
   * lookup and again at the end, so a root of another type throws ClassCastException there, unless
   * widget_day_date is already missing.
   */
  @NonNull
  public static WidgetItemWeekBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.widget_day_date;
      TextView widgetDayDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetDayDate == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root cannot be absent. id still holds
      // R.id.widget_day_date here, which does no harm because no break comes before id is set
      // again.
      FrameLayout widgetDayItem = (FrameLayout) rootView;

      id = R.id.widget_day_name;
      TextView widgetDayName = ViewBindings.findChildViewById(rootView, id);
      if (widgetDayName == null) {
        break missingId;
      }

      id = R.id.widget_header_container;
      // The header container is looked up as a FrameLayout. A view of a different class under this
      // id fails with ClassCastException rather than the missing-view message.
      FrameLayout widgetHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderContainer == null) {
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

      // widget_rain_chance and widget_rain_chance_icon are separate ids, one for the TextView and
      // one for the ImageView, and both must be present.
      id = R.id.widget_rain_chance_icon;
      ImageView widgetRainChanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetRainChanceIcon == null) {
        break missingId;
      }

      id = R.id.widget_weather_condition_icon;
      ImageView widgetWeatherConditionIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetWeatherConditionIcon == null) {
        break missingId;
      }

      id = R.id.widget_week_item_background;
      ImageView widgetWeekItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetWeekItemBackground == null) {
        break missingId;
      }

      return new WidgetItemWeekBinding((FrameLayout) rootView, widgetDayDate, widgetDayItem,
          widgetDayName, widgetHeaderContainer, widgetMaxTemperature, widgetMinTemperature,
          widgetRainChance, widgetRainChanceIcon, widgetWeatherConditionIcon,
          widgetWeekItemBackground);
    }
    // Example: if only widget_min_temperature and widget_week_item_background are missing, the
    // lookups stop at the minimum temperature, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
