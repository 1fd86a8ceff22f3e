/*
 * Holds one process-wide ThemeConfigBean in static state, alongside static default beans for
 * colors, fonts, alpha values, corners, a theme and custom colors; callers read it only through
 * getThemeConfigBean.
 */
package com.calverex.smart.theme.config.bean;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public class ThemeConfigBeanHolder {

    /**
     * Volatile so that a value published by one thread is visible to other threads reading through
     * getThemeConfigBean.
     */
    private volatile static ThemeConfigBean INSTANCE;
    private static ColorBean colors = new ColorBean();
    private static FontBean font = new FontBean();
    private static ColorAlphaBean colorAlpha = new ColorAlphaBean();
    private static CornerBean corner = new CornerBean();
    private static Float maskAlpha = 0f;
    private static ThemeBean black = new ThemeBean();
    private static HashMap<String, String> customColors = new HashMap<>();
    private static CustomCornerValuesBean customCornerValuesBean = new CustomCornerValuesBean();

    static {
        // Runs after the field initializers above, because static initializers execute in textual
        // order, so the default beans already exist at this point.
        initThemeConfigBean();
    }

    /**
     * Throwing here, rather than leaving the body empty, makes even reflective construction fail.
     */
    private ThemeConfigBeanHolder(){
        throw new UnsupportedOperationException("Can't construct ThemeConfigBeanHolder.");
    }

    public static ThemeConfigBean getThemeConfigBean(){
        return INSTANCE;
    }

    /** The custom colours by name ("#RRGGBB" or "#AARRGGBB"), as the loaded theme configuration gives them. */
    public static HashMap<String, String> getCustomColors() {
        return customColors;
    }

    public static void initThemeConfigBean(){
    }
}
