/*
 * Registers the app's icon font under the family name "iconfont" in the shared FontRegistry. The
 * icon font service is looked up once, when the singleton is created. initFonts then loads the
 * Typeface from that service and stores it as the NORMAL style of that family; with no service or
 * no typeface it does nothing.
 */
package com.calverex.smart.panel.react_native.utils;

import android.graphics.Typeface;

import fonts.FontRegistry;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;

import java.util.HashMap;

public class FontManager {
   public static class Holder {
        static final FontManager INSTANCE = new FontManager();
    }
    public static FontManager getInstance() {
        return FontManager.Holder.INSTANCE;
    }

    private AbsIconFontService iconFontService;

    private FontManager () {
        iconFontService = (AbsIconFontService) MicroContext.getServiceManager().findServiceByInterface(AbsIconFontService.class.getName());
    }

    public void initFonts() {
        if (iconFontService != null) {
            Typeface typeface = iconFontService.loadIconFont();
            HashMap<String, FontRegistry.FontFamily> fontFamilyMap = FontRegistry.getInstance().fontFamilies;
            if (typeface != null) {
                FontRegistry.FontFamily fontFaceMap = fontFamilyMap.get("iconfont");
                // Creates and stores the family on first registration; later calls reuse it and
                // replace only the NORMAL typeface, leaving other styles in place.
                if (fontFaceMap == null) {
                    fontFaceMap = new FontRegistry.FontFamily();
                    fontFamilyMap.put("iconfont", fontFaceMap);
                }
                fontFaceMap.typefaces.put(Typeface.NORMAL, typeface);
            }
        }
    }
}
