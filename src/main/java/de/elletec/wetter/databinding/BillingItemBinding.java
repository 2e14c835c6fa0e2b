/*
 * Binds the billing_item layout: a MaterialCardView containing name, price, insteadPrice and order
 * texts, the LinearLayout billingActivText and a circular progress indicator. inflate() loads the
 * layout without attaching it and adds it to the parent only on request. bind() resolves the six
 * children in declaration order and also exposes the card itself as billingItemRoot. Any absent
 * child stops binding with a NullPointerException naming its resource.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.elletec.wetter.R;

public final class BillingItemBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final LinearLayout billingActivText;

  public final MaterialCardView billingItemRoot;

  public final TextView billingName;

  public final TextView billingOrderText;

  public final TextView billingPrice;

  public final CircularProgressIndicator billingPurchaseInProgress;

  public final TextView insteadPrice;

  private BillingItemBinding(MaterialCardView rootView,
      LinearLayout billingActivText, MaterialCardView billingItemRoot,
      TextView billingName, TextView billingOrderText,
      TextView billingPrice,
      CircularProgressIndicator billingPurchaseInProgress,
      TextView insteadPrice) {
    this.rootView = rootView;
    this.billingActivText = billingActivText;
    this.billingItemRoot = billingItemRoot;
    this.billingName = billingName;
    this.billingOrderText = billingOrderText;
    this.billingPrice = billingPrice;
    this.billingPurchaseInProgress = billingPurchaseInProgress;
    this.insteadPrice = insteadPrice;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static BillingItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to inflater.inflate stops the inflater from attaching, so root is always the
   * inflated card. It is added to parent only when attachToParent is true, and parent must then be
   * non-null.
   */
  public static BillingItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BillingItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.billingActivText;
      LinearLayout billingActivText = ViewBindings.findChildViewById(rootView, id);
      if (billingActivText == null) {
        break missingId;
      }

      // The card needs no lookup because it is the root view itself, cast unchecked to
      // MaterialCardView. billingItemRoot and getRoot() therefore return the same object.
      MaterialCardView billingItemRoot = (MaterialCardView) rootView;

      id = R.id.billingName;
      TextView billingName = ViewBindings.findChildViewById(rootView, id);
      if (billingName == null) {
        break missingId;
      }

      id = R.id.billingOrderText;
      TextView billingOrderText = ViewBindings.findChildViewById(rootView, id);
      if (billingOrderText == null) {
        break missingId;
      }

      id = R.id.billingPrice;
      TextView billingPrice = ViewBindings.findChildViewById(rootView, id);
      if (billingPrice == null) {
        break missingId;
      }

      id = R.id.billingPurchaseInProgress;
      // Lookup order decides which ID is reported. If both billingPrice and
      // billingPurchaseInProgress are missing, the message names billingPrice, because its check
      // breaks first.
      CircularProgressIndicator billingPurchaseInProgress = ViewBindings.findChildViewById(rootView, id);
      if (billingPurchaseInProgress == null) {
        break missingId;
      }

      id = R.id.insteadPrice;
      TextView insteadPrice = ViewBindings.findChildViewById(rootView, id);
      if (insteadPrice == null) {
        break missingId;
      }

      return new BillingItemBinding((MaterialCardView) rootView, billingActivText, billingItemRoot,
          billingName, billingOrderText, billingPrice, billingPurchaseInProgress, insteadPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
