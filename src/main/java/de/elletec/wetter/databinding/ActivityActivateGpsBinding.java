/*
 * Binds the activity_activate_gps layout, which holds two MaterialButtons, a text view and an
 * image under a ConstraintLayout root. inflate() loads the layout without attaching it, attaches
 * it by hand when asked, and passes the view to bind(). bind() resolves the four children in a
 * fixed order and throws if any of them is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.elletec.wetter.R;

public final class ActivityActivateGpsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnGpsEnable;

  public final MaterialButton btnLocationSearch;

  public final TextView textLocationSelect;

  public final AppCompatImageView weatherLogo;

  private ActivityActivateGpsBinding(ConstraintLayout rootView,
      MaterialButton btnGpsEnable, MaterialButton btnLocationSearch,
      TextView textLocationSelect, AppCompatImageView weatherLogo) {
    this.rootView = rootView;
    this.btnGpsEnable = btnGpsEnable;
    this.btnLocationSearch = btnLocationSearch;
    this.textLocationSelect = textLocationSelect;
    this.weatherLogo = weatherLogo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is built without a parent and is returned
   * detached.
   */
  public static ActivityActivateGpsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityActivateGpsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_activate_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btn_gps_enable, btn_location_search, text_location_select,
   * weather_logo, and only the first missing one is reported. The root is cast to ConstraintLayout
   * without a check, so a different root type throws ClassCastException.
   */
  public static ActivityActivateGpsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_gps_enable;
      MaterialButton btnGpsEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnGpsEnable == null) {
        break missingId;
      }

      id = R.id.btn_location_search;
      MaterialButton btnLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationSearch == null) {
        break missingId;
      }

      id = R.id.text_location_select;
      TextView textLocationSelect = ViewBindings.findChildViewById(rootView, id);
      if (textLocationSelect == null) {
        break missingId;
      }

      id = R.id.weather_logo;
      AppCompatImageView weatherLogo = ViewBindings.findChildViewById(rootView, id);
      if (weatherLogo == null) {
        break missingId;
      }

      return new ActivityActivateGpsBinding((ConstraintLayout) rootView, btnGpsEnable,
          btnLocationSearch, textLocationSelect, weatherLogo);
    }
    // getResourceName turns the numeric ID into its resource name for the message. A
    // NullPointerException is thrown rather than a partly filled binding being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
