/*
 * Holds typed references to the views of R.layout.widget_layout_2x1_sunhours, so callers reach
 * each child through a field instead of searching by id. Both inflate methods build the view tree
 * and hand its root to bind. bind looks up every required child, stops at the first one that is
 * absent, and otherwise passes them all to the private constructor. The object is immutable: every
 * field is final and set once, and getRoot returns the same root the lookups ran against.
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
 * Implements ViewBinding so generic code can reach the layout root through getRoot without knowing
 * the concrete type.
 */
public final class WidgetLayout2x1SunhoursBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind passes the root itself here, so background and getRoot refer to the
   * same RelativeLayout.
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
  public final TextView widgetDayDiffTv;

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
  public final TextView widgetSunhoursRestTv;

  @NonNull
  public final TextView widgetSunriseTv;

  @NonNull
  public final TextView widgetSunsetTv;

  @NonNull
  public final ImageView widgetUpdate;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private WidgetLayout2x1SunhoursBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout dataContainer,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImageView,
      @NonNull LinearLayout locationNameContainer, @NonNull TextView widgetDayDiffTv,
      @NonNull TextView widgetLocationName, @NonNull ImageView widgetLocationOff,
      @NonNull ImageView widgetLocationTypeIcon, @NonNull ProgressBar widgetRefreshProgress,
      @NonNull ImageView widgetSettings, @NonNull TextView widgetSunhoursRestTv,
      @NonNull TextView widgetSunriseTv, @NonNull TextView widgetSunsetTv,
      @NonNull ImageView widgetUpdate) {
    this.rootView = rootView;
    this.background = background;
    this.dataContainer = dataContainer;
    this.errorContainer = errorContainer;
    this.errorImageView = errorImageView;
    this.locationNameContainer = locationNameContainer;
    this.widgetDayDiffTv = widgetDayDiffTv;
    this.widgetLocationName = widgetLocationName;
    this.widgetLocationOff = widgetLocationOff;
    this.widgetLocationTypeIcon = widgetLocationTypeIcon;
    this.widgetRefreshProgress = widgetRefreshProgress;
    this.widgetSettings = widgetSettings;
    this.widgetSunhoursRestTv = widgetSunhoursRestTv;
    this.widgetSunriseTv = widgetSunriseTv;
    this.widgetSunsetTv = widgetSunsetTv;
    this.widgetUpdate = widgetUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not turned into layout params;
   * use the three-argument form when the view will sit inside a container.
   */
  @NonNull
  public static WidgetLayout2x1SunhoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayout2x1SunhoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so LayoutInflater returns the new root rather than
    // the parent, while passing parent still lets the root's layout attributes produce matching
    // layout params.
    View root = inflater.inflate(R.layout.widget_layout_2x1_sunhours, parent, false);
    // Attaching is done here by hand when asked, which keeps root pointing at the inflated view
    // either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere as well as one from inflate; it needs a RelativeLayout root
   * and each listed id somewhere beneath it.
   */
  @NonNull
  public static WidgetLayout2x1SunhoursBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Casts before any lookup, so a root of another type fails with ClassCastException rather
      // than with the missing-view error.
      RelativeLayout root = (RelativeLayout) rootView;

      // Ids are checked one by one in this order and id is reassigned before each lookup, so if
      // both data_container and widget_update are absent the error names data_container.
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

      id = R.id.widget_day_diff_tv;
      TextView widgetDayDiffTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetDayDiffTv == null) {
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

      id = R.id.widget_sunhours_rest_tv;
      TextView widgetSunhoursRestTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetSunhoursRestTv == null) {
        break missingId;
      }

      id = R.id.widget_sunrise_tv;
      TextView widgetSunriseTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetSunriseTv == null) {
        break missingId;
      }

      id = R.id.widget_sunset_tv;
      TextView widgetSunsetTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetSunsetTv == null) {
        break missingId;
      }

      id = R.id.widget_update;
      ImageView widgetUpdate = ViewBindings.findChildViewById(rootView, id);
      if (widgetUpdate == null) {
        break missingId;
      }

      // rootView and root are the same object, so it fills both the rootView and the background
      // fields.
      return new WidgetLayout2x1SunhoursBinding((RelativeLayout) rootView, root, dataContainer,
          errorContainer, errorImageView, locationNameContainer, widgetDayDiffTv,
          widgetLocationName, widgetLocationOff, widgetLocationTypeIcon, widgetRefreshProgress,
          widgetSettings, widgetSunhoursRestTv, widgetSunriseTv, widgetSunsetTv, widgetUpdate);
    }
    // Reached only by a break; id still holds the last id tried, which getResourceName turns into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising this here, with the resource name, points at the absent id instead of leaving a null
    // in a @NonNull field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
