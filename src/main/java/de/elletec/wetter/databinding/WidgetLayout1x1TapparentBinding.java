/*
 * Wraps an inflated widget_layout_1x1_tapparent view tree in an object whose final fields point
 * straight at its RelativeLayout root and fourteen child views found by ID, so callers read fields
 * instead of searching the tree. Either inflate overload builds the tree from the layout resource
 * and passes its root to bind, or a caller hands bind a tree it already holds. bind looks up every
 * child in a fixed order and constructs the object only when all of them exist, so an instance
 * never holds a null view. Otherwise it throws, naming the first ID it could not find.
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
 * Instances come only from the static methods because the constructor is private, and the fields
 * are set once there and never reassigned.
 */
public final class WidgetLayout1x1TapparentBinding implements ViewBinding {
  /**
   * Holds the same object as background, because bind passes rootView twice: once cast for this
   * field and once as background.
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

  /**
   * Typed as FrameLayout here, while the 2x1 and 4x1 bindings hold a LinearLayout under the same
   * ID. If this layout declares another class for the ID, bind fails with a ClassCastException at
   * the lookup, not with the missing-view exception.
   */
  @NonNull
  public final FrameLayout widgetHeaderContainer;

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

  @NonNull
  public final TextView widgetWeatherConditionTv;

  @NonNull
  public final TextView widgetWeatherGefuhl;

  @NonNull
  public final TextView widgetWeatherTapparentTv;

  /**
   * Does no null checks itself; it relies on bind having found every argument before calling it.
   */
  private WidgetLayout1x1TapparentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout dataContainer,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImageView,
      @NonNull LinearLayout locationNameContainer, @NonNull FrameLayout widgetHeaderContainer,
      @NonNull TextView widgetLocationName, @NonNull ImageView widgetLocationOff,
      @NonNull ImageView widgetLocationTypeIcon, @NonNull ProgressBar widgetRefreshProgress,
      @NonNull ImageView widgetSettings, @NonNull ImageView widgetUpdate,
      @NonNull TextView widgetWeatherConditionTv, @NonNull TextView widgetWeatherGefuhl,
      @NonNull TextView widgetWeatherTapparentTv) {
    this.rootView = rootView;
    this.background = background;
    this.dataContainer = dataContainer;
    this.errorContainer = errorContainer;
    this.errorImageView = errorImageView;
    this.locationNameContainer = locationNameContainer;
    this.widgetHeaderContainer = widgetHeaderContainer;
    this.widgetLocationName = widgetLocationName;
    this.widgetLocationOff = widgetLocationOff;
    this.widgetLocationTypeIcon = widgetLocationTypeIcon;
    this.widgetRefreshProgress = widgetRefreshProgress;
    this.widgetSettings = widgetSettings;
    this.widgetUpdate = widgetUpdate;
    this.widgetWeatherConditionTv = widgetWeatherConditionTv;
    this.widgetWeatherGefuhl = widgetWeatherGefuhl;
    this.widgetWeatherTapparentTv = widgetWeatherTapparentTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static WidgetLayout1x1TapparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayout1x1TapparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent still supplies layout params for the root, and
    // the inflater returns the inflated root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.widget_layout_1x1_tapparent, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the attach, so if a view is missing, the exception is thrown while the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static WidgetLayout1x1TapparentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block when its view is missing; id then names that view.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with a ClassCastException, before any ID is
      // checked.
      RelativeLayout background = (RelativeLayout) rootView;

      // The lookups run in this order, so only the first missing ID is reported. If
      // error_image_view and widget_update are both absent, the message names error_image_view and
      // widget_update is never looked up.
      id = R.id.data_container;
      // findChildViewById searches the views below rootView, not rootView itself, which is why the
      // root is taken by the cast above. The result is cast to LinearLayout at this assignment.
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

      id = R.id.widget_header_container;
      FrameLayout widgetHeaderContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.widget_weather_condition_tv;
      TextView widgetWeatherConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetWeatherConditionTv == null) {
        break missingId;
      }

      id = R.id.widget_weather_gefuhl;
      TextView widgetWeatherGefuhl = ViewBindings.findChildViewById(rootView, id);
      if (widgetWeatherGefuhl == null) {
        break missingId;
      }

      id = R.id.widget_weather_tapparent_tv;
      TextView widgetWeatherTapparentTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetWeatherTapparentTv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new WidgetLayout1x1TapparentBinding((RelativeLayout) rootView, background,
          dataContainer, errorContainer, errorImageView, locationNameContainer,
          widgetHeaderContainer, widgetLocationName, widgetLocationOff, widgetLocationTypeIcon,
          widgetRefreshProgress, widgetSettings, widgetUpdate, widgetWeatherConditionTv,
          widgetWeatherGefuhl, widgetWeatherTapparentTv);
    }
    // Reached only through a break, so id still holds the lookup that returned null.
    // getResourceName turns it into the package:type/entry form, for example a name ending in
    // id/widget_weather_gefuhl.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view is reported as a NullPointerException, matching the
    // @NonNull field that could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
