/*
 * Binds the module_banner layout, whose LinearLayout root itself serves as the banner container.
 * No child lookup is done, so bind fails only on a null view or on a root that is not a
 * LinearLayout. inflate inflates the layout, optionally attaches it, then calls bind.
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

public final class ModuleBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  private ModuleBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bannerContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleBannerBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the casts below and yield a binding with null
    // fields; the explicit throw stops that.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bannerContainer and rootView are the same object, so getRoot and bannerContainer return one
    // view.
    LinearLayout bannerContainer = (LinearLayout) rootView;

    return new ModuleBannerBinding((LinearLayout) rootView, bannerContainer);
  }
}
