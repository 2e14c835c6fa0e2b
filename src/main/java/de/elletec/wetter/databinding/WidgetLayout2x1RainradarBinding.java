/*
 * Gives typed access to the views of the 2x1 rain radar home-screen widget layout. These include
 * data, error and fallback containers; the radar image; the clock text; location, settings and
 * update icons; and a refresh progress bar. Both inflate overloads end in bind. bind treats the
 * root RelativeLayout as the background and then resolves twelve child views by id in a fixed
 * order. It builds the binding only when every lookup succeeds; otherwise it throws, naming the
 * first id that was not found. The root must be a RelativeLayout, and every field is final.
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

public final class WidgetLayout2x1RainradarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root instead of looking it
   * up by id.
   */
  @NonNull
  public final RelativeLayout background;

  /**
   * Looked up like the other children. Whether the data, error and fallback containers are shown
   * or hidden is left to callers; this binding only holds references to them.
   */
  @NonNull
  public final FrameLayout dataContainer;

  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final RelativeLayout fallbackContainer;

  @NonNull
  public final LinearLayout locationNameContainer;

  @NonNull
  public final ImageView radarMapImage;

  @NonNull
  public final TextView widgetClockTv;

  @NonNull
  public final ImageView widgetLocationOff;

  @NonNull
  public final ImageView widgetLocationTypeIcon;

  /**
   * A ProgressBar rather than an image, so anything that toggles refresh state through this field
   * must use ProgressBar or View methods.
   */
  @NonNull
  public final ProgressBar widgetRefreshProgress;

  @NonNull
  public final ImageView widgetSettings;

  @NonNull
  public final ImageView widgetUpdate;

  private WidgetLayout2x1RainradarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull FrameLayout dataContainer,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImageView,
      @NonNull RelativeLayout fallbackContainer, @NonNull LinearLayout locationNameContainer,
      @NonNull ImageView radarMapImage, @NonNull TextView widgetClockTv,
      @NonNull ImageView widgetLocationOff, @NonNull ImageView widgetLocationTypeIcon,
      @NonNull ProgressBar widgetRefreshProgress, @NonNull ImageView widgetSettings,
      @NonNull ImageView widgetUpdate) {
    this.rootView = rootView;
    this.background = background;
    this.dataContainer = dataContainer;
    this.errorContainer = errorContainer;
    this.errorImageView = errorImageView;
    this.fallbackContainer = fallbackContainer;
    this.locationNameContainer = locationNameContainer;
    this.radarMapImage = radarMapImage;
    this.widgetClockTv = widgetClockTv;
    this.widgetLocationOff = widgetLocationOff;
    this.widgetLocationTypeIcon = widgetLocationTypeIcon;
    this.widgetRefreshProgress = widgetRefreshProgress;
    this.widgetSettings = widgetSettings;
    this.widgetUpdate = widgetUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayout2x1RainradarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayout2x1RainradarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params from
    // it without adding the view. Adding happens only in the branch below, which dereferences
    // parent and needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_layout_2x1_rainradar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayout2x1RainradarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This runs before id is first assigned. A root that is not a RelativeLayout therefore
      // throws ClassCastException right away, not the missing-view exception. Every break further
      // down comes after an assignment, so id is always set by the time the code after the block
      // reads it.
      RelativeLayout background = (RelativeLayout) rootView;

      // The twelve lookups follow this order from data_container to widget_update. A layout
      // missing several views reports only the earliest, for instance error_container ahead of
      // radar_map_image.
      id = R.id.data_container;
      FrameLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.fallback_container;
      RelativeLayout fallbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (fallbackContainer == null) {
        break missingId;
      }

      id = R.id.location_name_container;
      LinearLayout locationNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationNameContainer == null) {
        break missingId;
      }

      // Checked after the four container and error views, so a missing radar image surfaces only
      // once those are present.
      id = R.id.radar_map_image;
      ImageView radarMapImage = ViewBindings.findChildViewById(rootView, id);
      if (radarMapImage == null) {
        break missingId;
      }

      id = R.id.widget_clock_tv;
      TextView widgetClockTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetClockTv == null) {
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

      // The declared type is ProgressBar; a view with this id that is not a ProgressBar throws
      // ClassCastException on this assignment rather than returning null.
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

      // The last lookup. Reaching the return below means all twelve children were found and the
      // root cast has already passed.
      id = R.id.widget_update;
      ImageView widgetUpdate = ViewBindings.findChildViewById(rootView, id);
      if (widgetUpdate == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as background, because the layout uses its root
      // view as the background.
      return new WidgetLayout2x1RainradarBinding((RelativeLayout) rootView, background, dataContainer,
          errorContainer, errorImageView, fallbackContainer, locationNameContainer, radarMapImage,
          widgetClockTv, widgetLocationOff, widgetLocationTypeIcon, widgetRefreshProgress,
          widgetSettings, widgetUpdate);
    }
    // Reached only through a break, with id still holding the lookup that returned null. For
    // example, if only widget_settings is absent, the message names it and widget_update is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
