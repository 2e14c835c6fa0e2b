/*
 * Wraps an inflated widget_layout_chart_precipitation view tree in a holder of typed, final
 * references to the root and 17 of its descendant views. Both inflate overloads inflate that
 * layout and end in bind. bind casts the root to RelativeLayout, fetches each id in a fixed order,
 * and only then calls the private constructor. If any id yields no view, the labeled block is left
 * early and a NullPointerException names that id's resource, so an instance always has every field
 * filled.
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

public final class WidgetLayoutChartPrecipitationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind assigns the cast root here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout background;

  /**
   * Declared as a RelativeLayout in this binding, whereas the 4x2 binding types its data_container
   * as a LinearLayout. A different view class under this id in this layout fails the cast in bind.
   */
  @NonNull
  public final RelativeLayout dataContainer;

  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final ImageView graphic;

  @NonNull
  public final RelativeLayout graphicDescription;

  @NonNull
  public final RelativeLayout iconIntensityContainer;

  @NonNull
  public final LinearLayout locationNameContainer;

  @NonNull
  public final RelativeLayout textuellesDescription;

  @NonNull
  public final TextView widgetDebugText;

  @NonNull
  public final TextView widgetLocationName;

  @NonNull
  public final ImageView widgetLocationOff;

  @NonNull
  public final ImageView widgetLocationTypeIcon;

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
   * Only bind calls this private constructor. Its 19 positional parameters must stay in step with
   * the field list and the argument order in bind.
   */
  private WidgetLayoutChartPrecipitationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull RelativeLayout dataContainer,
      @NonNull RelativeLayout errorContainer, @NonNull ImageView errorImageView,
      @NonNull ImageView graphic, @NonNull RelativeLayout graphicDescription,
      @NonNull RelativeLayout iconIntensityContainer,
      @NonNull LinearLayout locationNameContainer,
      @NonNull RelativeLayout textuellesDescription, @NonNull TextView widgetDebugText,
      @NonNull TextView widgetLocationName, @NonNull ImageView widgetLocationOff,
      @NonNull ImageView widgetLocationTypeIcon, @NonNull TextView widgetRainyTitleTv,
      @NonNull ProgressBar widgetRefreshProgress, @NonNull ImageView widgetSettings,
      @NonNull TextView widgetSublineTv, @NonNull ImageView widgetUpdate) {
    this.rootView = rootView;
    this.background = background;
    this.dataContainer = dataContainer;
    this.errorContainer = errorContainer;
    this.errorImageView = errorImageView;
    this.graphic = graphic;
    this.graphicDescription = graphicDescription;
    this.iconIntensityContainer = iconIntensityContainer;
    this.locationNameContainer = locationNameContainer;
    this.textuellesDescription = textuellesDescription;
    this.widgetDebugText = widgetDebugText;
    this.widgetLocationName = widgetLocationName;
    this.widgetLocationOff = widgetLocationOff;
    this.widgetLocationTypeIcon = widgetLocationTypeIcon;
    this.widgetRainyTitleTv = widgetRainyTitleTv;
    this.widgetRefreshProgress = widgetRefreshProgress;
    this.widgetSettings = widgetSettings;
    this.widgetSublineTv = widgetSublineTv;
    this.widgetUpdate = widgetUpdate;
  }

  /**
   * Returns the root RelativeLayout given to the constructor, as ViewBinding requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root gets no layout params derived from a parent and is left
   * unattached.
   */
  @NonNull
  public static WidgetLayoutChartPrecipitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutChartPrecipitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, so the result is the layout root itself, with layout params
    // built from parent when one is given. Attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.widget_layout_chart_precipitation, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if widget_Rainy_title_tv is absent, the 12 lookups before it succeed and the 13th
   * breaks out. The exception then names widget_Rainy_title_tv, and widget_refresh_progress and
   * the ids after it are never looked up.
   */
  @NonNull
  public static WidgetLayoutChartPrecipitationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking from this block jumps past the return to the exception code after it.
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any child is
      // looked up.
      RelativeLayout background = (RelativeLayout) rootView;

      // id is updated before each lookup so that the error path can report exactly which one
      // failed.
      id = R.id.data_container;
      // Searches only below the root, and casts the found view to the variable's type.
      RelativeLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.graphic;
      ImageView graphic = ViewBindings.findChildViewById(rootView, id);
      if (graphic == null) {
        break missingId;
      }

      id = R.id.graphic_description;
      RelativeLayout graphicDescription = ViewBindings.findChildViewById(rootView, id);
      if (graphicDescription == null) {
        break missingId;
      }

      id = R.id.icon_intensity_container;
      RelativeLayout iconIntensityContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconIntensityContainer == null) {
        break missingId;
      }

      id = R.id.location_name_container;
      LinearLayout locationNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationNameContainer == null) {
        break missingId;
      }

      id = R.id.textuelles_description;
      RelativeLayout textuellesDescription = ViewBindings.findChildViewById(rootView, id);
      if (textuellesDescription == null) {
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

      // Runs only after all 17 lookups found a view. rootView fills both the root and background
      // slots.
      return new WidgetLayoutChartPrecipitationBinding((RelativeLayout) rootView, background,
          dataContainer, errorContainer, errorImageView, graphic, graphicDescription,
          iconIntensityContainer, locationNameContainer, textuellesDescription, widgetDebugText,
          widgetLocationName, widgetLocationOff, widgetLocationTypeIcon, widgetRainyTitleTv,
          widgetRefreshProgress, widgetSettings, widgetSublineTv, widgetUpdate);
    }
    // Resolves the last assigned id to its resource name, which is always the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException, so callers handle it under that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
