/*
 * Binds the item_mapbox_module layout, a MaterialCardView teaser holding a MapLibre MapView, a
 * plain overlay View, a ProgressBar, and two CardView labels that each wrap a TextView for a name
 * and a time. Callers get these as typed fields through inflate, which inflates the layout and
 * then calls bind, or through bind directly on an existing tree. bind checks seven child ids in
 * order and returns a complete instance or throws, naming the first missing id. radarTeaserModule
 * and getRoot() are the same card.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.elletec.wetter.R;

import org.maplibre.android.maps.MapView;

public final class ItemMapboxModuleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MapView radarTeaserMapView;

  @NonNull
  public final MaterialCardView radarTeaserModule;

  @NonNull
  public final CardView radarTeaserNameCard;

  @NonNull
  public final TextView radarTeaserNameText;

  /**
   * Typed only as View, so any view class with this id passes bind, and callers get no subtype
   * methods without a cast.
   */
  @NonNull
  public final View radarTeaserOverlay;

  @NonNull
  public final ProgressBar radarTeaserProgressBar;

  @NonNull
  public final CardView radarTeaserTimeCard;

  @NonNull
  public final TextView radarTeaserTimeText;

  private ItemMapboxModuleBinding(@NonNull MaterialCardView rootView,
      @NonNull MapView radarTeaserMapView, @NonNull MaterialCardView radarTeaserModule,
      @NonNull CardView radarTeaserNameCard, @NonNull TextView radarTeaserNameText,
      @NonNull View radarTeaserOverlay, @NonNull ProgressBar radarTeaserProgressBar,
      @NonNull CardView radarTeaserTimeCard, @NonNull TextView radarTeaserTimeText) {
    this.rootView = rootView;
    this.radarTeaserMapView = radarTeaserMapView;
    this.radarTeaserModule = radarTeaserModule;
    this.radarTeaserNameCard = radarTeaserNameCard;
    this.radarTeaserNameText = radarTeaserNameText;
    this.radarTeaserOverlay = radarTeaserOverlay;
    this.radarTeaserProgressBar = radarTeaserProgressBar;
    this.radarTeaserTimeCard = radarTeaserTimeCard;
    this.radarTeaserTimeText = radarTeaserTimeText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapboxModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapboxModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching; attaching is a separate addView,
    // so bind always receives the inflated card. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_mapbox_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapboxModuleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The map is checked first: if it is missing, no other id is checked and the message names
      // radar_teaser_map_view.
      id = R.id.radar_teaser_map_view;
      MapView radarTeaserMapView = ViewBindings.findChildViewById(rootView, id);
      if (radarTeaserMapView == null) {
        break missingId;
      }

      // The module is the root card itself, so it needs no lookup; a root that is not a
      // MaterialCardView fails here with ClassCastException.
      MaterialCardView radarTeaserModule = (MaterialCardView) rootView;

      // Each card and its text have separate ids, and finding a card does not mean its text view
      // exists, so both are checked, the name card first and then its text.
      id = R.id.radar_teaser_name_card;
      CardView radarTeaserNameCard = ViewBindings.findChildViewById(rootView, id);
      if (radarTeaserNameCard == null) {
        break missingId;
      }

      id = R.id.radar_teaser_name_text;
      TextView radarTeaserNameText = ViewBindings.findChildViewById(rootView, id);
      if (radarTeaserNameText == null) {
        break missingId;
      }

      id = R.id.radar_teaser_overlay;
      View radarTeaserOverlay = ViewBindings.findChildViewById(rootView, id);
      if (radarTeaserOverlay == null) {
        break missingId;
      }

      id = R.id.radar_teaser_progress_bar;
      ProgressBar radarTeaserProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (radarTeaserProgressBar == null) {
        break missingId;
      }

      id = R.id.radar_teaser_time_card;
      CardView radarTeaserTimeCard = ViewBindings.findChildViewById(rootView, id);
      if (radarTeaserTimeCard == null) {
        break missingId;
      }

      id = R.id.radar_teaser_time_text;
      TextView radarTeaserTimeText = ViewBindings.findChildViewById(rootView, id);
      if (radarTeaserTimeText == null) {
        break missingId;
      }

      return new ItemMapboxModuleBinding((MaterialCardView) rootView, radarTeaserMapView,
          radarTeaserModule, radarTeaserNameCard, radarTeaserNameText, radarTeaserOverlay,
          radarTeaserProgressBar, radarTeaserTimeCard, radarTeaserTimeText);
    }
    // Reached only by a break, so id is the last id assigned, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
