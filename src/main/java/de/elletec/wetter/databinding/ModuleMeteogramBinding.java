/*
 * Binds the module_meteogram layout, whose CardView root is exposed both as the root and as
 * meteogramModuleCardView. Two children, a MeteogramRecyclerView and a week label, are found by id
 * in bind. inflate inflates the layout, optionally attaches it, then delegates to bind, which
 * throws with the name of the first missing id.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.forecast.view.MeteogramRecyclerView;

public final class ModuleMeteogramBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView instance as rootView, not a separate child.
   */
  @NonNull
  public final CardView meteogramModuleCardView;

  @NonNull
  public final MeteogramRecyclerView meteogramScrollview;

  @NonNull
  public final TextView meteogramWeekText;

  private ModuleMeteogramBinding(@NonNull CardView rootView,
      @NonNull CardView meteogramModuleCardView,
      @NonNull MeteogramRecyclerView meteogramScrollview, @NonNull TextView meteogramWeekText) {
    this.rootView = rootView;
    this.meteogramModuleCardView = meteogramModuleCardView;
    this.meteogramScrollview = meteogramScrollview;
    this.meteogramWeekText = meteogramWeekText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleMeteogramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleMeteogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true requires a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.module_meteogram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleMeteogramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before missing children are checked.
      CardView meteogramModuleCardView = (CardView) rootView;

      // The scroll view is checked before the week text, so when both are missing only
      // meteogram_scrollview is named.
      id = R.id.meteogram_scrollview;
      MeteogramRecyclerView meteogramScrollview = ViewBindings.findChildViewById(rootView, id);
      if (meteogramScrollview == null) {
        break missingId;
      }

      id = R.id.meteogram_week_text;
      TextView meteogramWeekText = ViewBindings.findChildViewById(rootView, id);
      if (meteogramWeekText == null) {
        break missingId;
      }

      return new ModuleMeteogramBinding((CardView) rootView, meteogramModuleCardView,
          meteogramScrollview, meteogramWeekText);
    }
    // Reached only via a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
