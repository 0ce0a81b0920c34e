package com.pelmelix.apps.pocketscan.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * The screen width in dp: pixels divided by the density, e.g. 1080 px at density 3 gives 360.
     */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }
}
