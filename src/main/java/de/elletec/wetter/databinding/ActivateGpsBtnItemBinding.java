/*
 * Binds the activate_gps_btn_item layout. inflate() loads it unattached and optionally adds it to
 * a parent, then bind() finds the icon and text children by ID and wraps them with the root. The
 * ConstraintLayout root is exposed twice, through getRoot() and as gpsEnableRoot.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ActivateGpsBtnItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout gpsEnableRoot;

  public final ImageView gpsIconView;

  public final TextView gpsTextView;

  private ActivateGpsBtnItemBinding(ConstraintLayout rootView,
      ConstraintLayout gpsEnableRoot, ImageView gpsIconView,
      TextView gpsTextView) {
    this.rootView = rootView;
    this.gpsEnableRoot = gpsEnableRoot;
    this.gpsIconView = gpsIconView;
    this.gpsTextView = gpsTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivateGpsBtnItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivateGpsBtnItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is always the inflated layout itself rather than the
    // parent. When attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activate_gps_btn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivateGpsBtnItemBinding bind(View rootView) {
    int id;
    // Each lookup sets id before its null check, so when a break leaves the labelled block, id
    // holds the first child not found and feeds the error message.
    missingId: {
      ConstraintLayout gpsEnableRoot = (ConstraintLayout) rootView;

      id = R.id.gps_icon_view;
      ImageView gpsIconView = ViewBindings.findChildViewById(rootView, id);
      if (gpsIconView == null) {
        break missingId;
      }

      id = R.id.gps_text_view;
      TextView gpsTextView = ViewBindings.findChildViewById(rootView, id);
      if (gpsTextView == null) {
        break missingId;
      }

      return new ActivateGpsBtnItemBinding((ConstraintLayout) rootView, gpsEnableRoot,
          gpsIconView, gpsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
