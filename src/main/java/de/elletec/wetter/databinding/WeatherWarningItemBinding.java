/*
 * Holds typed references to the views of the weather_warning_item layout, whose root is a
 * CardView. Both inflate overloads end in bind, which looks up each required child by id in a
 * fixed order and builds the binding only when every lookup succeeds. The first id that is not
 * found ends the lookups, and bind then throws with that id's resource name. The root view is
 * stored twice: once as the private rootView returned by getRoot, and once as the public
 * newsModule field.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.elletec.wetter.R;

public final class WeatherWarningItemBinding implements ViewBinding {
  /**
   * The same CardView object as newsModule, because bind passes the cast root view to both
   * constructor parameters.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ChipGroup chipGroup1;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final AppCompatTextView extraText;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * Not looked up among the children: bind casts the root view itself and assigns it here.
   */
  @NonNull
  public final CardView newsModule;

  @NonNull
  public final ChipGroup timeChipGroup;

  @NonNull
  public final LinearLayoutCompat topContainer;

  @NonNull
  public final Chip warningChip;

  @NonNull
  public final AppCompatTextView warningTitle;

  private WeatherWarningItemBinding(
      @NonNull CardView rootView,
      @NonNull ChipGroup chipGroup1,
      @NonNull LinearLayout contentContainer,
      @NonNull AppCompatTextView extraText,
      @NonNull AppCompatTextView messageText,
      @NonNull CardView newsModule,
      @NonNull ChipGroup timeChipGroup,
      @NonNull LinearLayoutCompat topContainer,
      @NonNull Chip warningChip,
      @NonNull AppCompatTextView warningTitle
  ) {
    this.rootView = rootView;
    this.chipGroup1 = chipGroup1;
    this.contentContainer = contentContainer;
    this.extraText = extraText;
    this.messageText = messageText;
    this.newsModule = newsModule;
    this.timeChipGroup = timeChipGroup;
    this.topContainer = topContainer;
    this.warningChip = warningChip;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWarningItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the inflated root gets no layout params from any
    // parent, so the caller must supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWarningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent produce matching layout
    // params, and the root is then added by hand. If attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.weather_warning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWarningItemBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that was not found and can
    // be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and only a complete
    // set of views reaches the return.
    missingId: {
      id = R.id.chipGroup1;
      ChipGroup chipGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup1 == null) {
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

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view being bound, but the cast throws
      // ClassCastException if the layout root is not a CardView.
      CardView newsModule = (CardView) rootView;

      id = R.id.time_chip_group;
      ChipGroup timeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeChipGroup == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayoutCompat topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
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

      return new WeatherWarningItemBinding((CardView) rootView, chipGroup1, contentContainer,
          extraText, messageText, newsModule, timeChipGroup, topContainer, warningChip,
          warningTitle);
    }
    // getResourceName returns the form package:type/entry. For example, if R.id.extra_text is
    // absent, id still holds it, and the message ends with the package name followed by
    // :id/extra_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
