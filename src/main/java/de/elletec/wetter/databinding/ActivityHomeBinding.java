/*
 * Holds typed references to the views of the activity_home layout: a ComposeView overlay, a
 * guideline, a fragment container and a bottom navigation view, all under a ConstraintLayout root.
 * inflate creates the layout and defers to bind, which looks up each child by id. bind fails with
 * a NullPointerException naming the first id it cannot find. homeRoot is not looked up but is the
 * root view itself, so it and getRoot() refer to the same object.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.navigation.TouchAwareBottomNavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ComposeView analyticsOverlay;

  public final Guideline guideline50;

  public final ConstraintLayout homeRoot;

  public final FragmentContainerView navHostFragment;

  public final TouchAwareBottomNavigationView navigationView;

  private ActivityHomeBinding(ConstraintLayout rootView,
      ComposeView analyticsOverlay, Guideline guideline50,
      ConstraintLayout homeRoot, FragmentContainerView navHostFragment,
      TouchAwareBottomNavigationView navigationView) {
    this.rootView = rootView;
    this.analyticsOverlay = analyticsOverlay;
    this.guideline50 = guideline50;
    this.homeRoot = homeRoot;
    this.navHostFragment = navHostFragment;
    this.navigationView = navigationView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params, while false keeps the view detached
    // so that attaching happens only through the explicit addView below. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHomeBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.analytics_overlay;
      ComposeView analyticsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (analyticsOverlay == null) {
        break missingId;
      }

      id = R.id.guideline_50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a layout whose root is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout homeRoot = (ConstraintLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.navigationView;
      TouchAwareBottomNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ConstraintLayout) rootView, analyticsOverlay, guideline50,
          homeRoot, navHostFragment, navigationView);
    }
    // id still holds the last id assigned before the break; if analytics_overlay is found but
    // guideline_50 is not, the message names guideline_50.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
