/*
 * Binds the module_outbrain_ad layout, whose LinearLayout root itself is exposed as
 * outbrainContainer. There is no child lookup, so bind fails only for a null view or a root of
 * another type. inflate inflates the layout, optionally adds it to the parent, and then calls
 * bind.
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

public final class ModuleOutbrainAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout outbrainContainer;

  private ModuleOutbrainAdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout outbrainContainer) {
    this.rootView = rootView;
    this.outbrainContainer = outbrainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleOutbrainAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleOutbrainAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_outbrain_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleOutbrainAdBinding bind(@NonNull View rootView) {
    // Casting null would succeed and create a binding with null fields, so null is rejected
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // outbrainContainer and rootView are one instance; getRoot and the field return the same view.
    LinearLayout outbrainContainer = (LinearLayout) rootView;

    return new ModuleOutbrainAdBinding((LinearLayout) rootView, outbrainContainer);
  }
}
