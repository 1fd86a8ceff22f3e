/*
 * Reads the app shell's tab config from a JSON file of the app's assets; null when the file is
 * missing or not a tab module.
 */
package com.calverex.smart.appshell.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.appshell.model.TabModule;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AppShellConfigLoader {
    private static final String TAG = "AppShellConfigLoader";

    private AppShellConfigLoader() {
    }

    public static TabModule getTabModuleInfo(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(out.toString(StandardCharsets.UTF_8.name()), TabModule.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "no tab config " + fileName + ": " + e);
            return null;
        }
    }
}
