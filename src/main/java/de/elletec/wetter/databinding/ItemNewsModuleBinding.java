/*
 * Binds the item_news_module layout, a LinearLayout with a kicker text, a headline and an image,
 * and exposes them as typed fields. It is used standalone through inflate and also nested, since
 * ItemForecastNewsTeaserBinding passes its included news view to bind here. bind checks the
 * headline, the image, then the kicker, and throws naming the first missing id. newsModule is the
 * root LinearLayout, the same object getRoot() returns.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ItemNewsModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newsHeadline;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final LinearLayout newsModule;

  @NonNull
  public final TextView newsTextKicker;

  private ItemNewsModuleBinding(@NonNull LinearLayout rootView, @NonNull TextView newsHeadline,
      @NonNull ImageView newsImage, @NonNull LinearLayout newsModule,
      @NonNull TextView newsTextKicker) {
    this.rootView = rootView;
    this.newsHeadline = newsHeadline;
    this.newsImage = newsImage;
    this.newsModule = newsModule;
    this.newsTextKicker = newsTextKicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below so the item root, not the parent, is bound; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_news_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsModuleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // id tracks the current lookup so the exception can name it. When this binding is nested in
      // the teaser binding, that exception propagates out of the teaser's bind uncaught.
      id = R.id.news_headline;
      TextView newsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (newsHeadline == null) {
        break missingId;
      }

      id = R.id.news_image;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      // The root is taken as newsModule without a lookup; it must be a LinearLayout or this cast
      // throws ClassCastException.
      LinearLayout newsModule = (LinearLayout) rootView;

      id = R.id.news_text_kicker;
      TextView newsTextKicker = ViewBindings.findChildViewById(rootView, id);
      if (newsTextKicker == null) {
        break missingId;
      }

      return new ItemNewsModuleBinding((LinearLayout) rootView, newsHeadline, newsImage, newsModule,
          newsTextKicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
