/*
 * Binds the item_location_widget layout, a MaterialCardView holding a title row, a start icon, a
 * progress indicator and four profile views (air quality, profile, map, moon phase), and exposes
 * each as a typed field. inflate creates the view tree and hands it to bind, and bind can also be
 * called on an already inflated tree such as a recycled item view. bind checks eight child ids in
 * a fixed order and returns an instance only if all exist; otherwise it throws, naming the first
 * missing one. profileLocationWrapper and getRoot() are the same card.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.profile.view.ProfileAirQualityView;
import de.elletec.wetter.presentation.profile.view.ProfileMap;
import de.elletec.wetter.presentation.profile.view.ProfileMoonPhase;
import de.elletec.wetter.presentation.profile.view.ProfileView;

public final class ItemLocationWidgetBinding implements ViewBinding {
  /**
   * The card the whole layout hangs from, also exposed publicly as profileLocationWrapper.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final ProfileAirQualityView profileAirQuality;

  @NonNull
  public final MaterialCardView profileLocationWrapper;

  @NonNull
  public final ProfileView profileView;

  @NonNull
  public final ProfileMap profileViewMap;

  @NonNull
  public final ProfileMoonPhase profileViewMoonPhase;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * returned non-null.
   */
  private ItemLocationWidgetBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView iconStart, @NonNull TextView locationTitle,
      @NonNull ProfileAirQualityView profileAirQuality,
      @NonNull MaterialCardView profileLocationWrapper, @NonNull ProfileView profileView,
      @NonNull ProfileMap profileViewMap, @NonNull ProfileMoonPhase profileViewMoonPhase,
      @NonNull CircularProgressIndicator progressBar, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.locationTitle = locationTitle;
    this.profileAirQuality = profileAirQuality;
    this.profileLocationWrapper = profileLocationWrapper;
    this.profileView = profileView;
    this.profileViewMap = profileViewMap;
    this.profileViewMoonPhase = profileViewMoonPhase;
    this.progressBar = progressBar;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params; attaching happens below, so the method
    // always binds the inflated card. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_location_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationWidgetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // Lookups run icon_start, location_title, profileAirQuality, profileView, profileViewMap,
      // profileViewMoonPhase, progressBar, title_container. If both location_title and progressBar
      // were missing, the message would name only location_title.
      id = R.id.icon_start;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.profileAirQuality;
      // findChildViewById returns whatever view has the id, and the assignment casts it to the
      // declared type, so a view with this id but another class throws ClassCastException here
      // instead of the missing-view exception.
      ProfileAirQualityView profileAirQuality = ViewBindings.findChildViewById(rootView, id);
      if (profileAirQuality == null) {
        break missingId;
      }

      // The wrapper is the root card itself, so no lookup is needed. A root that is not a
      // MaterialCardView fails with ClassCastException here, after the first three lookups
      // succeeded.
      MaterialCardView profileLocationWrapper = (MaterialCardView) rootView;

      id = R.id.profileView;
      ProfileView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.profileViewMap;
      ProfileMap profileViewMap = ViewBindings.findChildViewById(rootView, id);
      if (profileViewMap == null) {
        break missingId;
      }

      id = R.id.profileViewMoonPhase;
      ProfileMoonPhase profileViewMoonPhase = ViewBindings.findChildViewById(rootView, id);
      if (profileViewMoonPhase == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new ItemLocationWidgetBinding((MaterialCardView) rootView, iconStart, locationTitle,
          profileAirQuality, profileLocationWrapper, profileView, profileViewMap,
          profileViewMoonPhase, progressBar, titleContainer);
    }
    // Turns the stored int id into its resource name, so the message reads like
    // package:id/progressBar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
