/*
 * The app's icon font service: its typeface is the app's icon font (assets/iconfont.ttf, the one the
 * add-device pages draw with), and its names are the glyph table beside it (assets/iconfont.json: a
 * name to its glyph text). No file names a glyph of that font, so the table ships empty.
 */
package com.calverex.smart.commonbiz.iconfont;

import android.graphics.Typeface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class IconFontServiceImpl extends AbsIconFontService {
    private static final String TAG = "IconFontService";

    private Map<String, String> names;
    private Typeface typeface;

    @Override
    public synchronized Map<String, String> getIconFontMap() {
        if (names == null) {
            Map<String, String> table = new HashMap<>();
            try (InputStream in = mBase.getAssets().open("iconfont.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                JSONObject glyphs = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                for (String name : glyphs.keySet()) table.put(name, glyphs.getString(name));
            } catch (IOException | RuntimeException e) {
                L.e(TAG, "no icon font table: " + e);
            }
            names = table;
        }
        return names;
    }

    @Override
    public synchronized Typeface loadIconFont() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(mBase.getAssets(), "iconfont.ttf");
        }
        return typeface;
    }
}
