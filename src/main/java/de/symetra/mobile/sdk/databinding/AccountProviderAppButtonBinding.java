/*
 * Wraps the account_provider_app_button layout, whose root view is itself the MaterialButton, so
 * the root and buttonApp point at the same object. Callers either inflate the layout or bind a
 * view they already hold, and both paths end in bind.
 */
package de.symetra.mobile.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.symetra.mobile.sdk.R;

public final class AccountProviderAppButtonBinding implements ViewBinding {
    private final MaterialButton rootView;
    public final MaterialButton buttonApp;

    private AccountProviderAppButtonBinding(MaterialButton rootView, MaterialButton buttonApp) {
        this.rootView = rootView;
        this.buttonApp = buttonApp;
    }

    @Override
    public MaterialButton getRoot() {
        return rootView;
    }

    public static AccountProviderAppButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static AccountProviderAppButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so parent only supplies layout params. The view is attached
        // afterwards only on request, and a null parent then throws at addView.
        View root = inflater.inflate(R.layout.account_provider_app_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static AccountProviderAppButtonBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // No child lookup is needed because the button is the root. A root of another type
            // throws ClassCastException here.
            MaterialButton button = (MaterialButton)rootView;
            return new AccountProviderAppButtonBinding((MaterialButton)rootView, button);
        }
    }
}
