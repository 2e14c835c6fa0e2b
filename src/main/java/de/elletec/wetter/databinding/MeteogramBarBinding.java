/*
 * Binds the meteogram_bar layout to seven typed child views under a LinearLayout root. inflate
 * inflates the layout, optionally attaches it, and hands the root to bind. bind resolves each
 * child by id in declaration order and stops at the first one that is missing, turning its id into
 * a readable name for the exception. The fields are final and set only by the private constructor,
 * so a binding exists only once every view has been found.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class MeteogramBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child ConstraintLayout found by bar_layout; it is a separate view from the LinearLayout root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final ImageView meteogramBarItemCondition;

  @NonNull
  public final TextView meteogramBarItemSunDuration;

  /**
   * The rain chance view is a FrameLayout; its text lives in the separate meteogramRainChanceText
   * view.
   */
  @NonNull
  public final FrameLayout meteogramBarRainChance;

  @NonNull
  public final TextView meteogramBarWeekday;

  @NonNull
  public final TextView meteogramRainChanceText;

  @NonNull
  public final TextView meteogramTemperatureText;

  private MeteogramBarBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout barLayout,
      @NonNull ImageView meteogramBarItemCondition, @NonNull TextView meteogramBarItemSunDuration,
      @NonNull FrameLayout meteogramBarRainChance, @NonNull TextView meteogramBarWeekday,
      @NonNull TextView meteogramRainChanceText, @NonNull TextView meteogramTemperatureText) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.meteogramBarItemCondition = meteogramBarItemCondition;
    this.meteogramBarItemSunDuration = meteogramBarItemSunDuration;
    this.meteogramBarRainChance = meteogramBarRainChance;
    this.meteogramBarWeekday = meteogramBarWeekday;
    this.meteogramRainChanceText = meteogramRainChanceText;
    this.meteogramTemperatureText = meteogramTemperatureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeteogramBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeteogramBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.meteogram_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeteogramBarBinding bind(@NonNull View rootView) {
    int id;
    // Checks follow the order bar_layout, condition, sun duration, rain chance, weekday, rain
    // chance text, temperature text; if several are missing, the earliest in this list is the one
    // reported.
    missingId: {
      // Each lookup first stores its id in id, so the shared error path below always knows which
      // view failed.
      id = R.id.bar_layout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.meteogram_bar_item_condition;
      ImageView meteogramBarItemCondition = ViewBindings.findChildViewById(rootView, id);
      if (meteogramBarItemCondition == null) {
        break missingId;
      }

      id = R.id.meteogram_bar_item_sun_duration;
      TextView meteogramBarItemSunDuration = ViewBindings.findChildViewById(rootView, id);
      if (meteogramBarItemSunDuration == null) {
        break missingId;
      }

      id = R.id.meteogram_bar_rain_chance;
      FrameLayout meteogramBarRainChance = ViewBindings.findChildViewById(rootView, id);
      if (meteogramBarRainChance == null) {
        break missingId;
      }

      id = R.id.meteogram_bar_weekday;
      TextView meteogramBarWeekday = ViewBindings.findChildViewById(rootView, id);
      if (meteogramBarWeekday == null) {
        break missingId;
      }

      id = R.id.meteogram_rain_chance_text;
      TextView meteogramRainChanceText = ViewBindings.findChildViewById(rootView, id);
      if (meteogramRainChanceText == null) {
        break missingId;
      }

      id = R.id.meteogram_temperature_text;
      TextView meteogramTemperatureText = ViewBindings.findChildViewById(rootView, id);
      if (meteogramTemperatureText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all seven lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new MeteogramBarBinding((LinearLayout) rootView, barLayout, meteogramBarItemCondition,
          meteogramBarItemSunDuration, meteogramBarRainChance, meteogramBarWeekday,
          meteogramRainChanceText, meteogramTemperatureText);
    }
    // For example, a layout without meteogram_bar_weekday (and with the earlier children present)
    // ends here with that id, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
