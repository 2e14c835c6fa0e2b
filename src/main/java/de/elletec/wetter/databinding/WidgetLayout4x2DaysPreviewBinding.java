/*
 * Gives typed access to the views of the widget_layout_4x2_days_preview layout: the same header,
 * temperature, rain and error views as WidgetLayout4x2DayRunnningBinding, plus condition text,
 * news and week-item views. Both inflate overloads build the tree from that layout and pass its
 * root to bind. bind takes the root itself plus 27 descendants found by ID, and calls the private
 * constructor only when all of them were found. A binding never holds a null field, and the first
 * missing view ends bind with an exception. The instance keeps no state beyond these final
 * references, and getRoot returns the same RelativeLayout as background.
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

/**
 * Callers written against ViewBinding can take this binding and use only getRoot, without knowing
 * the individual view fields.
 */
public final class WidgetLayout4x2DaysPreviewBinding implements ViewBinding {
  /**
   * Set to the same object as background, so changes made through either field affect the one root
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public alias for the root, so callers can style the outer RelativeLayout without calling
   * getRoot.
   */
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
  public final TextView widget14Forecast;

  @NonNull
  public final TextView widgetConditionTv;

  @NonNull
  public final FrameLayout widgetConditionTvContainer;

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
  public final FrameLayout widgetNewsContainer;

  @NonNull
  public final TextView widgetNewsHeadline;

  @NonNull
  public final TextView widgetNewsKicker;

  @NonNull
  public final ImageView widgetNewsPreview;

  @NonNull
  public final TextView widgetRainChance;

  @NonNull
  public final ImageView widgetRainChanceIcon;

  @NonNull
  public final ProgressBar widgetRefreshProgress;

  @NonNull
  public final ImageView widgetSettings;

  @NonNull
  public final ImageView widgetTeaserPlayIcon;

  @NonNull
  public final ImageView widgetUpdate;

  @NonNull
  public final ImageView widgetWeatherConditionIcon;

  @NonNull
  public final LinearLayout widgetWeekItemsContainer;

