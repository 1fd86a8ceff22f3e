package com.calverex.stencil.component.webview.util;

/**
 * The stencil web container's text helper (in no file). What the code hides behind it is not
 * decoded here: the text is used as written.
 */
public final class AnonymizeUtil {
    private AnonymizeUtil() {
    }

    public static String tempRevert2y(String text) {
        return text;
    }
}
