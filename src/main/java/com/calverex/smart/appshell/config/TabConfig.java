/*
 * One tab of the app shell's tab config (assets/tab_config.json): its name, the ITabGetter class
 * that makes it, the link a tab without a page opens, whether its icon is tinted, and its index
 * among the page tabs (set while parsing).
 */
package com.calverex.smart.appshell.config;

public class TabConfig {
    public String name;
    public String tabGetter;
    public String url;
    public Boolean isNormalTint;
    public Boolean isSelectTint;
    public int index = -1;
}
