/*
 * Binds the login_continue_button layout, whose LinearLayout root holds one required
 * MaterialButton. inflate builds the view, and bind checks that the button exists below the root
 * before wrapping both.
 */
package de.symetra.mobile.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.symetra.mobile.sdk.R;

/**
 * The LinearLayout root is private behind getRoot, and the single button field is final and
 * non-null once bind returns.
 */
public final class LoginContinueButtonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton buttonLoginContinue;

    private LoginContinueButtonBinding(LinearLayout rootView, MaterialButton buttonLoginContinue) {
        this.rootView = rootView;
        this.buttonLoginContinue = buttonLoginContinue;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LoginContinueButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static LoginContinueButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only for layout params. Attaching
        // happens afterwards on request, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.login_continue_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static LoginContinueButtonBinding bind(View rootView) {
        // One lookup needs no labeled block. A missing button throws at once with its resource
        // name, and a root that is not a LinearLayout fails the cast in the constructor call.
        int id = R.id.buttonLoginContinue;
        MaterialButton buttonLoginContinue = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
        if (buttonLoginContinue == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            return new LoginContinueButtonBinding((LinearLayout)rootView, buttonLoginContinue);
        }
    }
}
