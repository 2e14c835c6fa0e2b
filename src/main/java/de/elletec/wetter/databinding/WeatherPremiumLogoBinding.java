/*
 * Typed access to the weather_premium_logo layout: a ConstraintLayout root with a required
 * ImageView and a premium text. inflate creates the tree detached, optionally adds it to a parent,
 * and passes it to bind, which resolves the image, then the text, before building the binding.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class WeatherPremiumLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView logoPremiumText;

  private WeatherPremiumLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView logoPremiumText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.logoPremiumText = logoPremiumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherPremiumLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherPremiumLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; when attachToParent is true, the root is added to parent once,
    // by addView below.
    View root = inflater.inflate(R.layout.weather_premium_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherPremiumLogoBinding bind(@NonNull View rootView) {
    // On the first missing required child, break out and report its resource name.
    int id;
    // The image is checked first, so with both children missing the exception names imageView.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logo_premium_text;
      TextView logoPremiumText = ViewBindings.findChildViewById(rootView, id);
      if (logoPremiumText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a view that is not a ConstraintLayout.
      return new WeatherPremiumLogoBinding((ConstraintLayout) rootView, imageView, logoPremiumText);
    }
    // id is left at whichever lookup failed and resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
