/*
 * Typed access to the splash layout: a ConstraintLayout root with one required start Button.
 * inflate builds the view detached, optionally adds it to a parent, and hands it to bind, which
 * resolves the button and otherwise throws with its ID in the message.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button start;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull Button start) {
    this.rootView = rootView;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here, so attachToParent alone decides whether addView runs; parent still
    // sets the root's layout params.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // On the first missing required child, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.start;
      // Resolved by ID among the root's descendants; a view with that ID that is not a Button
      // triggers ClassCastException.
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new SplashBinding((ConstraintLayout) rootView, start);
    }
    // id is the missing start ID, rendered as e.g. <package>:id/start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
