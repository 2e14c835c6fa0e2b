// Stand-in for com.nambimobile.widgets:expandable-fab (ExpandableFab), which Maven Central does not
// serve. The main button of an ExpandableFabLayout: a click opens or closes the layout's options.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageButton;

public class ExpandableFab extends ImageButton {

    private float firstFabOptionMarginPx;
    private float successiveFabOptionMarginPx;

    public ExpandableFab(Context context) {
        this(context, null);
    }

    public ExpandableFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        firstFabOptionMarginPx = 16 * density;
        successiveFabOptionMarginPx = 16 * density;
        setClickable(true);
    }

    public float getFirstFabOptionMarginPx() {
        return firstFabOptionMarginPx;
    }

    /** Gap between the fab and the first option. */
    public void setFirstFabOptionMarginPx(float marginPx) {
        firstFabOptionMarginPx = marginPx;
        requestLayout();
    }

    public float getSuccessiveFabOptionMarginPx() {
        return successiveFabOptionMarginPx;
    }

    /** Gap between one option and the next. */
    public void setSuccessiveFabOptionMarginPx(float marginPx) {
        successiveFabOptionMarginPx = marginPx;
        requestLayout();
    }

    @Override
    public boolean performClick() {
        ViewParent parent = getParent();
        if (parent instanceof ExpandableFabLayout) {
            ((ExpandableFabLayout) parent).toggle();
        }
        return super.performClick();
    }
}
