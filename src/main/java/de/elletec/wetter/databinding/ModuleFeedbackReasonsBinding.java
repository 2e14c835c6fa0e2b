/*
 * Holds the views of the module_feedback_reasons layout: a title, close and send buttons, and a
 * ChipGroup, after they are merged into a parent. inflate requires that parent, adds the children
 * to it and binds against it, so the returned getRoot is the parent itself. bind resolves the four
 * ids in a fixed order and fails on the first one that is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import de.elletec.wetter.R;

public final class ModuleFeedbackReasonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView badReasonsTitle;

  @NonNull
  public final MaterialButton close;

  /**
   * A ChipGroup found by id; this class does not add chips to it.
   */
  @NonNull
  public final ChipGroup reasonsGrid;

  @NonNull
  public final MaterialButton sendButton;

  private ModuleFeedbackReasonsBinding(@NonNull View rootView,
      @NonNull TextView badReasonsTitle, @NonNull MaterialButton close,
      @NonNull ChipGroup reasonsGrid, @NonNull MaterialButton sendButton) {
    this.rootView = rootView;
    this.badReasonsTitle = badReasonsTitle;
    this.close = close;
    this.reasonsGrid = reasonsGrid;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFeedbackReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent before inflating, since the children need a container to merge
    // into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.module_feedback_reasons, parent);
    return bind(parent);
  }

  @NonNull
  public static ModuleFeedbackReasonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bad_reasons_title;
      TextView badReasonsTitle = ViewBindings.findChildViewById(rootView, id);
      if (badReasonsTitle == null) {
        break missingId;
      }

      id = R.id.close;
      MaterialButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Example: with the title and close button present but reasons_grid absent, the block breaks
      // here, send_button is never looked up, and the message names reasons_grid.
      id = R.id.reasons_grid;
      ChipGroup reasonsGrid = ViewBindings.findChildViewById(rootView, id);
      if (reasonsGrid == null) {
        break missingId;
      }

      id = R.id.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new ModuleFeedbackReasonsBinding(rootView, badReasonsTitle, close, reasonsGrid,
          sendButton);
    }
    // id was last set by the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
