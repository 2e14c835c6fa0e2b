/*
 * Inflates or wraps the hourly_recycler_item layout and holds typed references to its time,
 * temperature and icon views, so callers read them as fields instead of looking them up. Both
 * inflate overloads end in bind. bind checks the expected child ids in a fixed order and either
 * returns a fully populated instance or throws, naming the first id it could not find.
 * hourConditionContainer and getRoot() return the same ConstraintLayout.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class HourlyRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout hourConditionContainer;

  @NonNull
  public final TextView hourlyTemp;

  @NonNull
  public final TextView hourlyTime;

  @NonNull
  public final ImageView hourlyWeatherIcon;

  private HourlyRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hourConditionContainer, @NonNull TextView hourlyTemp,
      @NonNull TextView hourlyTime, @NonNull ImageView hourlyWeatherIcon) {
    this.rootView = rootView;
    this.hourConditionContainer = hourConditionContainer;
    this.hourlyTemp = hourlyTemp;
    this.hourlyTime = hourlyTime;
    this.hourlyWeatherIcon = hourlyWeatherIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourlyRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and attaching
    // is done separately below, so bind always receives the inflated item rather than the parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hourly_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyRecyclerItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The container is the root itself, so the root must be a ConstraintLayout or this cast
      // fails with ClassCastException before any lookup runs.
      ConstraintLayout hourConditionContainer = (ConstraintLayout) rootView;

      // id is set before each lookup so that, on a break, it still holds the id that was not
      // found. Lookups run temp, time, then icon, and only the first missing one is reported.
      id = R.id.hourly_temp;
      TextView hourlyTemp = ViewBindings.findChildViewById(rootView, id);
      if (hourlyTemp == null) {
        break missingId;
      }

      id = R.id.hourly_time;
      TextView hourlyTime = ViewBindings.findChildViewById(rootView, id);
      if (hourlyTime == null) {
        break missingId;
      }

      id = R.id.hourly_weather_icon;
      ImageView hourlyWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (hourlyWeatherIcon == null) {
        break missingId;
      }

      return new HourlyRecyclerItemBinding((ConstraintLayout) rootView, hourConditionContainer,
          hourlyTemp, hourlyTime, hourlyWeatherIcon);
    }
    // getResourceName turns the int id into its full resource name, of the form
    // package:id/hourly_time, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
