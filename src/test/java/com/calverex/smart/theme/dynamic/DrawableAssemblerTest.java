/*
 * Turns inline drawable XML into platform drawables through the two steps the theme uses: the pull
 * parser reads the text into an Element tree, and DrawableAssembler builds a Drawable from that
 * tree against the Robolectric application context. The single test checks that a selector
 * switches between its items as its state changes, that a layer list keeps its layer count and a
 * layer's inset, and that a colour given as a theme-attribute reference yields null instead of a
 * drawable.
 */
package com.calverex.smart.theme.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Xml;

import com.calverex.smart.theme.dynamic.resource.bean.Element;
import com.calverex.smart.theme.dynamic.resource.core.DrawableAssembler;
import com.calverex.smart.theme.dynamic.resource.core.XmlParser;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * A theme's drawable XML, parsed and assembled: a selector whose pressed state is a rounded red
 * shape and whose default is a green colour, a layer list with an inset layer, and an element that
 * names a theme attribute, which cannot be built.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawableAssemblerTest {
    /**
     * Each root element declares the android prefix so that a parser processing namespaces can
     * resolve the android: attributes such as android:color and android:left.
     */
    private static final String NS = " xmlns:android=\"http://schemas.android.com/apk/res/android\"";

    private static Drawable assemble(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // Features of an XmlPullParser are set before input is given; with namespace processing
        // on, attribute names arrive without the android: prefix and carry the namespace
        // separately.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        Element root = XmlParser.INSTANCE.parse(parser);
        Context context = RuntimeEnvironment.getApplication();
        return DrawableAssembler.INSTANCE.assemble(context, root, null);
    }

    @Test
    public void aThemesDrawableXmlIsAssembled() throws Exception {
        Drawable selector = assemble("<selector" + NS + "><item android:state_pressed=\"true\"><shape>"
                + "<solid android:color=\"#FFFF0000\"/><corners android:radius=\"4px\"/></shape></item>"
                + "<item android:drawable=\"#FF00FF00\"/></selector>");
        assertTrue(selector instanceof StateListDrawable);
        // Only the first item carries state_pressed, so this state selects it and getCurrent
        // returns the GradientDrawable built from its shape, with a solid red fill and 4px corners
        // that give a radius of 4 pixels.
        selector.setState(new int[]{android.R.attr.state_pressed});
        GradientDrawable pressed = (GradientDrawable) selector.getCurrent();
        assertEquals(0xFFFF0000, pressed.getColor().getDefaultColor());
        assertEquals(4f, pressed.getCornerRadius(), 0.01f);
        // An empty state array matches only the item without state attributes, the second one,
        // whose inline colour is built as a ColorDrawable.
        selector.setState(new int[0]);
        assertEquals(0xFF00FF00, ((ColorDrawable) selector.getCurrent()).getColor());

        LayerDrawable layers = (LayerDrawable) assemble("<layer-list" + NS + "><item android:drawable=\"#FF000000\"/>"
                + "<item android:left=\"2px\"><color android:color=\"#FFFFFFFF\"/></item></layer-list>");
        assertEquals(2, layers.getNumberOfLayers());
        // Layer 1 is the second item, whose android:left of 2px becomes a left inset of 2 pixels.
        assertEquals(2, layers.getLayerInsetLeft(1));

        assertNull(assemble("<color" + NS + " android:color=\"?attr/colorPrimary\"/>"));
    }
}
