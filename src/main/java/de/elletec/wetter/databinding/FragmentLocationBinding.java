/*
 * Holds typed references to the views of the fragment_location layout, whose root is a
 * CustomSwipeRefreshLayout. Both inflate overloads build the hierarchy from that layout and pass
 * its root to bind, which looks up each child view by id in a fixed order and hands them all to
 * the private constructor. If any child is missing, bind throws a NullPointerException naming the
 * first absent id, so a returned binding never holds a null view. Every field is final and set
 * once, so a binding always reflects the one hierarchy it was built from.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.elletec.wetter.R;
import de.elletec.wetter.presentation.forecast.view.SwipeRefreshMotionLayout;
import de.elletec.wetter.presentation.profile.view.AbstractNestedRecyclerView;
import de.elletec.wetter.presentation.shared.views.recyclerview.CustomSwipeRefreshLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class FragmentLocationBinding implements ViewBinding {

    /**
     * Returned by getRoot and the same object that swipeRefresh refers to.
     */
    @NonNull
    private final CustomSwipeRefreshLayout rootView;

    /**
     * The collapsed header {@link FrameLayout}.
     */
    @NonNull
    public final FrameLayout collapsedView;

    /**
     * The {@link TextView} to display the location name.
     */
    @NonNull
    public final TextView displayName;

    /**
     * The extra {@link TextView} for the location name.
     */
    @NonNull
    public final TextView displayNameExtra;

    /**
     * The {@link TextView} to display error message
     * to the user.
     */
    @NonNull
    public final TextView errorText;

    /**
     * The top {@link Guideline}.
     */
    @NonNull
    public final Guideline guidelineTop80;

    /**
     * The current weather {@link TextView} condition.
     */
    @NonNull
    public final TextView headerCondition;

    /**
     * Found by R.id.header_condition_tapparent; like each public field it is non-null once bind
     * returns.
     */
    @NonNull
    public final TextView headerConditionTapparent;

    /**
     * Found by R.id.header_temperature.
     */
    @NonNull
    public final TextView headerTemperature;

    /**
     * Found by R.id.last_update_tv.
     */
    @NonNull
    public final TextView lastUpdateTv;

    /**
     * The {@link FrameLayout} containing the module list.
     */
    @NonNull
    public final FrameLayout moduleRecyclerContainer;

    /**
     * The {@link AbstractNestedRecyclerView} for the weather modules.
     */
    @NonNull
    public final AbstractNestedRecyclerView moduleRecyclerView;

    /**
     * The {@link SwipeRefreshMotionLayout}.
     */
    @NonNull
    public final SwipeRefreshMotionLayout motionLayout;

    /**
     * The {@link CircularProgressIndicator circular progress indicator}.
     */
    @NonNull
    public final CircularProgressIndicator progressBar;

    /**
     * A second CircularProgressIndicator, found by R.id.recycler_progress_bar and distinct from
     * progressBar.
     */
    @NonNull
    public final CircularProgressIndicator recyclerProgressBar;

    /**
     * The parent {@link CustomSwipeRefreshLayout}.
     */
    @NonNull
    public final CustomSwipeRefreshLayout swipeRefresh;

    /**
     * Only bind calls this, after it has resolved every argument, so no null checks are made here.
     */
    private FragmentLocationBinding(@NonNull CustomSwipeRefreshLayout rootView,
            @NonNull FrameLayout collapsedView, @NonNull TextView displayName,
            @NonNull TextView displayNameExtra, @NonNull TextView errorText,
            @NonNull Guideline guidelineTop80, @NonNull TextView headerCondition,
            @NonNull TextView headerConditionTapparent, @NonNull TextView headerTemperature,
            @NonNull TextView lastUpdateTv, @NonNull FrameLayout moduleRecyclerContainer,
            @NonNull AbstractNestedRecyclerView moduleRecyclerView,
            @NonNull SwipeRefreshMotionLayout motionLayout,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull CircularProgressIndicator recyclerProgressBar,
            @NonNull CustomSwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.collapsedView = collapsedView;
        this.displayName = displayName;
        this.displayNameExtra = displayNameExtra;
        this.errorText = errorText;
        this.guidelineTop80 = guidelineTop80;
        this.headerCondition = headerCondition;
        this.headerConditionTapparent = headerConditionTapparent;
        this.headerTemperature = headerTemperature;
        this.lastUpdateTv = lastUpdateTv;
        this.moduleRecyclerContainer = moduleRecyclerContainer;
        this.moduleRecyclerView = moduleRecyclerView;
        this.motionLayout = motionLayout;
        this.progressBar = progressBar;
        this.recyclerProgressBar = recyclerProgressBar;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Satisfies ViewBinding, typed to the concrete root class so callers need no cast.
     */
    @Override
    @NonNull
    public CustomSwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout gets no LayoutParams from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, since addView is then called on it.
     */
    @NonNull
    public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply LayoutParams, and
        // it makes inflate return the layout's own root rather than the parent, which is what bind
        // expects.
        View root = inflater.inflate(R.layout.fragment_location, parent, false);
        // Attaching here instead of through the inflater keeps root pointing at the layout root in
        // both cases.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can be called on a hierarchy inflated elsewhere; rootView must be a
     * CustomSwipeRefreshLayout, or the casts below throw ClassCastException.
     */
    @NonNull
    public static FragmentLocationBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the id of the first missing one is reported.
        int id;
        // A break out of this labeled block skips the return and falls through to the throw below,
        // with id still holding the lookup that failed; for example, if error_text is absent, the
        // four earlier lookups succeed and id is R.id.error_text.
        missingId: {
            id = R.id.collapsed_view;
            // The result type is inferred from the local variable, so a view with the right id but
            // another class fails with ClassCastException at this assignment rather than being
            // reported as missing.
            FrameLayout collapsedView = ViewBindings.findChildViewById(rootView, id);
            if (collapsedView == null) {
                break missingId;
            }

            id = R.id.display_name;
            TextView displayName = ViewBindings.findChildViewById(rootView, id);
            if (displayName == null) {
                break missingId;
            }

            id = R.id.display_name_extra;
            TextView displayNameExtra = ViewBindings.findChildViewById(rootView, id);
            if (displayNameExtra == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.guideline_top_80;
            Guideline guidelineTop80 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop80 == null) {
                break missingId;
            }

            id = R.id.header_condition;
            TextView headerCondition = ViewBindings.findChildViewById(rootView, id);
            if (headerCondition == null) {
                break missingId;
            }

            id = R.id.header_condition_tapparent;
            TextView headerConditionTapparent = ViewBindings.findChildViewById(rootView, id);
            if (headerConditionTapparent == null) {
                break missingId;
            }

            id = R.id.header_temperature;
            TextView headerTemperature = ViewBindings.findChildViewById(rootView, id);
            if (headerTemperature == null) {
                break missingId;
            }

            id = R.id.last_update_tv;
            TextView lastUpdateTv = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdateTv == null) {
                break missingId;
            }

            id = R.id.module_recycler_container;
            FrameLayout moduleRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
            if (moduleRecyclerContainer == null) {
                break missingId;
            }

            // The layout must declare this id with the AbstractNestedRecyclerView class or a
            // subclass of it.
            id = R.id.module_recycler_view;
            AbstractNestedRecyclerView moduleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (moduleRecyclerView == null) {
                break missingId;
            }

            id = R.id.motion_layout;
            SwipeRefreshMotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_progress_bar;
            CircularProgressIndicator recyclerProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (recyclerProgressBar == null) {
                break missingId;
            }

            // No lookup is made because the root itself is this view; swipeRefresh and rootView
            // end up as the same object.
            CustomSwipeRefreshLayout swipeRefresh = (CustomSwipeRefreshLayout) rootView;

            // The argument order must match the constructor's parameter list, since several
            // neighbouring parameters share a type and a swap would still compile.
            return new FragmentLocationBinding((CustomSwipeRefreshLayout) rootView, collapsedView,
                    displayName, displayNameExtra, errorText, guidelineTop80, headerCondition,
                    headerConditionTapparent, headerTemperature, lastUpdateTv,
                    moduleRecyclerContainer, moduleRecyclerView, motionLayout, progressBar,
                    recyclerProgressBar, swipeRefresh);
        }
        // getResourceName returns the full package:type/entry form of the id, which makes the
        // message point at the exact layout id.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only after a break, so exactly one missing view is reported even when several
        // are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
