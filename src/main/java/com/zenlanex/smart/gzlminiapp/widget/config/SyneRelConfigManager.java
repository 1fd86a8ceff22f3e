/*
 * Reads the widget-config.json file from a mini app's widget resource directory and parses it into
 * a SyneRelConfig with fastjson. The directory comes from the sandbox singleton, and the file is
 * read only when SyneRelUtil reports a widget package in that directory.
 */
package com.zenlanex.smart.gzlminiapp.widget.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.widget.bean.SyneRelConfig;
import com.zenlanex.smart.gzlminiapp.widget.util.SyneRelUtil;

import java.io.File;

public class SyneRelConfigManager {
    public static final String WIDGET_CONFIG_JSON_NAME = "widget-config.json";
    public static SyneRelConfig parseWidgetConfigJson(MiniAppInfo miniAppInfo) {
        String syneRelResourceDir = GZLSandboxMiniApp.getInstance().getSyneRelResourceDir(miniAppInfo);
        if (SyneRelUtil.isWidgetPacExist(syneRelResourceDir)) {
            String widgetCfgPath = new StringBuilder(syneRelResourceDir).append(File.separator).append(WIDGET_CONFIG_JSON_NAME).toString();
            String jsonStr = GZLFileUtils.readFileToString(widgetCfgPath);
            if (!TextUtils.isEmpty(jsonStr)) {
                return JSON.parseObject(jsonStr, SyneRelConfig.class);
            }
        }
        // Null covers both a missing widget package and an empty read result, so callers must
        // check for it.
        return null;
    }
}
