/*
 * Binds the module_ad_break layout, exposing its single CustomMaterialButton. inflate inflates the
 * layout, optionally attaches it to the parent, then calls bind. bind finds the button by id and
 * wraps it together with the ConstraintLayout root, or throws if the button is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.shared.views.CustomMaterialButton;

public final class ModuleAdBreakBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMaterialButton adBreakButton;

  private ModuleAdBreakBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMaterialButton adBreakButton) {
    this.rootView = rootView;
    this.adBreakButton = adBreakButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleAdBreakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleAdBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent provide layout params while addView stays
    // optional; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.module_ad_break, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleAdBreakBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so the only error bind can report by id is a missing
      // adBreakButton.
      id = R.id.adBreakButton;
      CustomMaterialButton adBreakButton = ViewBindings.findChildViewById(rootView, id);
      if (adBreakButton == null) {
        break missingId;
      }

      // The root cast is unchecked; a different root type raises ClassCastException after a
      // successful lookup.
      return new ModuleAdBreakBinding((ConstraintLayout) rootView, adBreakButton);
    }
    // getResourceName renders the failed id as its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
