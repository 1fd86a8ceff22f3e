/*
 * Calls ReflectUtils.invoke on a private overloaded method, with a String, then an int boxed to
 * Integer, then a String again, so an overload kept from the previous call would fail the third
 * assert.
 */
package com.calverex.stencil.component.webview.xmlmanager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** ReflectUtils' calls by name. */
public class ReflectUtilsTest {

    static class Label {
        private String describe(String text) {
            return "text " + text;
        }

        private String describe(int number) {
            return "number " + number;
        }
    }

    @Test
    public void anOverloadIsChosenByTheArgumentsTypes() {
        Label label = new Label();

        assertEquals("text a", ReflectUtils.invoke(label, "describe", "a"));
        assertEquals("number 5", ReflectUtils.invoke(label, "describe", 5));
        assertEquals("text b", ReflectUtils.invoke(label, "describe", "b"));
    }
}
