package com.pelmelix.apps.pocketscan.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The help pages choose their text size by the screen width in dp, not in pixels. */
@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void widthIsPixelsOverDensity() {
        assertEquals(1233, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels);
        assertEquals(411, ScreenUtils.getScreenWidthDp(RuntimeEnvironment.getApplication()));
    }
}
