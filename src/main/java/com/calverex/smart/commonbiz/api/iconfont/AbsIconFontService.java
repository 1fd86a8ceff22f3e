/*
 * The icon font service: the icon font's names (a name to its glyph) and its typeface (the app's:
 * commonbiz/iconfont/IconFontServiceImpl).
 */
package com.calverex.smart.commonbiz.api.iconfont;

import android.graphics.Typeface;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsIconFontService extends MicroService {
    public abstract Map<String, String> getIconFontMap();

    public abstract Typeface loadIconFont();
}
