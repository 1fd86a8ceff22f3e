/*
 * A part of the theme configuration (ThemeConfigBeanHolder keeps one of each): one theme variant (the dark one) of the configuration.
 */
package com.calverex.smart.theme.config.bean;

import androidx.annotation.Keep;

@Keep
public class ThemeBean {
}
