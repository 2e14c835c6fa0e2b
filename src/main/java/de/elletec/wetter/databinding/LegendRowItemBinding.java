/*
 * Gives typed access to the colour card and the label of the legend_row_item layout. The inflate
 * overloads inflate the layout without attaching it, add it to the parent only on request, and
 * pass the root to bind. bind finds the two children by id and throws if either is absent. The
 * root must be a ConstraintLayout because bind casts it.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class LegendRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView legendColor;

  @NonNull
  public final TextView legendText;

  private LegendRowItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView legendColor,
      @NonNull TextView legendText) {
    this.rootView = rootView;
    this.legendColor = legendColor;
    this.legendText = legendText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegendRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into layout
    // params; whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegendRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legend_row_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegendRowItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run legend_color first, then legend_text, so when both are missing only legend_color
    // appears in the message.
    missingId: {
      id = R.id.legend_color;
      CardView legendColor = ViewBindings.findChildViewById(rootView, id);
      if (legendColor == null) {
        break missingId;
      }

      id = R.id.legend_text;
      TextView legendText = ViewBindings.findChildViewById(rootView, id);
      if (legendText == null) {
        break missingId;
      }

      return new LegendRowItemBinding((ConstraintLayout) rootView, legendColor, legendText);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
