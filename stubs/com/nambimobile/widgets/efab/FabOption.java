// Stand-in for com.nambimobile.widgets:expandable-fab (FabOption), which Maven Central does not
// serve. One option button of an ExpandableFabLayout (an ImageButton: android:src sets its icon),
// shown while the layout is open, with a Label that the layout places beside it. Choosing an option
// closes the layout after its listener ran.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageButton;

public class FabOption extends ImageButton {

    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private final Label label;

    public FabOption(Context context) {
        this(context, null);
    }

    public FabOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new Label(context);
        label.setOnClickListener(view -> performClick());
        // The label text may come from the layout as app:label_text (a string or a @string reference);
        // the layout's resources must declare that attr.
        if (attrs != null) {
            int textRes = attrs.getAttributeResourceValue(APP_NAMESPACE, "label_text", 0);
            label.setLabelText(textRes != 0
                    ? context.getText(textRes) : attrs.getAttributeValue(APP_NAMESPACE, "label_text"));
        }
        setShown(false);
    }

    public Label getLabel() {
        return label;
    }

    void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The label is only null while the super constructor runs.
        if (label != null) {
            label.setVisibility(visibility);
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        ViewParent parent = getParent();
        if (parent instanceof ExpandableFabLayout) {
            ((ExpandableFabLayout) parent).setExpanded(false);
        }
        return handled;
    }
}
