package com.calverex.smart.theme.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calverex.android.dynamic_resource_api.AbsThingResourceService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.dynamic.resource.api.AbsThemeDynamicResourceService;
import com.calverex.smart.theme.dynamic.resource.core.ThingThemeRes;
import com.evteria.smart.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dynamic theme, through its services' module table rows: nothing is replaced until a theme is
 * loaded, then a resource the theme names takes its value (a size in pixels, rounded down for an
 * offset and up for a size) and one it does not name keeps the app's own; a reload with the
 * default theme drops the earlier values.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicThemeTest {
    @After
    public void closeTheDynamicTheme() {
        ThingTheme.INSTANCE.setDynamicToggleOn(false);
        ThingThemeRes.INSTANCE.clear();
    }

    @Test
    public void aLoadedThemeReplacesTheResourcesItNames() {
        AbsThemeDynamicResourceService loader = MicroContext.findServiceByInterface(AbsThemeDynamicResourceService.class.getName());
        AbsThingResourceService resources = MicroContext.findServiceByInterface(AbsThingResourceService.class.getName());
        assertNull(resources.getColor(R.color.thing_theme_color_m1));

        loader.loadThemeConfig("{\"colors\":{\"thing_theme_color_m1\":\"#FF112233\"},\"dimens\":{\"thing_theme_dimen_p2\":12.5}}", true);
        assertEquals(0xFF112233, (int) resources.getColor(R.color.thing_theme_color_m1));
        assertEquals(0xFF112233, resources.getColorStateList(R.color.thing_theme_color_m1, null).getDefaultColor());
        assertNull(resources.getColor(R.color.thing_theme_color_b1));
        assertEquals(12, (int) resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_p2));
        assertEquals(13, (int) resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_p2));

        loader.loadThemeConfig("{\"colors\":{\"thing_theme_color_b1\":\"#FF000000\"}}", true);
        assertNull(resources.getColor(R.color.thing_theme_color_m1));
        assertEquals(0xFF000000, (int) resources.getColor(R.color.thing_theme_color_b1));
    }
}
