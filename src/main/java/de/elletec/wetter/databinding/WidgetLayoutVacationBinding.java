/*
 * Binds the views of R.layout.widget_layout_vacation to final typed fields so callers reach each
 * one without repeated id searches. inflate builds the tree and delegates to bind, which looks up
 * eleven required children under the root, stops at the first that is absent, and otherwise passes
 * them to the private constructor. The root serves both as rootView and as the background field,
 * while backgroundIv is a separate ImageView found by its own id.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

/**
 * Implementing ViewBinding lets code that handles bindings generically obtain the root via
 * getRoot.
 */
public final class WidgetLayoutVacationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final RelativeLayout countdownContainer;

  @NonNull
  public final TextView countdownTextCenter;

  @NonNull
  public final TextView countdownTextLeft;

  @NonNull
  public final TextView countdownTextRight;

  @NonNull
  public final TextView loadingErrorText;

  @NonNull
  public final LinearLayout locationNameContainer;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final LinearLayout widgetDayboxContainer;

  @NonNull
  public final TextView widgetLocationName;

  @NonNull
  public final TextView widgetWidgetName;

  /**
   * Only bind calls this, after every lookup has returned a view, so each field is non-null once
   * built.
   */
  private WidgetLayoutVacationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView backgroundIv,
      @NonNull RelativeLayout countdownContainer, @NonNull TextView countdownTextCenter,
      @NonNull TextView countdownTextLeft, @NonNull TextView countdownTextRight,
      @NonNull TextView loadingErrorText, @NonNull LinearLayout locationNameContainer,
      @NonNull LinearLayout textContainer, @NonNull LinearLayout widgetDayboxContainer,
      @NonNull TextView widgetLocationName, @NonNull TextView widgetWidgetName) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundIv = backgroundIv;
    this.countdownContainer = countdownContainer;
    this.countdownTextCenter = countdownTextCenter;
    this.countdownTextLeft = countdownTextLeft;
    this.countdownTextRight = countdownTextRight;
    this.loadingErrorText = loadingErrorText;
    this.locationNameContainer = locationNameContainer;
    this.textContainer = textContainer;
    this.widgetDayboxContainer = widgetDayboxContainer;
    this.widgetLocationName = widgetLocationName;
    this.widgetWidgetName = widgetWidgetName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the root gets no layout params from a container.
   */
  @NonNull
  public static WidgetLayoutVacationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutVacationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root instead of the parent;
    // parent is still passed so layout params are built for it.
    View root = inflater.inflate(R.layout.widget_layout_vacation, parent, false);
    // Adding the view here rather than through the inflater keeps root bound to the inflated
    // layout in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout containing all eleven ids, whether it came
   * from inflate or from elsewhere.
   */
  @NonNull
  public static WidgetLayoutVacationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any id is
      // checked.
      RelativeLayout root = (RelativeLayout) rootView;

      // Lookups run in this fixed order, each storing its id first, so only the earliest absent
      // view is reported; e.g. with loading_error_text and widget_widget_name both missing, the
      // message names loading_error_text.
      id = R.id.background_iv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.countdown_container;
      RelativeLayout countdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (countdownContainer == null) {
        break missingId;
      }

      id = R.id.countdown_text_center;
      TextView countdownTextCenter = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextCenter == null) {
        break missingId;
      }

      id = R.id.countdown_text_left;
      TextView countdownTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextLeft == null) {
        break missingId;
      }

      id = R.id.countdown_text_right;
      TextView countdownTextRight = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextRight == null) {
        break missingId;
      }

      id = R.id.loading_error_text;
      TextView loadingErrorText = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorText == null) {
        break missingId;
      }

      id = R.id.location_name_container;
      LinearLayout locationNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationNameContainer == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.widget_daybox_container;
      LinearLayout widgetDayboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetDayboxContainer == null) {
        break missingId;
      }

      id = R.id.widget_location_name;
      TextView widgetLocationName = ViewBindings.findChildViewById(rootView, id);
      if (widgetLocationName == null) {
        break missingId;
      }

      id = R.id.widget_widget_name;
      TextView widgetWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (widgetWidgetName == null) {
        break missingId;
      }

      // root is rootView cast once, so the two first arguments are one view.
      return new WidgetLayoutVacationBinding((RelativeLayout) rootView, root, backgroundIv,
          countdownContainer, countdownTextCenter, countdownTextLeft, countdownTextRight,
          loadingErrorText, locationNameContainer, textContainer, widgetDayboxContainer,
          widgetLocationName, widgetWidgetName);
    }
    // Runs only after a break, with id left at the view that was not found; getResourceName
    // expands it to the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as NullPointerException carrying that name, so no binding with a
    // null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
