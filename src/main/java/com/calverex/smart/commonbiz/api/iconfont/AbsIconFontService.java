/*
 * The icon font service: the icon font's names (a name to its glyph). No file implements it.
 */
package com.calverex.smart.commonbiz.api.iconfont;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsIconFontService extends MicroService {
    public abstract Map<String, String> getIconFontMap();
}
