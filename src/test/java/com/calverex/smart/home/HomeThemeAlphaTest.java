/*
 * Drives an AlphaTransformer over one ThemeDataHolder, changing the holder between calls, and
 * reads the opacity it sets on a fresh GradientDrawable for each style number and dark-mode flag.
 */
package com.calverex.smart.home;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;

import com.calverex.smart.home.theme.api.HomeTheme;
import com.calverex.smart.home.theme.api.ThemeDataHolder;
import com.calverex.smart.home.theme.api.transformer.AlphaTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home theme's card opacity: a tab's own opacity, else the theme's; opaque in dark mode and in other styles. */
@RunWith(RobolectricTestRunner.class)
public class HomeThemeAlphaTest {

    @Test
    public void cardOpacityFollowsTheTabThenTheTheme() {
        ThemeDataHolder data = new ThemeDataHolder();
        data.setHomeTheme(new HomeTheme(0.5f));
        data.setCurrentTab("home");
        AlphaTransformer transformer = new AlphaTransformer(data);

        // The theme's 0.5 becomes 0.5 × 255 = 127.5, which is expected as 128.
        assertEquals("the theme's opacity", 128, transformer.transform(null, 2, false, new GradientDrawable()).getAlpha());
        data.getTabAlphas().put("home", 0.2f);
        // The tab entry, keyed by the current tab name, wins for style 2: 0.2 × 255 = 51.
        assertEquals("the tab's own opacity", 51, transformer.transform(null, 2, false, new GradientDrawable()).getAlpha());
        // Even with the tab entry set, style 3 still gets the theme's 128, so the tab value
        // applies only in style 2.
        assertEquals("style 3 keeps the theme's", 128, transformer.transform(null, 3, false, new GradientDrawable()).getAlpha());
        assertEquals("dark mode is opaque", 255, transformer.transform(null, 3, true, new GradientDrawable()).getAlpha());
        assertEquals("other styles are opaque", 255, transformer.transform(null, 1, false, new GradientDrawable()).getAlpha());
    }
}
