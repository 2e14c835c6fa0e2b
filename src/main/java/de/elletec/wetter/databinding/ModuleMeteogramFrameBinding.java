/*
 * Binds the module_meteogram_frame layout, whose root is a Meteogram view. The binding exposes
 * that one view twice, as the root and as meteogramModuleCardView, and has no child lookups.
 * inflate inflates the layout, optionally attaches it, then calls bind, which fails only on null
 * or on a root of another type.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.forecast.view.Meteogram;

public final class ModuleMeteogramFrameBinding implements ViewBinding {
  @NonNull
  private final Meteogram rootView;

  @NonNull
  public final Meteogram meteogramModuleCardView;

  private ModuleMeteogramFrameBinding(@NonNull Meteogram rootView,
      @NonNull Meteogram meteogramModuleCardView) {
    this.rootView = rootView;
    this.meteogramModuleCardView = meteogramModuleCardView;
  }

  @Override
  @NonNull
  public Meteogram getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleMeteogramFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleMeteogramFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_meteogram_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleMeteogramFrameBinding bind(@NonNull View rootView) {
    // No lookup would reject a null view, and casting null succeeds, so this check keeps a binding
    // with null fields from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; a root that is not a Meteogram throws ClassCastException here.
    Meteogram meteogramModuleCardView = (Meteogram) rootView;

    return new ModuleMeteogramFrameBinding((Meteogram) rootView, meteogramModuleCardView);
  }
}
