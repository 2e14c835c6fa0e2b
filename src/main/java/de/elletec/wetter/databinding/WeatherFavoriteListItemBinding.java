/*
 * Gives typed access to one weather_favorite_list_item row: a ConstraintLayout root holding a
 * start icon, a Barrier, three text views, a delete button, a move handle and a surface layout.
 * The inflate overloads build the tree detached, optionally add it to a parent, and pass it to
 * bind, which resolves each required child in order and throws on the first missing one. The root
 * is exposed both by getRoot and by weatherListItemRoot.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.elletec.wetter.R;

public final class WeatherFavoriteListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconStart;

  /**
   * A constraint helper rather than a visible widget, yet still required, so bind fails if it is
   * absent.
   */
  @NonNull
  public final Barrier startOfEndIconGuide;

  @NonNull
  public final TextView textEndBottom;

  @NonNull
  public final TextView textEndTop;

  @NonNull
  public final TextView textMain;

  @NonNull
  public final MaterialButton weatherListItemDelete;

  @NonNull
  public final ImageView weatherListItemMove;

  /**
   * The same ConstraintLayout as getRoot(); it is not looked up but taken from the root.
   */
  @NonNull
  public final ConstraintLayout weatherListItemRoot;

  /**
   * A nested ConstraintLayout found under the root, distinct from weatherListItemRoot.
   */
  @NonNull
  public final ConstraintLayout weatherListItemSurface;

  private WeatherFavoriteListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconStart, @NonNull Barrier startOfEndIconGuide,
      @NonNull TextView textEndBottom, @NonNull TextView textEndTop, @NonNull TextView textMain,
      @NonNull MaterialButton weatherListItemDelete, @NonNull ImageView weatherListItemMove,
      @NonNull ConstraintLayout weatherListItemRoot,
      @NonNull ConstraintLayout weatherListItemSurface) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.startOfEndIconGuide = startOfEndIconGuide;
    this.textEndBottom = textEndBottom;
    this.textEndTop = textEndTop;
    this.textMain = textMain;
    this.weatherListItemDelete = weatherListItemDelete;
    this.weatherListItemMove = weatherListItemMove;
    this.weatherListItemRoot = weatherListItemRoot;
    this.weatherListItemSurface = weatherListItemSurface;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so attachToParent alone decides whether addView runs; parent still
    // shapes the layout params.
    View root = inflater.inflate(R.layout.weather_favorite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherFavoriteListItemBinding bind(@NonNull View rootView) {
    // On the first missing required child, break out and report its resource name.
    int id;
    // Eight child lookups run from icon_start to weather_list_item_surface; e.g. if text_main is
    // missing, the earlier four succeed and id stays at text_main when the block is left.
    missingId: {
      id = R.id.icon_start;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.start_of_end_icon_guide;
      Barrier startOfEndIconGuide = ViewBindings.findChildViewById(rootView, id);
      if (startOfEndIconGuide == null) {
        break missingId;
      }

      id = R.id.text_end_bottom;
      TextView textEndBottom = ViewBindings.findChildViewById(rootView, id);
      if (textEndBottom == null) {
        break missingId;
      }

      id = R.id.text_end_top;
      TextView textEndTop = ViewBindings.findChildViewById(rootView, id);
      if (textEndTop == null) {
        break missingId;
      }

      id = R.id.text_main;
      TextView textMain = ViewBindings.findChildViewById(rootView, id);
      if (textMain == null) {
        break missingId;
      }

      id = R.id.weather_list_item_delete;
      MaterialButton weatherListItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (weatherListItemDelete == null) {
        break missingId;
      }

      id = R.id.weather_list_item_move;
      ImageView weatherListItemMove = ViewBindings.findChildViewById(rootView, id);
      if (weatherListItemMove == null) {
        break missingId;
      }

      // Cast from the root between the move and surface lookups, since the root is not among its
      // own descendants; a root that is not a ConstraintLayout throws ClassCastException here,
      // before the surface lookup.
      ConstraintLayout weatherListItemRoot = (ConstraintLayout) rootView;

      id = R.id.weather_list_item_surface;
      ConstraintLayout weatherListItemSurface = ViewBindings.findChildViewById(rootView, id);
      if (weatherListItemSurface == null) {
        break missingId;
      }

      // Reached only when all eight lookups found views; rootView and weatherListItemRoot are
      // passed as the same object.
      return new WeatherFavoriteListItemBinding((ConstraintLayout) rootView, iconStart,
          startOfEndIconGuide, textEndBottom, textEndTop, textMain, weatherListItemDelete,
          weatherListItemMove, weatherListItemRoot, weatherListItemSurface);
    }
    // id names the first missing child, giving a message like "Missing required view with ID:
    // <package>:id/text_main".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
