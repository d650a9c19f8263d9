/*
 * A TextView that sets the shared regular typeface from Fonts in every constructor, so instances
 * built in code or inflated from XML start with it.
 */
package com.dorrono.addingemojiphoto.emojidisplay.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorrono.addingemojiphoto.emojidisplay.f.Fonts;

public class TextViewRegularFont extends TextView {

    public TextViewRegularFont(Context context) {
        super(context);
        setFont();
    }

    public TextViewRegularFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public TextViewRegularFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Public, so the regular font can be reapplied after another setTypeface.
     */
    public void setFont() {
        setTypeface(Fonts.regularFont);
    }
}
