/*
 * The app shell's tab config file: its tabs and the tab selected when no other is asked for.
 */
package com.calverex.smart.appshell.model;

import com.calverex.smart.appshell.config.TabConfig;

import java.util.List;

public class TabModule {
    public List<TabConfig> tabList;
    public String defaultSelect;
}
