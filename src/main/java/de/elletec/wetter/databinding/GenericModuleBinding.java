/*
 * Holds typed references to the views of the generic_module layout so callers reach them without
 * looking up ids themselves. Both inflate overloads build the view tree and pass its root to bind,
 * which resolves each child id in turn, casts the root to MaterialCardView and returns a holder
 * whose fields are all final. bind can also wrap a tree that already exists, and a missing child
 * aborts binding with an exception naming that id.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.elletec.wetter.R;

public final class GenericModuleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView genericModuleBackground;

  @NonNull
  public final ImageView genericModuleCloseIcon;

  @NonNull
  public final Guideline guideline;

  /**
   * Not a child lookup: bind fills it with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final MaterialCardView listItemCard;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewTitle;

  private GenericModuleBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView genericModuleBackground,
      @NonNull ImageView genericModuleCloseIcon, @NonNull Guideline guideline,
      @NonNull MaterialCardView listItemCard, @NonNull TextView textView,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.genericModuleBackground = genericModuleBackground;
    this.genericModuleCloseIcon = genericModuleCloseIcon;
    this.guideline = guideline;
    this.listItemCard = listItemCard;
    this.textView = textView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: there is no parent, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // without adding the view. Adding happens below, so bind sees the same root either way. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.generic_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericModuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break leaves id holding the first one not found, and
    // later ids are never checked.
    missingId: {
      id = R.id.generic_module_background;
      AppCompatImageView genericModuleBackground = ViewBindings.findChildViewById(rootView, id);
      if (genericModuleBackground == null) {
        break missingId;
      }

      id = R.id.generic_module_close_icon;
      ImageView genericModuleCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (genericModuleCloseIcon == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      MaterialCardView listItemCard = (MaterialCardView) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new GenericModuleBinding((MaterialCardView) rootView, genericModuleBackground,
          genericModuleCloseIcon, guideline, listItemCard, textView, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
