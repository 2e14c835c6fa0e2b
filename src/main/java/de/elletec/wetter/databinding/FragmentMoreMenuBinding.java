/*
 * Binds the views of the fragment_more_menu layout to typed fields. The inflate overloads create
 * the view tree and hand its root to bind. bind finds three required children by id, reuses the
 * root as moreMenuRoot, and builds the binding. A missing child makes bind throw with that child's
 * resource name.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class FragmentMoreMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView moreMenuRecyclerView;

  /**
   * Same object as the root returned by getRoot, since bind assigns the root to it directly.
   */
  @NonNull
  public final ConstraintLayout moreMenuRoot;

  @NonNull
  public final TextView settingsTextView;

  private FragmentMoreMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull RecyclerView moreMenuRecyclerView,
      @NonNull ConstraintLayout moreMenuRoot, @NonNull TextView settingsTextView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.moreMenuRecyclerView = moreMenuRecyclerView;
    this.moreMenuRoot = moreMenuRoot;
    this.settingsTextView = settingsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the new root, not parent, is returned for bind; parent still
    // shapes the layout params, and a null parent with attachToParent true throws on the next
    // line.
    View root = inflater.inflate(R.layout.fragment_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreMenuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.moreMenuRecyclerView;
      RecyclerView moreMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuRecyclerView == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it sets no id and cannot trigger the
      // missing-view error; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout moreMenuRoot = (ConstraintLayout) rootView;

      id = R.id.settings_textView;
      TextView settingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsTextView == null) {
        break missingId;
      }

      return new FragmentMoreMenuBinding((ConstraintLayout) rootView, composeView,
          moreMenuRecyclerView, moreMenuRoot, settingsTextView);
    }
    // Holds the id of whichever of the three required lookups failed first; for example,
    // settings_textView if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
