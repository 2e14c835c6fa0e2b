/*
 * Binds the bar_separator layout, a FrameLayout root holding one TextView. The separatorContainer
 * field is the root itself rather than a looked-up child, so separator_text is the only id bind
 * can report as missing.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class BarSeparatorBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout separatorContainer;

  public final TextView separatorText;

  private BarSeparatorBinding(FrameLayout rootView,
      FrameLayout separatorContainer, TextView separatorText) {
    this.rootView = rootView;
    this.separatorContainer = separatorContainer;
    this.separatorText = separatorText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent and no attachment.
   */
  public static BarSeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BarSeparatorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.bar_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BarSeparatorBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing-view check.
      FrameLayout separatorContainer = (FrameLayout) rootView;

      id = R.id.separator_text;
      TextView separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      return new BarSeparatorBinding((FrameLayout) rootView, separatorContainer, separatorText);
    }
    // Reached only by the break above, so id is always R.id.separator_text here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
