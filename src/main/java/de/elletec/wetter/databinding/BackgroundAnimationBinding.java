/*
 * Gives typed access to the background_animation layout: six LayerHolder views numbered 0 to 5 and
 * a BackgroundSkyWithStars view, all found below a FrameLayout root. inflate creates the layout
 * without attaching it, optionally adds it to the parent, then calls bind. bind requires all seven
 * views and resolves them one id at a time. At the first absent one it stops and throws a
 * NullPointerException carrying that id's resource name.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.forecast.view.backgroundanimation.BackgroundSkyWithStars;
import de.elletec.wetter.presentation.forecast.view.backgroundanimation.LayerHolder;

public final class BackgroundAnimationBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LayerHolder backgroundLayer0;

  public final LayerHolder backgroundLayer1;

  public final LayerHolder backgroundLayer2;

  public final LayerHolder backgroundLayer3;

  public final LayerHolder backgroundLayer4;

  public final LayerHolder backgroundLayer5;

  public final BackgroundSkyWithStars backgroundLayerSky;

  private BackgroundAnimationBinding(FrameLayout rootView,
      LayerHolder backgroundLayer0, LayerHolder backgroundLayer1,
      LayerHolder backgroundLayer2, LayerHolder backgroundLayer3,
      LayerHolder backgroundLayer4, LayerHolder backgroundLayer5,
      BackgroundSkyWithStars backgroundLayerSky) {
    this.rootView = rootView;
    this.backgroundLayer0 = backgroundLayer0;
    this.backgroundLayer1 = backgroundLayer1;
    this.backgroundLayer2 = backgroundLayer2;
    this.backgroundLayer3 = backgroundLayer3;
    this.backgroundLayer4 = backgroundLayer4;
    this.backgroundLayer5 = backgroundLayer5;
    this.backgroundLayerSky = backgroundLayerSky;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BackgroundAnimationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BackgroundAnimationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout params here; attachment happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.background_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BackgroundAnimationBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order layer 0 through layer 5 and then the sky, and this order decides
      // which id is reported when several are absent.
      id = R.id.background_layer_0;
      LayerHolder backgroundLayer0 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayer0 == null) {
        break missingId;
      }

      id = R.id.background_layer_1;
      LayerHolder backgroundLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayer1 == null) {
        break missingId;
      }

      id = R.id.background_layer_2;
      LayerHolder backgroundLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayer2 == null) {
        break missingId;
      }

      id = R.id.background_layer_3;
      LayerHolder backgroundLayer3 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayer3 == null) {
        break missingId;
      }

      id = R.id.background_layer_4;
      LayerHolder backgroundLayer4 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayer4 == null) {
        break missingId;
      }

      id = R.id.background_layer_5;
      LayerHolder backgroundLayer5 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayer5 == null) {
        break missingId;
      }

      // The sky view is checked last, so if it and layer 3 are both absent the error names
      // background_layer_3.
      id = R.id.background_layer_sky;
      BackgroundSkyWithStars backgroundLayerSky = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayerSky == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed, so a missing child is
      // reported before a wrong root type would throw ClassCastException.
      return new BackgroundAnimationBinding((FrameLayout) rootView, backgroundLayer0,
          backgroundLayer1, backgroundLayer2, backgroundLayer3, backgroundLayer4, backgroundLayer5,
          backgroundLayerSky);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
