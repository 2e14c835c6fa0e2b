/*
 * Maps the views of the fragment_authorization_permission layout to typed final fields, including
 * a ListView that holds the app cells. Both inflate overloads produce the root view and delegate
 * to bind. bind checks nine required children in a fixed order and builds the binding only when
 * each is present. The first absent child stops the process with a NullPointerException carrying
 * its resource name, so callers never receive a binding with null fields.
 */
package de.symetra.mobile.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.symetra.mobile.sdk.R;

/**
 * The root ConstraintLayout is reachable only through getRoot; the nine public final fields are
 * set once, in the private constructor.
 */
public final class FragmentAuthorizationPermissionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ListView fragmentAuthorizationAppCellContainer;
    public final MaterialButton fragmentAuthorizationButtonAgreeAndContinue;
    public final MaterialButton fragmentAuthorizationButtonClose;
    public final LinearLayout fragmentAuthorizationButtonContainerLayout;
    public final View fragmentAuthorizationDivider;
    public final TextView fragmentAuthorizationLegalInfoTextView;
    public final ImageView fragmentAuthorizationLogoImageView;
    public final ConstraintLayout fragmentAuthorizationTitleContainerLayout;
    public final TextView fragmentAuthorizationTitleTextView;

    /**
     * This constructor is private and is called solely from bind, after every child argument has
     * passed its null check.
     */
    private FragmentAuthorizationPermissionBinding(ConstraintLayout rootView, ListView fragmentAuthorizationAppCellContainer, MaterialButton fragmentAuthorizationButtonAgreeAndContinue, MaterialButton fragmentAuthorizationButtonClose, LinearLayout fragmentAuthorizationButtonContainerLayout, View fragmentAuthorizationDivider, TextView fragmentAuthorizationLegalInfoTextView, ImageView fragmentAuthorizationLogoImageView, ConstraintLayout fragmentAuthorizationTitleContainerLayout, TextView fragmentAuthorizationTitleTextView) {
        this.rootView = rootView;
        this.fragmentAuthorizationAppCellContainer = fragmentAuthorizationAppCellContainer;
        this.fragmentAuthorizationButtonAgreeAndContinue = fragmentAuthorizationButtonAgreeAndContinue;
        this.fragmentAuthorizationButtonClose = fragmentAuthorizationButtonClose;
        this.fragmentAuthorizationButtonContainerLayout = fragmentAuthorizationButtonContainerLayout;
        this.fragmentAuthorizationDivider = fragmentAuthorizationDivider;
        this.fragmentAuthorizationLegalInfoTextView = fragmentAuthorizationLegalInfoTextView;
        this.fragmentAuthorizationLogoImageView = fragmentAuthorizationLogoImageView;
        this.fragmentAuthorizationTitleContainerLayout = fragmentAuthorizationTitleContainerLayout;
        this.fragmentAuthorizationTitleTextView = fragmentAuthorizationTitleTextView;
    }

    /**
     * Returns the root typed as ConstraintLayout, the same type bind casts rootView to.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAuthorizationPermissionBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means the inflated root gets no container layout params and stays
        // detached.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FragmentAuthorizationPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and the manual addView below runs only when
        // attachToParent is true. Passing true with a null parent fails there with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_authorization_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Works on any view whose subtree holds these ids, not only on views from inflate. The root
     * must be a ConstraintLayout, or the cast in the constructor call throws ClassCastException.
     */
    public static FragmentAuthorizationPermissionBinding bind(View rootView) {
        // The first required view that is missing ends the lookup; its id is reported.
        int id;
        // id is reassigned before every lookup, so on a break it names the child that was missing.
        // Example: if only the legal info text view is absent, the first five checks pass and id
        // equals R.id.fragmentAuthorizationLegalInfoTextView when control leaves the block.
        missingId: {
            id = R.id.fragmentAuthorizationAppCellContainer;
            // The cell container must be a ListView. A view of another type under this id throws
            // ClassCastException, while a missing one yields null and breaks out below.
            ListView fragmentAuthorizationAppCellContainer = (ListView)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationAppCellContainer == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationButtonAgreeAndContinue;
            MaterialButton fragmentAuthorizationButtonAgreeAndContinue = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationButtonAgreeAndContinue == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationButtonClose;
            MaterialButton fragmentAuthorizationButtonClose = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationButtonClose == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationButtonContainerLayout;
            LinearLayout fragmentAuthorizationButtonContainerLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationButtonContainerLayout == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationDivider;
            // The divider has no cast, so whatever view carries this id is accepted as long as it
            // exists.
            View fragmentAuthorizationDivider = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationDivider == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationLegalInfoTextView;
            TextView fragmentAuthorizationLegalInfoTextView = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationLegalInfoTextView == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationLogoImageView;
            // The logo must be an ImageView or a subclass, or the cast throws ClassCastException.
            ImageView fragmentAuthorizationLogoImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationLogoImageView == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationTitleContainerLayout;
            ConstraintLayout fragmentAuthorizationTitleContainerLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationTitleContainerLayout == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationTitleTextView;
            TextView fragmentAuthorizationTitleTextView = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationTitleTextView == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeeded; the root is cast only at this point.
            return new FragmentAuthorizationPermissionBinding((ConstraintLayout)rootView, fragmentAuthorizationAppCellContainer, fragmentAuthorizationButtonAgreeAndContinue, fragmentAuthorizationButtonClose, fragmentAuthorizationButtonContainerLayout, fragmentAuthorizationDivider, fragmentAuthorizationLegalInfoTextView, fragmentAuthorizationLogoImageView, fragmentAuthorizationTitleContainerLayout, fragmentAuthorizationTitleTextView);
        }
        // Converts the failing numeric id into its readable resource name for the exception
        // message. An id unknown to these resources makes getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
