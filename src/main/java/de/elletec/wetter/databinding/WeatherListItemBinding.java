/*
 * Gives typed access to the views of one row of the weather list layout. The row has a start icon,
 * main text, add and move icons, a barrier, and an inner surface layout. Both inflate overloads
 * end in bind. bind resolves the child views by id and treats the root ConstraintLayout itself as
 * the row root. It builds the binding only when every lookup succeeds; otherwise it throws, naming
 * the first id it did not find. A single binding holds one row's views, since every field is
 * final.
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

import de.elletec.wetter.R;

public final class WeatherListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconStart;

  /**
   * A ConstraintLayout Barrier, which positions other views rather than drawing anything. It is
   * still a required view, so a layout without it cannot be bound.
   */
  @NonNull
  public final Barrier startOfEndIconGuide;

  @NonNull
  public final TextView textMain;

  @NonNull
  public final ImageView weatherListItemAdd;

  @NonNull
  public final ImageView weatherListItemMove;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root instead of by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout weatherListItemRoot;

  /**
   * A ConstraintLayout nested under the root. It is distinct from weatherListItemRoot even though
   * both have the same type.
   */
  @NonNull
  public final ConstraintLayout weatherListItemSurface;

  private WeatherListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconStart,
      @NonNull Barrier startOfEndIconGuide, @NonNull TextView textMain,
      @NonNull ImageView weatherListItemAdd, @NonNull ImageView weatherListItemMove,
      @NonNull ConstraintLayout weatherListItemRoot,
      @NonNull ConstraintLayout weatherListItemSurface) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.startOfEndIconGuide = startOfEndIconGuide;
    this.textMain = textMain;
    this.weatherListItemAdd = weatherListItemAdd;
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
  public static WeatherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; adding the view happens
    // solely in the branch below, which dereferences parent and so needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.weather_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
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

      id = R.id.text_main;
      TextView textMain = ViewBindings.findChildViewById(rootView, id);
      if (textMain == null) {
        break missingId;
      }

      id = R.id.weather_list_item_add;
      ImageView weatherListItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (weatherListItemAdd == null) {
        break missingId;
      }

      id = R.id.weather_list_item_move;
      ImageView weatherListItemMove = ViewBindings.findChildViewById(rootView, id);
      if (weatherListItemMove == null) {
        break missingId;
      }

      // The cast sits between two lookups but does not change id. A root of another type throws
      // ClassCastException here, before the surface lookup runs, instead of the missing-view
      // exception.
      ConstraintLayout weatherListItemRoot = (ConstraintLayout) rootView;

      // The last lookup in the sequence, so a missing surface is reported only when the five
      // earlier views were all found.
      id = R.id.weather_list_item_surface;
      ConstraintLayout weatherListItemSurface = ViewBindings.findChildViewById(rootView, id);
      if (weatherListItemSurface == null) {
        break missingId;
      }

      return new WeatherListItemBinding((ConstraintLayout) rootView, iconStart,
          startOfEndIconGuide, textMain, weatherListItemAdd, weatherListItemMove,
          weatherListItemRoot, weatherListItemSurface);
    }
    // Reached only through a break, so id still holds the failed lookup. For example, when only
    // weather_list_item_add is absent, the message names it even though the move and surface views
    // were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
