/*
 * Wraps the root LinearLayout of the partial_billing_features layout so callers get typed access
 * to it. Both inflate overloads end in bind, which only null-checks and casts the root, since this
 * binding holds no child references.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.elletec.wetter.R;

public final class PartialBillingFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PartialBillingFeaturesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialBillingFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialBillingFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached (false), so the parent only supplies layout parameters;
    // attaching happens below, and only when requested.
    View root = inflater.inflate(R.layout.partial_billing_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialBillingFeaturesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new PartialBillingFeaturesBinding((LinearLayout) rootView);
  }
}
