/*
 * Binds the empty_frame layout, a single FrameLayout with no children to look up. The root
 * therefore serves both as getRoot() and as the emptyFrame field.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import de.elletec.wetter.R;

public final class EmptyFrameBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout emptyFrame;

  private EmptyFrameBinding(FrameLayout rootView, FrameLayout emptyFrame) {
    this.rootView = rootView;
    this.emptyFrame = emptyFrame;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EmptyFrameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmptyFrameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyFrameBinding bind(View rootView) {
    // With no child lookups, a null root is the only failure checked. The message carries the
    // parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout emptyFrame = (FrameLayout) rootView;

    return new EmptyFrameBinding((FrameLayout) rootView, emptyFrame);
  }
}
