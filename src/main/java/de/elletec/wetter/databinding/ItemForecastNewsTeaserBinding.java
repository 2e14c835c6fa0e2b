/*
 * Binds the item_forecast_news_teaser layout, a LinearLayout holding a weather title and an
 * included news module, and exposes the news module through its own ItemNewsModuleBinding. bind
 * resolves the included view first and hands it to ItemNewsModuleBinding.bind, then looks up the
 * title. A failure inside the included layout therefore surfaces as that binding's exception
 * before the title is checked. newsModule is the root LinearLayout itself.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ItemForecastNewsTeaserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemNewsModuleBinding itemNewsModule;

  @NonNull
  public final LinearLayout newsModule;

  @NonNull
  public final TextView weatherTitle;

  private ItemForecastNewsTeaserBinding(@NonNull LinearLayout rootView,
      @NonNull ItemNewsModuleBinding itemNewsModule, @NonNull LinearLayout newsModule,
      @NonNull TextView weatherTitle) {
    this.rootView = rootView;
    this.itemNewsModule = itemNewsModule;
    this.newsModule = newsModule;
    this.weatherTitle = weatherTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForecastNewsTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForecastNewsTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the inflated teaser root, not parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.item_forecast_news_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForecastNewsTeaserBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.item_news_module;
      // item_news_module is the id of the included layout's root as seen from this layout. If it
      // is absent, id still holds it for the message below.
      View itemNewsModule = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsModule == null) {
        break missingId;
      }
      // The nested bind runs its own checks and throws its own NullPointerException naming a
      // missing view inside the included layout, so it never returns a partial binding.
      ItemNewsModuleBinding binding_itemNewsModule = ItemNewsModuleBinding.bind(itemNewsModule);

      // The root and newsModule are the same object; a root of another type fails here with
      // ClassCastException.
      LinearLayout newsModule = (LinearLayout) rootView;

      id = R.id.weather_title;
      TextView weatherTitle = ViewBindings.findChildViewById(rootView, id);
      if (weatherTitle == null) {
        break missingId;
      }

      return new ItemForecastNewsTeaserBinding((LinearLayout) rootView, binding_itemNewsModule,
          newsModule, weatherTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
