/*
 * A Robolectric shadow for Toast. Its makeText builds the toast through ShadowToast, then gives it
 * the platform's transient_notification layout as its view, so code that reads or watches a text
 * toast's view finds one.
 */
package com.obraren.antiaddictionsdk;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives a text toast the platform's text-toast view, as a device does for apps targeting 29.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // The layout is looked up by name in the system resources, not in the app's resources.
        int layout = Resources.getSystem().getIdentifier("transient_notification", "layout", "android");
        toast.setView(LayoutInflater.from(context).inflate(layout, null));
        return toast;
    }
}
