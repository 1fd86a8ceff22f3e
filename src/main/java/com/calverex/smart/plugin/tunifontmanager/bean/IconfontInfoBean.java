/*
 * The icon font's names (a name to its glyph) that the TUNI font plug-in answers.
 */
package com.calverex.smart.plugin.tunifontmanager.bean;

import java.util.Map;

public class IconfontInfoBean {
    public Map<String, String> nameMap;
}
