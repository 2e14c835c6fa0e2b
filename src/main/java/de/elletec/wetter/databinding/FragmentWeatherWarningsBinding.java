/*
 * Binds the views of the fragment_weather_warnings layout to typed fields: inflate turns the
 * layout into a view tree, and bind finds the two required children by id and wraps them together
 * with the root, throwing with the missing view's resource name if either is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class FragmentWeatherWarningsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView warnungsRecyclerview;

  @NonNull
  public final Toolbar weatherWarningsToolbar;

  /**
   * Private: only bind calls it, after both views were found.
   */
  private FragmentWeatherWarningsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView warnungsRecyclerview, @NonNull Toolbar weatherWarningsToolbar) {
    this.rootView = rootView;
    this.warnungsRecyclerview = warnungsRecyclerview;
    this.weatherWarningsToolbar = weatherWarningsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherWarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherWarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the new root comes back for bind. If parent is given, it shapes
    // the layout params, and attachToParent true with a null parent throws when addView runs.
    View root = inflater.inflate(R.layout.fragment_weather_warnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherWarningsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported below.
    int id;
    missingId: {
      // Checked first, so if both views are absent the error names this one.
      id = R.id.warnungs_recyclerview;
      RecyclerView warnungsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (warnungsRecyclerview == null) {
        break missingId;
      }

      id = R.id.weatherWarningsToolbar;
      Toolbar weatherWarningsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (weatherWarningsToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentWeatherWarningsBinding((ConstraintLayout) rootView, warnungsRecyclerview,
          weatherWarningsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
