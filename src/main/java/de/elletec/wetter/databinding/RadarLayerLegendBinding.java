/*
 * Binds the radar_layer_legend layout, a ConstraintLayout root with two MaterialCardViews and a
 * LinearLayout, into final fields. inflate creates the views and passes the root to bind. bind
 * looks up legend_bar, legend_btn and range_container in that order and builds the binding only
 * when all three exist. Otherwise it throws, naming the first id not found.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.elletec.wetter.R;

@SuppressWarnings("deprecation")
public final class RadarLayerLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * legendBar and legendBtn share the MaterialCardView type. The constructor gives them adjacent
   * parameters, so their order in bind's call must match.
   */
  @NonNull
  public final MaterialCardView legendBar;

  @NonNull
  public final MaterialCardView legendBtn;

  @NonNull
  public final LinearLayout rangeContainer;

  private RadarLayerLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView legendBar, @NonNull MaterialCardView legendBtn,
      @NonNull LinearLayout rangeContainer) {
    this.rootView = rootView;
    this.legendBar = legendBar;
    this.legendBtn = legendBtn;
    this.rangeContainer = rangeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarLayerLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarLayerLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so the layout root comes back for bind. A
    // true attachToParent then adds it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.radar_layer_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarLayerLegendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // If legend_bar is absent, the block ends at once, and legend_btn and range_container are
      // never searched.
      id = R.id.legend_bar;
      MaterialCardView legendBar = ViewBindings.findChildViewById(rootView, id);
      if (legendBar == null) {
        break missingId;
      }

      id = R.id.legend_btn;
      MaterialCardView legendBtn = ViewBindings.findChildViewById(rootView, id);
      if (legendBtn == null) {
        break missingId;
      }

      id = R.id.range_container;
      LinearLayout rangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rangeContainer == null) {
        break missingId;
      }

      // The cast requires radar_layer_legend's root to be a ConstraintLayout; any other root
      // throws a ClassCastException.
      return new RadarLayerLegendBinding((ConstraintLayout) rootView, legendBar, legendBtn,
          rangeContainer);
    }
    // The message names the id of the lookup that broke out of the block, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
