/*
 * A UI kit view that takes the id of a theme style.
 */
package com.calverex.smart.widget.api;

public interface IThingBaseConfig {
    void setThemeId(String themeId);
}
