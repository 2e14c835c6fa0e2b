/*
 * Binds one feature flag list row: a ConstraintLayout holding a title, a description, a switch, a
 * dropdown, a button and a barrier. inflate builds the row and hands its root to bind. bind
 * requires all six children to exist, whichever of them a caller later uses, and throws naming the
 * first one missing. The finished binding exposes every child as a final field.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.elletec.wetter.R;

public final class ItemFeatureflagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The barrier is a layout helper with no content of its own, yet it is looked up and required
   * like the other views.
   */
  @NonNull
  public final Barrier barrierBeforeEndwidget;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final Spinner dropdownMenu;

  @NonNull
  public final SwitchCompat switchFeatureflag;

  @NonNull
  public final TextView textviewFeatureflagDescription;

  @NonNull
  public final TextView textviewFeatureflagTitle;

  private ItemFeatureflagBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBeforeEndwidget, @NonNull MaterialButton button,
      @NonNull Spinner dropdownMenu, @NonNull SwitchCompat switchFeatureflag,
      @NonNull TextView textviewFeatureflagDescription,
      @NonNull TextView textviewFeatureflagTitle) {
    this.rootView = rootView;
    this.barrierBeforeEndwidget = barrierBeforeEndwidget;
    this.button = button;
    this.dropdownMenu = dropdownMenu;
    this.switchFeatureflag = switchFeatureflag;
    this.textviewFeatureflagDescription = textviewFeatureflagDescription;
    this.textviewFeatureflagTitle = textviewFeatureflagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureflagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureflagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. false keeps root as the row
    // view, and the manual addView below performs the attach.
    View root = inflater.inflate(R.layout.item_featureflag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the row's ConstraintLayout. The final cast throws ClassCastException for any
   * other root, and only after all six lookups succeed.
   */
  @NonNull
  public static ItemFeatureflagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name and stop at the first miss. When several
      // views are missing, only the earliest in that order is reported.
      id = R.id.barrier_before_endwidget;
      Barrier barrierBeforeEndwidget = ViewBindings.findChildViewById(rootView, id);
      if (barrierBeforeEndwidget == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dropdown_menu;
      Spinner dropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMenu == null) {
        break missingId;
      }

      id = R.id.switch_featureflag;
      // If the layout used another widget class under this id, this fails with ClassCastException
      // rather than with the missing-view error.
      SwitchCompat switchFeatureflag = ViewBindings.findChildViewById(rootView, id);
      if (switchFeatureflag == null) {
        break missingId;
      }

      id = R.id.textview_featureflag_description;
      TextView textviewFeatureflagDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewFeatureflagDescription == null) {
        break missingId;
      }

      id = R.id.textview_featureflag_title;
      TextView textviewFeatureflagTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewFeatureflagTitle == null) {
        break missingId;
      }

      return new ItemFeatureflagBinding((ConstraintLayout) rootView, barrierBeforeEndwidget, button,
          dropdownMenu, switchFeatureflag, textviewFeatureflagDescription, textviewFeatureflagTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
