/*
 * Binds the module_feedback layout, whose children are merged straight into a caller-supplied
 * parent, so the parent itself serves as the root. inflate adds the card and four feedback views
 * to that parent, then bind looks them up by id in the order card, good/bad, reasons, thank-you,
 * small thank-you. Because nothing is cast, any View type works as the root, but all five children
 * must be present.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.forecast.view.FeedbackGoodBad;
import de.elletec.wetter.presentation.forecast.view.FeedbackReasons;
import de.elletec.wetter.presentation.forecast.view.FeedbackThankYou;
import de.elletec.wetter.presentation.forecast.view.FeedbackThankYouSmall;

public final class ModuleFeedbackBinding implements ViewBinding {
  /**
   * Typed as a plain View because the layout brings no root of its own; it is whatever parent or
   * view bind received.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final FeedbackGoodBad goodBad;

  @NonNull
  public final FeedbackReasons reasons;

  @NonNull
  public final FeedbackThankYou thankYou;

  @NonNull
  public final FeedbackThankYouSmall thankYouSmall;

  private ModuleFeedbackBinding(@NonNull View rootView, @NonNull MaterialCardView card,
      @NonNull FeedbackGoodBad goodBad, @NonNull FeedbackReasons reasons,
      @NonNull FeedbackThankYou thankYou, @NonNull FeedbackThankYouSmall thankYouSmall) {
    this.rootView = rootView;
    this.card = card;
    this.goodBad = goodBad;
    this.reasons = reasons;
    this.thankYou = thankYou;
    this.thankYouSmall = thankYouSmall;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent, so this check throws a
    // NullPointerException named after the argument before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent, so there is no attach
    // flag and no second addView. Calling this twice on one parent adds the children twice.
    inflater.inflate(R.layout.module_feedback, parent);
    return bind(parent);
  }

  @NonNull
  public static ModuleFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.good_bad;
      FeedbackGoodBad goodBad = ViewBindings.findChildViewById(rootView, id);
      if (goodBad == null) {
        break missingId;
      }

      id = R.id.reasons;
      FeedbackReasons reasons = ViewBindings.findChildViewById(rootView, id);
      if (reasons == null) {
        break missingId;
      }

      id = R.id.thank_you;
      FeedbackThankYou thankYou = ViewBindings.findChildViewById(rootView, id);
      if (thankYou == null) {
        break missingId;
      }

      id = R.id.thank_you_small;
      FeedbackThankYouSmall thankYouSmall = ViewBindings.findChildViewById(rootView, id);
      if (thankYouSmall == null) {
        break missingId;
      }

      return new ModuleFeedbackBinding(rootView, card, goodBad, reasons, thankYou, thankYouSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
