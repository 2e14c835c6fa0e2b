/*
 * Holds typed references to the views of the item_profile_widget layout, so callers reach them
 * without repeated id lookups. Both inflate overloads end in bind; callers can also pass an
 * already inflated view to bind directly. bind looks up the four required children by id in a
 * fixed order and builds the binding only when all are found; otherwise it throws, naming the
 * first missing id. The root is cast to ConstraintLayout, so the layout's top element must be one.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ItemProfileWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView locationsRecyclerView;

  @NonNull
  public final AppCompatImageView profileIcon;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final TextView widgetNameTv;

  private ItemProfileWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView locationsRecyclerView, @NonNull AppCompatImageView profileIcon,
      @NonNull LinearLayout titleView, @NonNull TextView widgetNameTv) {
    this.rootView = rootView;
    this.locationsRecyclerView = locationsRecyclerView;
    this.profileIcon = profileIcon;
    this.titleView = titleView;
    this.widgetNameTv = widgetNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params for the
    // root; attaching is done separately and only on request, which means attachToParent true with
    // a null parent fails here with a NullPointerException.
    View root = inflater.inflate(R.layout.item_profile_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path; id is overwritten
    // before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.locations_recyclerView;
      RecyclerView locationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.profile_icon;
      AppCompatImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.title_view;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.widget_name_tv;
      TextView widgetNameTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetNameTv == null) {
        break missingId;
      }

      // The lookups do not check the root's type, so a root that is not a ConstraintLayout throws
      // ClassCastException here even when every child exists.
      return new ItemProfileWidgetBinding((ConstraintLayout) rootView, locationsRecyclerView,
          profileIcon, titleView, widgetNameTv);
    }
    // getResourceName turns the numeric id into its readable resource name, so a missing
    // profile_icon is reported under that name instead of as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
