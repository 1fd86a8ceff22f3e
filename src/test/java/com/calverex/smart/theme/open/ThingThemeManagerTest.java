package com.calverex.smart.theme.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calverex.smart.optimus.sdk.ThingOptimusSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The theme palette by UI role, found through the optimus managers of the module table. */
@RunWith(RobolectricTestRunner.class)
public class ThingThemeManagerTest {

    @Test
    public void paletteComesFromTheThemeColours() {
        IThingThemeManager theme = ThingOptimusSdk.getManager(IThingThemeManager.class);
        assertEquals(0xFFFF5A28, theme.getThemeColor());
        assertEquals(0xFFF3F4F6, theme.getBackgroundColor());
        assertEquals(0xE6000000, theme.getHeadLineColor());
        // Made once, then kept.
        assertSame(theme, ThingOptimusSdk.getManager(IThingThemeManager.class));
        // An interface no row names has no manager.
        assertNull(ThingOptimusSdk.getManager(Runnable.class));
    }
}
