/*
 * Binds the views of the fragment_billing layout to typed fields so callers need no lookups of
 * their own. Either inflate overload turns the layout resource into a view tree and passes its
 * root to bind. bind finds every required child by id, wraps the nested features view in its own
 * binding, and hands everything to the private constructor. A binding object therefore exists only
 * if all nineteen child views were found; otherwise bind throws before any instance is made. All
 * fields are final and set once, so one binding describes exactly one inflated tree.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import de.elletec.wetter.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class FragmentBillingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, the same object passed to bind; kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowLeft;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final RecyclerView billingItemsScrollView;

  @NonNull
  public final Toolbar billingToolbar;

  @NonNull
  public final AppCompatImageView billingWoman;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds a binding for the nested features subtree rather than a plain view, so that subtree's
   * children are reached through this object's fields.
   */
  @NonNull
  public final PartialBillingFeaturesBinding features;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final MaterialCardView items2;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final ViewPager2 slideshow;

  @NonNull
  public final MaterialCardView slideshowContainer;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final TextView weatherPromoText2;

  @NonNull
  public final TextView webviewToolbarTitle;

  private FragmentBillingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowLeft, @NonNull AppCompatImageView arrowRight,
      @NonNull RecyclerView billingItemsScrollView, @NonNull Toolbar billingToolbar,
      @NonNull AppCompatImageView billingWoman, @NonNull ConstraintLayout container,
      @NonNull PartialBillingFeaturesBinding features, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ScrollingPagerIndicator indicator,
      @NonNull MaterialCardView items2, @NonNull NestedScrollView nestedScrollview,
      @NonNull ViewPager2 slideshow, @NonNull MaterialCardView slideshowContainer,
      @NonNull TextView subtext, @NonNull TextView titleText, @NonNull ConstraintLayout top,
      @NonNull TextView weatherPromoText2, @NonNull TextView webviewToolbarTitle) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.billingItemsScrollView = billingItemsScrollView;
    this.billingToolbar = billingToolbar;
    this.billingWoman = billingWoman;
    this.container = container;
    this.features = features;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.indicator = indicator;
    this.items2 = items2;
    this.nestedScrollview = nestedScrollview;
    this.slideshow = slideshow;
    this.slideshowContainer = slideshowContainer;
    this.subtext = subtext;
    this.titleText = titleText;
    this.top = top;
    this.weatherPromoText2 = weatherPromoText2;
    this.webviewToolbarTitle = webviewToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top of the view tree, which the caller puts on screen; every public view field
    // points somewhere inside this tree.
    return rootView;
  }

  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the new root, which bind needs, instead of
    // parent; parent is still passed so LayoutInflater can build layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_billing, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException, so callers
      // that ask to attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it while id
    // still holds that lookup's resource id; the success path returns from inside the block.
    missingId: {
      id = R.id.arrow_left;
      AppCompatImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.billingItemsScrollView;
      RecyclerView billingItemsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (billingItemsScrollView == null) {
        break missingId;
      }

      id = R.id.billing_toolbar;
      Toolbar billingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (billingToolbar == null) {
        break missingId;
      }

      id = R.id.billing_woman;
      AppCompatImageView billingWoman = ViewBindings.findChildViewById(rootView, id);
      if (billingWoman == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.features;
      // Looked up as a plain View because it is not stored directly but handed to
      // PartialBillingFeaturesBinding.bind next.
      View features = ViewBindings.findChildViewById(rootView, id);
      if (features == null) {
        break missingId;
      }
      // Runs only after the features view was found; any exception from this nested bind is not
      // caught here and passes straight to the caller.
      PartialBillingFeaturesBinding binding_features = PartialBillingFeaturesBinding.bind(features);

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.items2;
      MaterialCardView items2 = ViewBindings.findChildViewById(rootView, id);
      if (items2 == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.slideshow;
      ViewPager2 slideshow = ViewBindings.findChildViewById(rootView, id);
      if (slideshow == null) {
        break missingId;
      }

      id = R.id.slideshow_container;
      MaterialCardView slideshowContainer = ViewBindings.findChildViewById(rootView, id);
      if (slideshowContainer == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.weatherPromoText2;
      TextView weatherPromoText2 = ViewBindings.findChildViewById(rootView, id);
      if (weatherPromoText2 == null) {
        break missingId;
      }

      id = R.id.webview_toolbar_title;
      TextView webviewToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (webviewToolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, for example when
      // bind is given the root of some other layout.
      return new FragmentBillingBinding((ConstraintLayout) rootView, arrowLeft, arrowRight,
          billingItemsScrollView, billingToolbar, billingWoman, container, binding_features,
          guideline, guideline2, indicator, items2, nestedScrollview, slideshow, slideshowContainer,
          subtext, titleText, top, weatherPromoText2, webviewToolbarTitle);
    }
    // getResourceName gives the full name in package:type/entry form; for example, a missing
    // title_text yields a message ending in the app package followed by :id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break, so the exception names the first absent view in lookup order,
    // and lookups after it are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
