/*
 * Binds the item_profile_hourly layout, a ConstraintLayout holding an icon and a time label, and
 * exposes them as hourlyIcon and hourlyTime. Both inflate overloads finish in bind, which casts
 * the root, looks up the icon and then the time, and returns a complete instance or throws naming
 * the first id not found. hourConditionContainer is the root itself, the same object getRoot()
 * returns.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ItemProfileHourlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout hourConditionContainer;

  @NonNull
  public final AppCompatImageView hourlyIcon;

  @NonNull
  public final TextView hourlyTime;

  private ItemProfileHourlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hourConditionContainer, @NonNull AppCompatImageView hourlyIcon,
      @NonNull TextView hourlyTime) {
    this.rootView = rootView;
    this.hourConditionContainer = hourConditionContainer;
    this.hourlyIcon = hourlyIcon;
    this.hourlyTime = hourlyTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileHourlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileHourlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step, so bind receives
    // the item root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_hourly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileHourlyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // Taken directly from the root before any lookup, so a root of another type fails with
      // ClassCastException even if both children exist.
      ConstraintLayout hourConditionContainer = (ConstraintLayout) rootView;

      // hourly_icon must resolve to an AppCompatImageView; a view with this id of another class
      // throws ClassCastException at this assignment.
      id = R.id.hourly_icon;
      AppCompatImageView hourlyIcon = ViewBindings.findChildViewById(rootView, id);
      if (hourlyIcon == null) {
        break missingId;
      }

      // hourly_time shares its id name with the time label in HourlyRecyclerItemBinding, but each
      // binding searches only below its own root, so the two layouts do not interfere.
      id = R.id.hourly_time;
      TextView hourlyTime = ViewBindings.findChildViewById(rootView, id);
      if (hourlyTime == null) {
        break missingId;
      }

      return new ItemProfileHourlyBinding((ConstraintLayout) rootView, hourConditionContainer,
          hourlyIcon, hourlyTime);
    }
    // If hourly_icon and hourly_time were both missing, id still holds hourly_icon, because the
    // block breaks before id is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
