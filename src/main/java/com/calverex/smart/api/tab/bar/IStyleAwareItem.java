/*
 * A tab bar item that names its style (e.g. "bottom_icon_style").
 */
package com.calverex.smart.api.tab.bar;

public interface IStyleAwareItem {
    String style();
}
