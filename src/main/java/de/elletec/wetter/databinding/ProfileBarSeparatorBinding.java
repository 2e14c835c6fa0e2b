/*
 * Gives typed access to the profile_bar_separator layout: a FrameLayout root holding one required
 * TextView. inflate creates the view tree detached, optionally adds it to a parent, and hands it
 * to bind, which looks up the text child and fails fast when it is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ProfileBarSeparatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView profileBarSeparatorText;

  private ProfileBarSeparatorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView profileBarSeparatorText) {
    this.rootView = rootView;
    this.profileBarSeparatorText = profileBarSeparatorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBarSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBarSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attach false still passes parent, so the root receives layout parameters
    // matching that parent's type.
    View root = inflater.inflate(R.layout.profile_bar_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBarSeparatorBinding bind(@NonNull View rootView) {
    // On the first missing required child, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.profile_bar_separator_text;
      TextView profileBarSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (profileBarSeparatorText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new ProfileBarSeparatorBinding((FrameLayout) rootView, profileBarSeparatorText);
    }
    // id still holds the ID whose lookup failed, so the message names that child, e.g. "Missing
    // required view with ID: <package>:id/profile_bar_separator_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
