/*
 * Gives typed access to the views of one day box item in the home-screen widget layout: a
 * background image, a symbol image, and hourly temperature and time texts. Both inflate overloads
 * end in bind. bind resolves those four children by id and reuses the root RelativeLayout as the
 * container field. It builds the binding only when all four lookups succeed; otherwise it throws,
 * naming the first id that was not found.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class WidgetItemDayboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView widgetItemDayboxBackground;

  /**
   * Refers to the same object as rootView; bind obtains it by casting the root, not by a lookup,
   * so getRoot and this field always agree.
   */
  @NonNull
  public final RelativeLayout widgetItemDayboxContainer;

  @NonNull
  public final ImageView widgetItemDayboxSymbol;

  @NonNull
  public final TextView widgetItemHourlyTemp;

  @NonNull
  public final TextView widgetItemHourlyTime;

  private WidgetItemDayboxBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView widgetItemDayboxBackground,
      @NonNull RelativeLayout widgetItemDayboxContainer, @NonNull ImageView widgetItemDayboxSymbol,
      @NonNull TextView widgetItemHourlyTemp, @NonNull TextView widgetItemHourlyTime) {
    this.rootView = rootView;
    this.widgetItemDayboxBackground = widgetItemDayboxBackground;
    this.widgetItemDayboxContainer = widgetItemDayboxContainer;
    this.widgetItemDayboxSymbol = widgetItemDayboxSymbol;
    this.widgetItemHourlyTemp = widgetItemHourlyTemp;
    this.widgetItemHourlyTime = widgetItemHourlyTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemDayboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemDayboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being attached. Attaching happens only in
    // the branch below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_item_daybox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemDayboxBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The background is checked first, so a layout missing both the background and the symbol
      // reports only widget_item_daybox_background.
      id = R.id.widget_item_daybox_background;
      ImageView widgetItemDayboxBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemDayboxBackground == null) {
        break missingId;
      }

      // The container field comes from the root itself. A root that is not a RelativeLayout throws
      // ClassCastException here, after the background lookup has already succeeded.
      RelativeLayout widgetItemDayboxContainer = (RelativeLayout) rootView;

      id = R.id.widget_item_daybox_symbol;
      ImageView widgetItemDayboxSymbol = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemDayboxSymbol == null) {
        break missingId;
      }

      id = R.id.widget_item_hourly_temp;
      TextView widgetItemHourlyTemp = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemHourlyTemp == null) {
        break missingId;
      }

      // The final lookup; a missing time view is reported only when the background, symbol and
      // temperature views were all present.
      id = R.id.widget_item_hourly_time;
      TextView widgetItemHourlyTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemHourlyTime == null) {
        break missingId;
      }

      return new WidgetItemDayboxBinding((RelativeLayout) rootView, widgetItemDayboxBackground,
          widgetItemDayboxContainer, widgetItemDayboxSymbol, widgetItemHourlyTemp,
          widgetItemHourlyTime);
    }
    // Reached only through a break, so id still names the lookup that returned null. For example,
    // if the temperature view is missing, the message carries widget_item_hourly_temp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
