// Stand-in for com.nambimobile.widgets:expandable-fab (Label), which Maven Central does not serve.
// The text shown beside a FabOption.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class Label extends TextView {

    public Label(Context context) {
        super(context);
    }

    public CharSequence getLabelText() {
        return getText();
    }

    public void setLabelText(CharSequence text) {
        setText(text);
    }

    public void setLabelFont(Typeface font) {
        setTypeface(font);
    }
}
