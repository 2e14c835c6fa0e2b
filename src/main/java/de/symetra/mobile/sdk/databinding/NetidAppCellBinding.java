/*
 * Binds one netid_app_cell row: a ConstraintLayout root holding an image, a radio button and a
 * label, each of them required. inflate creates the row, optionally attaches it to a parent, and
 * passes it to bind. bind checks the three children in order and builds the binding only when all
 * are present. The fields are final, so a binding keeps referring to the views it was built with.
 */
package de.symetra.mobile.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import de.symetra.mobile.sdk.R;

public final class NetidAppCellBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ShapeableImageView netidAppCellImageView;
    public final RadioButton netidAppCellRadioButton;
    public final TextView netidAppCellTextView;

    private NetidAppCellBinding(ConstraintLayout rootView, ShapeableImageView netidAppCellImageView, RadioButton netidAppCellRadioButton, TextView netidAppCellTextView) {
        this.rootView = rootView;
        this.netidAppCellImageView = netidAppCellImageView;
        this.netidAppCellRadioButton = netidAppCellRadioButton;
        this.netidAppCellTextView = netidAppCellTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static NetidAppCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static NetidAppCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the row; addView runs below only if attachToParent is true,
        // and a null parent then throws.
        View root = inflater.inflate(R.layout.netid_app_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * A nested if-else chain keeps the same rules as the labeled-block bindings: lookups run
     * image, radio button, then text, and the first missing one is named in the exception.
     * Example: a row lacking only the text view passes the first two checks and throws for
     * netidAppCellTextView.
     */
    public static NetidAppCellBinding bind(View rootView) {
        int id = R.id.netidAppCellImageView;
        // The image must be a ShapeableImageView, not just any ImageView, or the cast throws
        // ClassCastException.
        ShapeableImageView netidAppCellImageView = (ShapeableImageView)ViewBindings.findChildViewById(rootView, id);
        if (netidAppCellImageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            id = R.id.netidAppCellRadioButton;
            RadioButton netidAppCellRadioButton = (RadioButton)ViewBindings.findChildViewById(rootView, id);
            if (netidAppCellRadioButton == null) {
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                id = R.id.netidAppCellTextView;
                TextView netidAppCellTextView = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (netidAppCellTextView == null) {
                    String missingId = rootView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                } else {
                    // Reached only when all three children exist. A root that is not a
                    // ConstraintLayout fails this cast with ClassCastException.
                    return new NetidAppCellBinding((ConstraintLayout)rootView, netidAppCellImageView, netidAppCellRadioButton, netidAppCellTextView);
                }
            }
        }
    }
}
