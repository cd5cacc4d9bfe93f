// Stand-in for QMUI's display helper (obfuscated name no package holds): the display values
// DimensionHelper's names say, from the context's resources.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class new_ {
    private new_() {
    }

    private static int androidDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Status bar height in px. */
    public static int int__3(Context context) {
        return androidDimen(context, "status_bar_height");
    }

    /** Navigation bar height in px. */
    public static int new__2(Context context) {
        return androidDimen(context, "navigation_bar_height");
    }

    /** dp to px. */
    public static int for__4(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** sp to px. */
    public static int if__7(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** px to sp. */
    public static int int__4(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Screen density in dpi. */
    public static int goto__2(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.densityDpi;
    }
}
