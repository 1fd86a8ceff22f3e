/*
 * A part of the theme configuration (ThemeConfigBeanHolder keeps one of each): the app's theme configuration: its colours, font, alphas, corners and dark theme.
 */
package com.calverex.smart.theme.config.bean;

import androidx.annotation.Keep;

@Keep
public class ThemeConfigBean {
}
