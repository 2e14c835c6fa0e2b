/*
 * Wraps the meteogram_bar_separator layout, a FrameLayout holding one label, so callers get the
 * label as a typed field. inflate creates the tree, adding it to parent only when asked, and bind
 * locates the label and casts the root.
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

public final class MeteogramBarSeparatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView meteogramBarSeparatorText;

  private MeteogramBarSeparatorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView meteogramBarSeparatorText) {
    this.rootView = rootView;
    this.meteogramBarSeparatorText = meteogramBarSeparatorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeteogramBarSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: without a parent, the root's layout_ attributes get no parent-derived
    // LayoutParams, and the caller adds getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeteogramBarSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meteogram_bar_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeteogramBarSeparatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If the label is missing, id keeps this value and the thrown NullPointerException message
      // ends in meteogram_bar_separator_text.
      id = R.id.meteogram_bar_separator_text;
      TextView meteogramBarSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (meteogramBarSeparatorText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; nothing checks the type before this cast.
      return new MeteogramBarSeparatorBinding((FrameLayout) rootView, meteogramBarSeparatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
