/*
 * Binds the views of the layout resource widget_layout_precipitation to typed fields so callers
 * reach them without repeated ID lookups. Either inflate overload reads the layout and hands the
 * resulting root to bind. bind looks up each required child by ID, casts the root to a
 * RelativeLayout and passes all views to the private constructor. A missing child stops the lookup
 * and surfaces as a NullPointerException naming the absent ID, so a returned binding always has
 * every field set. The object holds only these view references.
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
 * A view binding class for the layout file {@code R.layout.widget_layout_precipitation}.
 */
public final class WidgetLayoutPrecipitationBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and bind sets it from the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself here instead of looking up a child, so
   * this field and getRoot refer to one view.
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
  public final LinearLayout iconIntensityContainer;

  @NonNull
  public final LinearLayout locationNameContainer;

  @NonNull
  public final LinearLayout rainyContainer;

  @NonNull
  public final TextView widgetDebugText;

  @NonNull
  public final TextView widgetLocationName;

  @NonNull
  public final ImageView widgetLocationOff;

  @NonNull
  public final ImageView widgetLocationTypeIcon;

  @NonNull
  public final ImageView widgetRainChanceIcon;

  @NonNull
  public final TextView widgetRainyTitleTv;

  @NonNull
  public final ProgressBar widgetRefreshProgress;

  @NonNull
  public final ImageView widgetSettings;

  @NonNull
  public final TextView widgetSublineTv;

  @NonNull
  public final ImageView widgetUpdate;

  /**
   * Private so a binding is built only through inflate or bind, which have already checked that
   * none of the views is null.
   */
  private WidgetLayoutPrecipitationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout dataContainer,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImageView,
      @NonNull LinearLayout iconIntensityContainer, @NonNull LinearLayout locationNameContainer,
      @NonNull LinearLayout rainyContainer, @NonNull TextView widgetDebugText,
      @NonNull TextView widgetLocationName, @NonNull ImageView widgetLocationOff,
      @NonNull ImageView widgetLocationTypeIcon, @NonNull ImageView widgetRainChanceIcon,
      @NonNull TextView widgetRainyTitleTv, @NonNull ProgressBar widgetRefreshProgress,
      @NonNull ImageView widgetSettings, @NonNull TextView widgetSublineTv,
      @NonNull ImageView widgetUpdate) {
    this.rootView = rootView;
    this.background = background;
    this.dataContainer = dataContainer;
    this.errorContainer = errorContainer;
    this.errorImageView = errorImageView;
    this.iconIntensityContainer = iconIntensityContainer;
    this.locationNameContainer = locationNameContainer;
    this.rainyContainer = rainyContainer;
    this.widgetDebugText = widgetDebugText;
    this.widgetLocationName = widgetLocationName;
    this.widgetLocationOff = widgetLocationOff;
    this.widgetLocationTypeIcon = widgetLocationTypeIcon;
    this.widgetRainChanceIcon = widgetRainChanceIcon;
    this.widgetRainyTitleTv = widgetRainyTitleTv;
    this.widgetRefreshProgress = widgetRefreshProgress;
    this.widgetSettings = widgetSettings;
    this.widgetSublineTv = widgetSublineTv;
    this.widgetUpdate = widgetUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutPrecipitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutPrecipitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, and adds the view itself just below; a
    // non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.widget_layout_precipitation, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutPrecipitationBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; a failed lookup breaks out with id still set to that ID, so
    // the error path can name it.
    int id;
    // Labeled block used as an early exit: any break jumps to the error path after the block, and
    // only a full pass reaches the return inside it.
    missingId: {
      // The root must be a RelativeLayout, else this cast throws ClassCastException before any
      // child lookup.
      RelativeLayout background = (RelativeLayout) rootView;

      // Lookups run in a fixed order and stop at the first miss, so only the first absent view is
      // reported; if data_container is found but error_container is not, id keeps
      // R.id.error_container.
      id = R.id.data_container;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the ID.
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

      id = R.id.icon_intensity_container;
      LinearLayout iconIntensityContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconIntensityContainer == null) {
        break missingId;
      }

      id = R.id.location_name_container;
      LinearLayout locationNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationNameContainer == null) {
        break missingId;
      }

      id = R.id.rainy_container;
      LinearLayout rainyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rainyContainer == null) {
        break missingId;
      }

      id = R.id.widget_debug_text;
      TextView widgetDebugText = ViewBindings.findChildViewById(rootView, id);
      if (widgetDebugText == null) {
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

      id = R.id.widget_rain_chance_icon;
      ImageView widgetRainChanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetRainChanceIcon == null) {
        break missingId;
      }

      id = R.id.widget_Rainy_title_tv;
      TextView widgetRainyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetRainyTitleTv == null) {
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

      id = R.id.widget_subline_tv;
      TextView widgetSublineTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetSublineTv == null) {
        break missingId;
      }

      id = R.id.widget_update;
      ImageView widgetUpdate = ViewBindings.findChildViewById(rootView, id);
      if (widgetUpdate == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; rootView is passed twice, once as the
      // root and once as background.
      return new WidgetLayoutPrecipitationBinding((RelativeLayout) rootView, background,
          dataContainer, errorContainer, errorImageView, iconIntensityContainer,
          locationNameContainer, rainyContainer, widgetDebugText, widgetLocationName,
          widgetLocationOff, widgetLocationTypeIcon, widgetRainChanceIcon, widgetRainyTitleTv,
          widgetRefreshProgress, widgetSettings, widgetSublineTv, widgetUpdate);
    }
    // Turns the numeric ID into its resource name in the form package:id/entry, so for the case
    // above the message ends in id/error_container.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
