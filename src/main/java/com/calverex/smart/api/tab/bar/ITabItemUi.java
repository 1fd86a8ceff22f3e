/*
 * A tab bar item whose icon is tinted by the tab colours.
 */
package com.calverex.smart.api.tab.bar;

public interface ITabItemUi {
    void setIconColorFilter(int normalColor, int selectedColor);
}
