/*
 * Binds the profile_moon_view layout, a ConstraintLayout root holding five ImageViews and five
 * TextViews, into one object with a final field per view. inflate creates the views, may add them
 * to a parent, and hands the root to bind. bind can also be called directly on a view that is
 * already inflated. It searches the root for each id in a set order and builds the binding only if
 * all ten are found. Otherwise it throws with the name of the first absent id.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

@SuppressWarnings("deprecation")
public final class ProfileMoonViewBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the given view to ConstraintLayout, so a root
   * of another type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moon1;

  @NonNull
  public final ImageView moon2;

  @NonNull
  public final ImageView moon4;

  @NonNull
  public final ImageView moon5;

  @NonNull
  public final ImageView moonCenter;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textMiddleLeft;

  @NonNull
  public final TextView textMiddleRight;

  @NonNull
  public final TextView textMoonCenter;

  @NonNull
  public final TextView textRight;

  /**
   * The private constructor is called only from bind, after every lookup has succeeded, so no
   * field of a built instance is ever null.
   */
  private ProfileMoonViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView moon1,
      @NonNull ImageView moon2, @NonNull ImageView moon4, @NonNull ImageView moon5,
      @NonNull ImageView moonCenter, @NonNull TextView textLeft, @NonNull TextView textMiddleLeft,
      @NonNull TextView textMiddleRight, @NonNull TextView textMoonCenter,
      @NonNull TextView textRight) {
    this.rootView = rootView;
    this.moon1 = moon1;
    this.moon2 = moon2;
    this.moon4 = moon4;
    this.moon5 = moon5;
    this.moonCenter = moonCenter;
    this.textLeft = textLeft;
    this.textMiddleLeft = textMiddleLeft;
    this.textMiddleRight = textMiddleRight;
    this.textMoonCenter = textMoonCenter;
    this.textRight = textRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMoonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent and nothing is
    // attached. The caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMoonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, not the parent. A
    // true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.profile_moon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMoonViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run from moon_1 through text_right. The first null ends the block, so later ids
      // are never searched, and only one missing view is reported even when several are absent.
      id = R.id.moon_1;
      ImageView moon1 = ViewBindings.findChildViewById(rootView, id);
      if (moon1 == null) {
        break missingId;
      }

      id = R.id.moon_2;
      ImageView moon2 = ViewBindings.findChildViewById(rootView, id);
      if (moon2 == null) {
        break missingId;
      }

      id = R.id.moon_4;
      ImageView moon4 = ViewBindings.findChildViewById(rootView, id);
      if (moon4 == null) {
        break missingId;
      }

      id = R.id.moon_5;
      ImageView moon5 = ViewBindings.findChildViewById(rootView, id);
      if (moon5 == null) {
        break missingId;
      }

      id = R.id.moon_center;
      ImageView moonCenter = ViewBindings.findChildViewById(rootView, id);
      if (moonCenter == null) {
        break missingId;
      }

      id = R.id.text_left;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_middle_left;
      TextView textMiddleLeft = ViewBindings.findChildViewById(rootView, id);
      if (textMiddleLeft == null) {
        break missingId;
      }

      id = R.id.text_middle_right;
      TextView textMiddleRight = ViewBindings.findChildViewById(rootView, id);
      if (textMiddleRight == null) {
        break missingId;
      }

      id = R.id.text_moon_center;
      TextView textMoonCenter = ViewBindings.findChildViewById(rootView, id);
      if (textMoonCenter == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      return new ProfileMoonViewBinding((ConstraintLayout) rootView, moon1, moon2, moon4, moon5,
          moonCenter, textLeft, textMiddleLeft, textMiddleRight, textMoonCenter, textRight);
    }
    // Here id holds the id of the failed lookup. getResourceName turns it into the
    // package:type/entry resource name used in the message. The thrown type is
    // NullPointerException, even though the cause is a layout that lacks the expected view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
