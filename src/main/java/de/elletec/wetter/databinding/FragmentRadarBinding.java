/*
 * Binds the fragment_radar layout, a screen built around a MapLibre MapView, to typed fields so
 * fragment code reaches each view directly. inflate inflates the layout without attaching and
 * passes its root to bind, which can also be used on an already inflated tree. bind searches the
 * root's descendants for each required id in the same order as the fields, and wraps the included
 * layer-button layout in a RadarLayerButtonBinding. It throws at the first id it cannot resolve.
 * The resulting binding keeps no state beyond the references it was built with.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.radar.view.ChapterSeekBar;
import de.elletec.wetter.presentation.radar.view.GradientLegendView;
import de.elletec.wetter.presentation.radar.view.RadarToggleView;
import de.elletec.wetter.presentation.shared.views.CustomMaterialButton;

import org.maplibre.android.maps.MapView;

public final class FragmentRadarBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in
   * rootConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView debugLegend;

  @NonNull
  public final CircularProgressIndicator errorRetryLoadingIndicator;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final GradientLegendView gradientLegend;

  /**
   * Guidelines are looked up and exposed like any other child. Removing one from the layout
   * therefore makes bind fail, even though a Guideline is only a layout helper.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final TextView playTitle;

  @NonNull
  public final MaterialCardView playbackBar;

  /**
   * Holds the RadarLayerButtonBinding made from the included view under radar_layer_buttons, so
   * that layout's children are reached through this field rather than through a plain View.
   */
  @NonNull
  public final RadarLayerButtonBinding radarLayerButtons;

  @NonNull
  public final ChapterSeekBar radarSeekBar;

  @NonNull
  public final LinearLayout radarTopBanner;

  @NonNull
  public final CustomMaterialButton retryButton;

  @NonNull
  public final LinearLayout retryOptionsContainer;

  /**
   * Not found by id: bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView seekBarText;

  @NonNull
  public final TextView seekBarTextCurrent;

  @NonNull
  public final TextView seekBarTextEnd;

  @NonNull
  public final TextView seekBarTextStart;

  @NonNull
  public final ConstraintLayout seekbarContainer;

  @NonNull
  public final AppCompatImageView startButton;

  @NonNull
  public final MaterialCardView startCard;

  @NonNull
  public final RadarToggleView toggle;

  /**
   * Private, so bind is the only way to build an instance. It stores references without checking
   * them, because bind has already ensured that none is null.
   */
  private FragmentRadarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView debugLegend,
      @NonNull CircularProgressIndicator errorRetryLoadingIndicator,
      @NonNull AppCompatTextView errorText, @NonNull ConstraintLayout errorView,
      @NonNull Button feedbackButton, @NonNull GradientLegendView gradientLegend,
      @NonNull Guideline guideline, @NonNull Guideline guideline4,
      @NonNull ConstraintLayout infoContainer, @NonNull MapView mapView,
      @NonNull AppCompatImageView playButton, @NonNull TextView playTime, @NonNull TextView playTitle,
      @NonNull MaterialCardView playbackBar, @NonNull RadarLayerButtonBinding radarLayerButtons,
      @NonNull ChapterSeekBar radarSeekBar, @NonNull LinearLayout radarTopBanner,
      @NonNull CustomMaterialButton retryButton, @NonNull LinearLayout retryOptionsContainer,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView seekBarText,
      @NonNull TextView seekBarTextCurrent, @NonNull TextView seekBarTextEnd,
      @NonNull TextView seekBarTextStart, @NonNull ConstraintLayout seekbarContainer,
      @NonNull AppCompatImageView startButton, @NonNull MaterialCardView startCard,
      @NonNull RadarToggleView toggle) {
    this.rootView = rootView;
    this.debugLegend = debugLegend;
    this.errorRetryLoadingIndicator = errorRetryLoadingIndicator;
    this.errorText = errorText;
    this.errorView = errorView;
    this.feedbackButton = feedbackButton;
    this.gradientLegend = gradientLegend;
    this.guideline = guideline;
    this.guideline4 = guideline4;
    this.infoContainer = infoContainer;
    this.mapView = mapView;
    this.playButton = playButton;
    this.playTime = playTime;
    this.playTitle = playTitle;
    this.playbackBar = playbackBar;
    this.radarLayerButtons = radarLayerButtons;
    this.radarSeekBar = radarSeekBar;
    this.radarTopBanner = radarTopBanner;
    this.retryButton = retryButton;
    this.retryOptionsContainer = retryOptionsContainer;
    this.rootConstraintLayout = rootConstraintLayout;
    this.seekBarText = seekBarText;
    this.seekBarTextCurrent = seekBarTextCurrent;
    this.seekBarTextEnd = seekBarTextEnd;
    this.seekBarTextStart = seekBarTextStart;
    this.seekbarContainer = seekbarContainer;
    this.startButton = startButton;
    this.startCard = startCard;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root, which bind
    // casts to ConstraintLayout; with true it would return parent instead. Passing parent still
    // lets the root take layout params from it. The attachment the caller asks for is done by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by its resource name.
    int id;
    // Lookups run in the same order as the fields and constructor arguments. When several views
    // are absent, only the first in that order is reported, so restoring it can expose the next
    // one on the following run.
    missingId: {
      id = R.id.debug_legend;
      AppCompatImageView debugLegend = ViewBindings.findChildViewById(rootView, id);
      if (debugLegend == null) {
        break missingId;
      }

      id = R.id.error_retry_loading_indicator;
      CircularProgressIndicator errorRetryLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.error_view;
      ConstraintLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.gradient_legend;
      GradientLegendView gradientLegend = ViewBindings.findChildViewById(rootView, id);
      if (gradientLegend == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.map_view;
      // For example, if map_view is absent, the nine lookups above succeed, id holds R.id.map_view
      // when the break fires, and the exception message ends with the resource name of
      // id/map_view.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_time;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.play_title;
      TextView playTitle = ViewBindings.findChildViewById(rootView, id);
      if (playTitle == null) {
        break missingId;
      }

      id = R.id.playback_bar;
      MaterialCardView playbackBar = ViewBindings.findChildViewById(rootView, id);
      if (playbackBar == null) {
        break missingId;
      }

      id = R.id.radar_layer_buttons;
      View radarLayerButtons = ViewBindings.findChildViewById(rootView, id);
      if (radarLayerButtons == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups run. An exception thrown from
      // RadarLayerButtonBinding.bind therefore ends this method before views such as
      // radar_seek_bar are checked.
      RadarLayerButtonBinding binding_radarLayerButtons = RadarLayerButtonBinding.bind(radarLayerButtons);

      id = R.id.radar_seek_bar;
      ChapterSeekBar radarSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (radarSeekBar == null) {
        break missingId;
      }

      id = R.id.radar_top_banner;
      LinearLayout radarTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (radarTopBanner == null) {
        break missingId;
      }

      id = R.id.retry_button;
      CustomMaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_options_container;
      LinearLayout retryOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (retryOptionsContainer == null) {
        break missingId;
      }

      // findChildViewById only searches below the given view, so the root cannot be found by its
      // own id and is cast here. This step leaves id unchanged. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.seek_bar_text;
      TextView seekBarText = ViewBindings.findChildViewById(rootView, id);
      if (seekBarText == null) {
        break missingId;
      }

      id = R.id.seek_bar_text_current;
      TextView seekBarTextCurrent = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTextCurrent == null) {
        break missingId;
      }

      id = R.id.seek_bar_text_end;
      TextView seekBarTextEnd = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTextEnd == null) {
        break missingId;
      }

      id = R.id.seek_bar_text_start;
      TextView seekBarTextStart = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTextStart == null) {
        break missingId;
      }

      id = R.id.seekbar_container;
      ConstraintLayout seekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContainer == null) {
        break missingId;
      }

      id = R.id.start_button;
      AppCompatImageView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_card;
      MaterialCardView startCard = ViewBindings.findChildViewById(rootView, id);
      if (startCard == null) {
        break missingId;
      }

      // toggle is the last lookup, so a missing toggle is reported only when every other view
      // exists.
      id = R.id.toggle;
      RadarToggleView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root appears both as the first
      // argument and, through the earlier cast, as rootConstraintLayout.
      return new FragmentRadarBinding((ConstraintLayout) rootView, debugLegend,
          errorRetryLoadingIndicator, errorText, errorView, feedbackButton, gradientLegend,
          guideline, guideline4, infoContainer, mapView, playButton, playTime, playTitle,
          playbackBar, binding_radarLayerButtons, radarSeekBar, radarTopBanner, retryButton,
          retryOptionsContainer, rootConstraintLayout, seekBarText, seekBarTextCurrent,
          seekBarTextEnd, seekBarTextStart, seekbarContainer, startButton, startCard, toggle);
    }
    // getResourceName turns the last assigned id into a name of the form package:type/entry, so
    // the message names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that wants to handle this case must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
