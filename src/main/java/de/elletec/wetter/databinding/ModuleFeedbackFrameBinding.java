/*
 * Wraps a module_feedback_frame tree whose root is a FeedbackWizard and which exposes no child
 * views. inflate creates the wizard and optionally adds it to parent; bind only checks and casts
 * the root.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.forecast.view.FeedbackWizard;

public final class ModuleFeedbackFrameBinding implements ViewBinding {
  @NonNull
  private final FeedbackWizard rootView;

  private ModuleFeedbackFrameBinding(@NonNull FeedbackWizard rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FeedbackWizard getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFeedbackFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleFeedbackFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_feedback_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleFeedbackFrameBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException named rootView. A non-null root that is
    // not a FeedbackWizard fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ModuleFeedbackFrameBinding((FeedbackWizard) rootView);
  }
}
