/*
 * Wraps the feature flag fragment layout, whose root is itself a RecyclerView, so getRoot and
 * recyclerviewFeatureflag return the same object.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.elletec.wetter.R;

public final class FragmentFeatureflagBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerviewFeatureflag;

  private FragmentFeatureflagBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerviewFeatureflag) {
    this.rootView = rootView;
    this.recyclerviewFeatureflag = recyclerviewFeatureflag;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureflagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureflagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps root as the RecyclerView rather than the parent. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_featureflag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureflagBinding bind(@NonNull View rootView) {
    // Needed because bind does no child lookup here. Casting null to RecyclerView succeeds, so
    // without this check a null root would yield a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerviewFeatureflag = (RecyclerView) rootView;

    return new FragmentFeatureflagBinding((RecyclerView) rootView, recyclerviewFeatureflag);
  }
}
