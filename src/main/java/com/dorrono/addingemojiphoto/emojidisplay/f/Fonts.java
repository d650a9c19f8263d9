/*
 * Loads both Quicksand typefaces from assets once, when the class is first used, so
 * App.getContext() must already return a context by then.
 */
package com.dorrono.addingemojiphoto.emojidisplay.f;

import android.graphics.Typeface;

import com.dorrono.addingemojiphoto.emojidisplay.App;

public class Fonts {

    public static final Typeface mediumFont = loadTypeface("fonts/Quicksand-Medium.ttf");
    public static final Typeface regularFont = loadTypeface("fonts/Quicksand-Regular.ttf");


    private static Typeface loadTypeface( String asset ){
        return Typeface.createFromAsset( App.getContext().getAssets(), asset );
    }
}
