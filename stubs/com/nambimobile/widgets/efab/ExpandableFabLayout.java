// Stand-in for com.nambimobile.widgets:expandable-fab (ExpandableFabLayout), which Maven Central does
// not serve. A small working view: holds one ExpandableFab and its FabOptions (direct children) and
// lays the options out in a column above the fab, each with its label to the left.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, whose layout is a CoordinatorLayout that animates its options open and shut
 * and can show an overlay behind them, this is a plain FrameLayout whose options switch visibility
 * at once. A second fab added here replaces the first, while the library keeps one fab per
 * orientation.
 */
public class ExpandableFabLayout extends FrameLayout {

    private final List<FabOption> options = new ArrayList<>();
    private ExpandableFab fab;
    private boolean expanded;

    public ExpandableFabLayout(Context context) {
        this(context, null);
    }

    public ExpandableFabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ExpandableFab) {
            fab = (ExpandableFab) child;
        } else if (child instanceof FabOption) {
            FabOption option = (FabOption) child;
            options.add(option);
            option.setShown(expanded);
            if (option.getLabel().getParent() == null) {
                addView(option.getLabel(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == fab) {
            fab = null;
        } else if (child instanceof FabOption && options.remove(child)) {
            removeView(((FabOption) child).getLabel());
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (FabOption option : options) {
            option.setShown(expanded);
        }
        requestLayout();
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (fab == null) {
            return;
        }
        // The fab sits at the bottom end; the options stack upwards from it, centred on it.
        int fabRight = getWidth() - getPaddingRight() - marginEnd(fab);
        int fabBottom = getHeight() - getPaddingBottom() - marginBottom(fab);
        int fabLeft = fabRight - fab.getMeasuredWidth();
        int fabTop = fabBottom - fab.getMeasuredHeight();
        fab.layout(fabLeft, fabTop, fabRight, fabBottom);

        int centerX = (fabLeft + fabRight) / 2;
        int nextBottom = fabTop - Math.round(fab.getFirstFabOptionMarginPx());
        int labelGap = Math.round(8 * getResources().getDisplayMetrics().density);
        for (FabOption option : options) {
            if (option.getVisibility() == GONE) {
                continue;
            }
            int width = option.getMeasuredWidth();
            int height = option.getMeasuredHeight();
            int optionLeft = centerX - width / 2;
            int optionTop = nextBottom - height;
            option.layout(optionLeft, optionTop, optionLeft + width, nextBottom);

            Label label = option.getLabel();
            if (label.getVisibility() != GONE) {
                int labelRight = optionLeft - labelGap;
                int labelTop = optionTop + (height - label.getMeasuredHeight()) / 2;
                label.layout(labelRight - label.getMeasuredWidth(), labelTop, labelRight,
                        labelTop + label.getMeasuredHeight());
            }
            nextBottom = optionTop - Math.round(fab.getSuccessiveFabOptionMarginPx());
        }
    }

    private static int marginEnd(View view) {
        return view.getLayoutParams() instanceof MarginLayoutParams
                ? ((MarginLayoutParams) view.getLayoutParams()).rightMargin : 0;
    }

    private static int marginBottom(View view) {
        return view.getLayoutParams() instanceof MarginLayoutParams
                ? ((MarginLayoutParams) view.getLayoutParams()).bottomMargin : 0;
    }
}
