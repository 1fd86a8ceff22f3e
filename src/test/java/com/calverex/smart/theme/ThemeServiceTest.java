package com.calverex.smart.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Xml;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.api.AbsThemeService;
import com.calverex.smart.theme.api.ThemeCallback;
import com.calverex.smart.theme.dynamic.resource.bean.Element;
import com.calverex.smart.theme.dynamic.resource.core.XmlParser;
import com.calverex.smart.theme.util.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * The theme service of the module table keeps a preview's theme configuration until it is
 * dropped, and its listeners as they were registered: one added twice is held twice and each
 * removal drops one. A drawable's XML is read as a tree of elements; a broken one as an empty element.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeServiceTest {

    @Test
    public void aPreviewThemeIsKeptUntilDroppedAndListenersAsRegistered() {
        AbsThemeService theme = MicroContext.findServiceByInterface(AbsThemeService.class.getName());
        theme.registerPreviewThemeConfig("{\"colors\":{\"M1\":\"#FF5A28\"}}");
        assertEquals("{\"colors\":{\"M1\":\"#FF5A28\"}}", SPManager.INSTANCE.getPreviewTheme());
        theme.unregisterPreviewThemeConfig();
        assertEquals("", SPManager.INSTANCE.getPreviewTheme());

        ThemeCallback listener = isDark -> { };
        int before = theme.getThemeCallbacks().size();
        theme.registerThemeCallback(listener);
        theme.registerThemeCallback(listener);
        theme.getThemeCallbacks().clear();
        assertEquals(before + 2, theme.getThemeCallbacks().size());
        theme.unregisterThemeCallback(listener);
        assertEquals(before + 1, theme.getThemeCallbacks().size());
    }

    private static Element parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return XmlParser.INSTANCE.parse(parser);
    }

    @Test
    public void aDrawablesXmlIsReadAsATreeAndABrokenOneAsEmpty() throws Exception {
        Element layers = parse("<layer-list><item top=\"2\" left=\"4\"><shape/></item><item/></layer-list>");
        assertEquals("layer-list", layers.getTag());
        assertEquals(2, layers.getChildren().length);
        Element item = layers.getChildren()[0];
        assertEquals("top", item.getAttributes()[0].getName());
        assertEquals("4", item.getAttributes()[1].getValue());
        assertEquals("shape", item.getChildren()[0].getTag());

        assertNull(parse("<selector><item></selector>").getTag());
    }
}
