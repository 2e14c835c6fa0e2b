/*
 * Maps the views of the fragment_authorization_login layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads create the root view and hand it to
 * bind. bind looks up eight required children by id in a fixed order and builds the binding only
 * when each of them is found. Otherwise it throws a NullPointerException naming the first absent
 * id, and no partial binding is ever returned.
 */
package de.symetra.mobile.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.symetra.mobile.sdk.R;

/**
 * The root ConstraintLayout stays private behind getRoot, while each child found by bind is
 * exposed as a public final field that is non-null once bind returns.
 */
public final class FragmentAuthorizationLoginBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton fragmentAuthorizationButtonAgreeAndContinue;
    public final MaterialButton fragmentAuthorizationButtonCloseContinue;
    public final LinearLayout fragmentAuthorizationButtonContainerLayout;
    public final View fragmentAuthorizationDivider;
    public final ImageView fragmentAuthorizationNetidLogoImageView;
    public final TextView fragmentAuthorizationNetidTextView;
    public final ConstraintLayout fragmentAuthorizationTitleContainerLayout;
    public final TextView fragmentAuthorizationTitleTextView;

    /**
     * This constructor is private, so instances come only from bind, which null-checks every child
     * argument before calling it.
     */
    private FragmentAuthorizationLoginBinding(ConstraintLayout rootView, MaterialButton fragmentAuthorizationButtonAgreeAndContinue, MaterialButton fragmentAuthorizationButtonCloseContinue, LinearLayout fragmentAuthorizationButtonContainerLayout, View fragmentAuthorizationDivider, ImageView fragmentAuthorizationNetidLogoImageView, TextView fragmentAuthorizationNetidTextView, ConstraintLayout fragmentAuthorizationTitleContainerLayout, TextView fragmentAuthorizationTitleTextView) {
        this.rootView = rootView;
        this.fragmentAuthorizationButtonAgreeAndContinue = fragmentAuthorizationButtonAgreeAndContinue;
        this.fragmentAuthorizationButtonCloseContinue = fragmentAuthorizationButtonCloseContinue;
        this.fragmentAuthorizationButtonContainerLayout = fragmentAuthorizationButtonContainerLayout;
        this.fragmentAuthorizationDivider = fragmentAuthorizationDivider;
        this.fragmentAuthorizationNetidLogoImageView = fragmentAuthorizationNetidLogoImageView;
        this.fragmentAuthorizationNetidTextView = fragmentAuthorizationNetidTextView;
        this.fragmentAuthorizationTitleContainerLayout = fragmentAuthorizationTitleContainerLayout;
        this.fragmentAuthorizationTitleTextView = fragmentAuthorizationTitleTextView;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, matching the cast applied to the
     * root in bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAuthorizationLoginBinding inflate(LayoutInflater inflater) {
        // Inflates without a container, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FragmentAuthorizationLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. When attachToParent is true, the view is
        // added just after, and a null parent then causes a NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_authorization_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the required ids, not only one produced by inflate. The
     * root itself must be a ConstraintLayout, or the final constructor call fails with
     * ClassCastException.
     */
    public static FragmentAuthorizationLoginBinding bind(View rootView) {
        // The first required view that is missing ends the lookup; its id is reported.
        int id;
        // Each step stores its id before the lookup, so when a break leaves the block, id holds
        // exactly the id that failed. Example: if the agree button is found but the close-continue
        // button is not, id equals R.id.fragmentAuthorizationButtonCloseContinue on exit.
        missingId: {
            id = R.id.fragmentAuthorizationButtonAgreeAndContinue;
            // The cast to the declared widget type throws ClassCastException if a view with this
            // id has another type. A null result passes the cast and is caught by the check below.
            MaterialButton fragmentAuthorizationButtonAgreeAndContinue = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationButtonAgreeAndContinue == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationButtonCloseContinue;
            MaterialButton fragmentAuthorizationButtonCloseContinue = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationButtonCloseContinue == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationButtonContainerLayout;
            LinearLayout fragmentAuthorizationButtonContainerLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationButtonContainerLayout == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationDivider;
            // The divider is kept as a plain View, so no cast applies and any view type carrying
            // this id is accepted.
            View fragmentAuthorizationDivider = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationDivider == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationNetidLogoImageView;
            ImageView fragmentAuthorizationNetidLogoImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationNetidLogoImageView == null) {
                break missingId;
            }

            id = R.id.fragmentAuthorizationNetidTextView;
            TextView fragmentAuthorizationNetidTextView = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (fragmentAuthorizationNetidTextView == null) {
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

            // Reached only when all eight lookups returned non-null. The root cast happens here,
            // after the children have been checked.
            return new FragmentAuthorizationLoginBinding((ConstraintLayout)rootView, fragmentAuthorizationButtonAgreeAndContinue, fragmentAuthorizationButtonCloseContinue, fragmentAuthorizationButtonContainerLayout, fragmentAuthorizationDivider, fragmentAuthorizationNetidLogoImageView, fragmentAuthorizationNetidTextView, fragmentAuthorizationTitleContainerLayout, fragmentAuthorizationTitleTextView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id is unknown to rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