  /**
   * Private, so bind is the only source of instances. Many parameters share a type, so two swapped
   * arguments in the call from bind would still compile; that call must follow this parameter
   * order exactly.
   */
  private WidgetLayout4x2DaysPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout dataContainer,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImageView,
      @NonNull LinearLayout locationNameContainer, @NonNull TextView widget14Forecast,
      @NonNull TextView widgetConditionTv, @NonNull FrameLayout widgetConditionTvContainer,
      @NonNull TextView widgetCurrentTemperature, @NonNull LinearLayout widgetDayboxContainer,
      @NonNull LinearLayout widgetHeaderContainer, @NonNull TextView widgetLocationName,
      @NonNull ImageView widgetLocationOff, @NonNull ImageView widgetLocationTypeIcon,
      @NonNull TextView widgetMaxTemperature, @NonNull TextView widgetMinTemperature,
      @NonNull FrameLayout widgetNewsContainer, @NonNull TextView widgetNewsHeadline,
      @NonNull TextView widgetNewsKicker, @NonNull ImageView widgetNewsPreview,
      @NonNull TextView widgetRainChance, @NonNull ImageView widgetRainChanceIcon,
      @NonNull ProgressBar widgetRefreshProgress, @NonNull ImageView widgetSettings,
      @NonNull ImageView widgetTeaserPlayIcon, @NonNull ImageView widgetUpdate,
      @NonNull ImageView widgetWeatherConditionIcon,
      @NonNull LinearLayout widgetWeekItemsContainer) {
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
    this.widgetDayboxContainer = widgetDayboxContainer;
    this.widgetHeaderContainer = widgetHeaderContainer;
    this.widgetLocationName = widgetLocationName;
    this.widgetLocationOff = widgetLocationOff;
    this.widgetLocationTypeIcon = widgetLocationTypeIcon;
    this.widgetMaxTemperature = widgetMaxTemperature;
    this.widgetMinTemperature = widgetMinTemperature;
    this.widgetNewsContainer = widgetNewsContainer;
    this.widgetNewsHeadline = widgetNewsHeadline;
    this.widgetNewsKicker = widgetNewsKicker;
    this.widgetNewsPreview = widgetNewsPreview;
    this.widgetRainChance = widgetRainChance;
    this.widgetRainChanceIcon = widgetRainChanceIcon;
    this.widgetRefreshProgress = widgetRefreshProgress;
    this.widgetSettings = widgetSettings;
    this.widgetTeaserPlayIcon = widgetTeaserPlayIcon;
    this.widgetUpdate = widgetUpdate;
    this.widgetWeatherConditionIcon = widgetWeatherConditionIcon;
    this.widgetWeekItemsContainer = widgetWeekItemsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayout4x2DaysPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayout4x2DaysPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching happens below by hand, so the inflater can
    // still use parent for layout parameters. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_layout_4x2_days_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already sit in parent, so a missing view throws while the
    // half-used root stays attached.
    return bind(root);
  }

  @NonNull
  public static WidgetLayout4x2DaysPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labelled block and skips its return. Only an incomplete
    // tree reaches the lines after the block, and id then holds the ID whose lookup failed.
    missingId: {
      // The root is used as background directly; a root of any other class throws
      // ClassCastException here, before any lookup.
      RelativeLayout background = (RelativeLayout) rootView;

      // R.id constants are shared by every layout that declares the same ID, so this is the same
      // int that WidgetLayout4x2DayRunnningBinding looks up; only the tree being searched differs.
      id = R.id.data_container;
      // findChildViewById searches below rootView, never rootView itself. Its generic result is
      // cast to the declared type, so a view with this ID but another class throws
      // ClassCastException rather than being reported as missing.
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

      // The text view and this FrameLayout are found separately under the root; bind requires both
      // to exist but never checks that one contains the other.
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

      // Like the other news views after it, this is required, so a layout without the news block
      // fails bind with the missing-ID exception.
      id = R.id.widget_news_container;
      FrameLayout widgetNewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetNewsContainer == null) {
        break missingId;
      }

      id = R.id.widget_news_headline;
      TextView widgetNewsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (widgetNewsHeadline == null) {
        break missingId;
      }

      id = R.id.widget_news_kicker;
      TextView widgetNewsKicker = ViewBindings.findChildViewById(rootView, id);
      if (widgetNewsKicker == null) {
        break missingId;
      }

      id = R.id.widget_news_preview;
      ImageView widgetNewsPreview = ViewBindings.findChildViewById(rootView, id);
      if (widgetNewsPreview == null) {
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

      id = R.id.widget_teaser_play_icon;
      ImageView widgetTeaserPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetTeaserPlayIcon == null) {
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

      // The last lookup, so its ID can appear in the exception only when all 26 earlier lookups
      // have succeeded.
      id = R.id.widget_week_items_container;
      LinearLayout widgetWeekItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetWeekItemsContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the rootView field
      // and is the same object as background.
      return new WidgetLayout4x2DaysPreviewBinding((RelativeLayout) rootView, background,
          dataContainer, errorContainer, errorImageView, locationNameContainer, widget14Forecast,
          widgetConditionTv, widgetConditionTvContainer, widgetCurrentTemperature,
          widgetDayboxContainer, widgetHeaderContainer, widgetLocationName, widgetLocationOff,
          widgetLocationTypeIcon, widgetMaxTemperature, widgetMinTemperature, widgetNewsContainer,
          widgetNewsHeadline, widgetNewsKicker, widgetNewsPreview, widgetRainChance,
          widgetRainChanceIcon, widgetRefreshProgress, widgetSettings, widgetTeaserPlayIcon,
          widgetUpdate, widgetWeatherConditionIcon, widgetWeekItemsContainer);
    }
    // getResourceName maps the numeric ID back to its full package, type and entry name for the
    // message. An ID unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, so bind never returns
    // null and callers need no null check on its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
