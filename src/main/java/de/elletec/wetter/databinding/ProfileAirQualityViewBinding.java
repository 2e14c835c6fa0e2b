/*
 * Binds the profile_air_quality_view layout: a SeekBar, two TextViews for a number and a text
 * value, and the ConstraintLayout root, which is also exposed as topConstraintLayout. inflate
 * inflates the layout, optionally attaches it, then calls bind. bind finds the three children by
 * id in order and only then casts the root, so a missing child is reported before a wrong root
 * type. Any missing child ends in an exception naming its id.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ProfileAirQualityViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SeekBar child found by air_quality_bar.
   */
  @NonNull
  public final SeekBar airQualityBar;

  @NonNull
  public final TextView airQualityNumberValue;

  @NonNull
  public final TextView airQualityTextValue;

  /**
   * Holds the same instance as rootView; it is not looked up as a separate child.
   */
  @NonNull
  public final ConstraintLayout topConstraintLayout;

  private ProfileAirQualityViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar airQualityBar, @NonNull TextView airQualityNumberValue,
      @NonNull TextView airQualityTextValue, @NonNull ConstraintLayout topConstraintLayout) {
    this.rootView = rootView;
    this.airQualityBar = airQualityBar;
    this.airQualityNumberValue = airQualityNumberValue;
    this.airQualityTextValue = airQualityTextValue;
    this.topConstraintLayout = topConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileAirQualityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAirQualityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only shapes the layout params; addView below runs only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_air_quality_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAirQualityViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go bar, number value, text value; if the number and text views are both missing,
      // air_quality_number_value is the one reported.
      id = R.id.air_quality_bar;
      SeekBar airQualityBar = ViewBindings.findChildViewById(rootView, id);
      if (airQualityBar == null) {
        break missingId;
      }

      id = R.id.air_quality_number_value;
      TextView airQualityNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (airQualityNumberValue == null) {
        break missingId;
      }

      id = R.id.air_quality_text_value;
      TextView airQualityTextValue = ViewBindings.findChildViewById(rootView, id);
      if (airQualityTextValue == null) {
        break missingId;
      }

      // This cast comes after the lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here, not the missing-view exception.
      ConstraintLayout topConstraintLayout = (ConstraintLayout) rootView;

      return new ProfileAirQualityViewBinding((ConstraintLayout) rootView, airQualityBar,
          airQualityNumberValue, airQualityTextValue, topConstraintLayout);
    }
    // Reached only by a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
