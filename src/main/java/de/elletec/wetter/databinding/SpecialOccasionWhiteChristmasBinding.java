/*
 * Gives typed access to the special_occasion_white_christmas card: a MaterialCardView root with an
 * image, a button, three text views and a BackgroundAnimation child. inflate creates the tree
 * detached, optionally adds it to a parent, and passes it to bind; bind resolves each required
 * child in order and throws on the first absent one. The root card is exposed twice, through
 * getRoot and through whiteChristmasCardView, and both refer to the same object.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.forecast.view.backgroundanimation.BackgroundAnimation;

public final class SpecialOccasionWhiteChristmasBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final Button buttonWhiteChristmasMore;

  /**
   * Same instance as getRoot(); no separate lookup is made for it.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView whiteChristmasCardView;

  @NonNull
  public final TextView whiteChristmasHeadline;

  @NonNull
  public final TextView whiteChristmasPercentage;

  /**
   * Typed as the app's BackgroundAnimation class, so the lookup in bind throws ClassCastException
   * if the view at that ID is of another class.
   */
  @NonNull
  public final BackgroundAnimation whiteChristmasSnowAnimation;

  @NonNull
  public final TextView whiteChristmasSubHeadline;

  private SpecialOccasionWhiteChristmasBinding(
      @NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull Button buttonWhiteChristmasMore,
      @NonNull com.google.android.material.card.MaterialCardView whiteChristmasCardView,
      @NonNull TextView whiteChristmasHeadline, @NonNull TextView whiteChristmasPercentage,
      @NonNull BackgroundAnimation whiteChristmasSnowAnimation,
      @NonNull TextView whiteChristmasSubHeadline) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.buttonWhiteChristmasMore = buttonWhiteChristmasMore;
    this.whiteChristmasCardView = whiteChristmasCardView;
    this.whiteChristmasHeadline = whiteChristmasHeadline;
    this.whiteChristmasPercentage = whiteChristmasPercentage;
    this.whiteChristmasSnowAnimation = whiteChristmasSnowAnimation;
    this.whiteChristmasSubHeadline = whiteChristmasSubHeadline;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialOccasionWhiteChristmasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialOccasionWhiteChristmasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only as a source of layout parameters; addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.special_occasion_white_christmas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialOccasionWhiteChristmasBinding bind(@NonNull View rootView) {
    // On the first missing required child, break out and report its resource name.
    int id;
    missingId: {
      // Lookup order is appCompatImageView, button_white_christmas_more, headline, percentage,
      // snow animation, sub headline; the first missing one ends the block with id naming it.
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.button_white_christmas_more;
      Button buttonWhiteChristmasMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonWhiteChristmasMore == null) {
        break missingId;
      }

      // The card is the root itself, not a descendant, so it is taken by casting rootView instead
      // of by a child lookup; this throws ClassCastException before any later lookup if the root
      // is not a MaterialCardView.
      com.google.android.material.card.MaterialCardView whiteChristmasCardView = (com.google.android.material.card.MaterialCardView) rootView;

      id = R.id.white_christmas_headline;
      TextView whiteChristmasHeadline = ViewBindings.findChildViewById(rootView, id);
      if (whiteChristmasHeadline == null) {
        break missingId;
      }

      id = R.id.white_christmas_percentage;
      TextView whiteChristmasPercentage = ViewBindings.findChildViewById(rootView, id);
      if (whiteChristmasPercentage == null) {
        break missingId;
      }

      id = R.id.white_christmas_snow_animation;
      BackgroundAnimation whiteChristmasSnowAnimation = ViewBindings.findChildViewById(rootView, id);
      if (whiteChristmasSnowAnimation == null) {
        break missingId;
      }

      id = R.id.white_christmas_sub_headline;
      TextView whiteChristmasSubHeadline = ViewBindings.findChildViewById(rootView, id);
      if (whiteChristmasSubHeadline == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the same card as whiteChristmasCardView.
      return new SpecialOccasionWhiteChristmasBinding((com.google.android.material.card.MaterialCardView) rootView,
          appCompatImageView, buttonWhiteChristmasMore, whiteChristmasCardView,
          whiteChristmasHeadline, whiteChristmasPercentage, whiteChristmasSnowAnimation,
          whiteChristmasSubHeadline);
    }
    // Example: if the button is present but white_christmas_headline is not, id holds that
    // headline ID and the message ends with its resource name, such as
    // <package>:id/white_christmas_headline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
