/*
 * Holds typed references to the views of the partial_weather_warning layout, so callers avoid
 * repeated id lookups. Both inflate overloads turn the layout resource into a view tree and pass
 * its root to bind. Bind resolves all nine child views by id and builds the holder, and it can
 * also be called directly on a tree that is already inflated. A missing child stops binding with
 * an exception that names that view's resource.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.elletec.wetter.R;

public final class PartialWeatherWarningBinding implements ViewBinding {
  /**
   * Root of the inflated tree. Bind requires it to be a LinearLayout, and getRoot hands it back so
   * callers can place it on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView checkmark;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final AppCompatTextView extraText;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final Chip timeChip;

  @NonNull
  public final Chip warningChip;

  @NonNull
  public final AppCompatTextView warningTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private PartialWeatherWarningBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView checkmark, @NonNull ChipGroup chipGroup,
      @NonNull LinearLayout contentContainer, @NonNull AppCompatTextView extraText,
      @NonNull ConstraintLayout header, @NonNull AppCompatTextView messageText,
      @NonNull Chip timeChip, @NonNull Chip warningChip, @NonNull AppCompatTextView warningTitle) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.chipGroup = chipGroup;
    this.contentContainer = contentContainer;
    this.extraText = extraText;
    this.header = header;
    this.messageText = messageText;
    this.timeChip = timeChip;
    this.warningChip = warningChip;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialWeatherWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialWeatherWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand afterwards, while a given parent still
    // supplies the root's layout params. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.partial_weather_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialWeatherWarningBinding bind(@NonNull View rootView) {
    // Id tracks the lookup in progress, so after a break it holds the first id that was not found.
    // Lookups run in field order: if checkmark is found but chipGroup is not, the exception names
    // the chipGroup entry.
    int id;
    missingId: {
      id = R.id.checkmark;
      AppCompatImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.extra_text;
      AppCompatTextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.time_chip;
      Chip timeChip = ViewBindings.findChildViewById(rootView, id);
      if (timeChip == null) {
        break missingId;
      }

      id = R.id.warning_chip;
      Chip warningChip = ViewBindings.findChildViewById(rootView, id);
      if (warningChip == null) {
        break missingId;
      }

      id = R.id.warning_title;
      AppCompatTextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, for example a root taken from
      // a different layout.
      return new PartialWeatherWarningBinding((LinearLayout) rootView, checkmark, chipGroup,
          contentContainer, extraText, header, messageText, timeChip, warningChip, warningTitle);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
