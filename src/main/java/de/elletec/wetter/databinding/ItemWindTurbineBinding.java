/*
 * Holds the views of the item_wind_turbine card: a ViewPager2 and a ScrollingPagerIndicator.
 * Inflating creates the card, and bind checks for both children, treating the root card itself as
 * the slideshow container. This class only finds the pager and the indicator; it does not connect
 * them to each other.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import de.elletec.wetter.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ItemWindTurbineBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  /**
   * Holds the same MaterialCardView as rootView; bind never searches for it by id.
   */
  @NonNull
  public final MaterialCardView slideshowContainer;

  @NonNull
  public final ViewPager2 viewPager;

  private ItemWindTurbineBinding(@NonNull MaterialCardView rootView,
      @NonNull ScrollingPagerIndicator indicator, @NonNull MaterialCardView slideshowContainer,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.slideshowContainer = slideshowContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWindTurbineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWindTurbineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wind_turbine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWindTurbineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root is reused here rather than found among its children, so this field can never
      // trigger the missing-id exception; a root that is not a card fails the cast instead.
      MaterialCardView slideshowContainer = (MaterialCardView) rootView;

      // The indicator is checked first, so the pager's id appears in the message only when the
      // indicator was found.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ItemWindTurbineBinding((MaterialCardView) rootView, indicator,
          slideshowContainer, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
