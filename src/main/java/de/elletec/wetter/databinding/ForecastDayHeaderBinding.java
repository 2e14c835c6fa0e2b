/*
 * Binds the forecast_day_header layout, a ConstraintLayout root with one text view,
 * forecastDaySummaryText. inflate() loads it detached and attaches it only on request. bind()
 * resolves the text view or throws naming the missing ID.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ForecastDayHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView forecastDaySummaryText;

  private ForecastDayHeaderBinding(ConstraintLayout rootView,
      TextView forecastDaySummaryText) {
    this.rootView = rootView;
    this.forecastDaySummaryText = forecastDaySummaryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ForecastDayHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false the view is returned unattached for the caller to add. When it is
   * true, parent must be non-null or addView throws.
   */
  public static ForecastDayHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forecast_day_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ForecastDayHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.forecastDaySummaryText;
      TextView forecastDaySummaryText = ViewBindings.findChildViewById(rootView, id);
      if (forecastDaySummaryText == null) {
        break missingId;
      }

      return new ForecastDayHeaderBinding((ConstraintLayout) rootView, forecastDaySummaryText);
    }
    // Reached only through the break, when the text view is absent. getResourceName converts the
    // int ID into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
