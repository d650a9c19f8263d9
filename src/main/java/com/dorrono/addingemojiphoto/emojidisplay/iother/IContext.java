/*
 * An Application that stores itself in a static field during onCreate; getContext returns null
 * until that has run.
 */
package com.dorrono.addingemojiphoto.emojidisplay.iother;

import android.app.Application;
import android.content.Context;

public class IContext extends Application {
    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this ;
    }
}
