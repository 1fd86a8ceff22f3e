/*
 * A part of the theme configuration (ThemeConfigBeanHolder keeps one of each): the theme's named colours.
 */
package com.calverex.smart.theme.config.bean;

import androidx.annotation.Keep;

@Keep
public class ColorBean {
}
