/*
 * A part of the theme configuration (ThemeConfigBeanHolder keeps one of each): corner sizes the app sets beyond the theme's.
 */
package com.calverex.smart.theme.config.bean;

import androidx.annotation.Keep;

@Keep
public class CustomCornerValuesBean {
}
