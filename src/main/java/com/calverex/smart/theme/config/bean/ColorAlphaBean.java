/*
 * A part of the theme configuration (ThemeConfigBeanHolder keeps one of each): the alpha steps the theme's colours take.
 */
package com.calverex.smart.theme.config.bean;

import androidx.annotation.Keep;

@Keep
public class ColorAlphaBean {
}
