/*
 * Loads kit JavaScript from the app's assets and joins it into one script that defines
 * getNativeKits(), which runs the code of each requested kit and then returns
 * window.__nativeRegisterKits. getKitJSByName reads single kits and keeps them, and the asset
 * listing, in static state. getKitJSs builds the script for a given set, or for all group-version
 * keys when the set is null. Only that all-kits result is cached, both as text and as a JsScript.
 */
package com.zenlanex.smart.gzlminiapp.core.kit;

import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GZLKitJSCache {
    public static final String TAG = "GZLKitJSCache";
    private final static String KIT_JS_NAME_HEADER = "miniapp_";
    private final static String KIT_JS_ASSETS_DIR = "kit_js";
    /**
     * Reread while still null or empty, so a failed listing is retried on the next lookup.
     */
    private static String[] listJsPaths = null;
    /**
     * Only non-empty scripts are stored, so a kit with no asset is searched for again on every
     * call.
     */
    private static final Map<String,String> mapKitJSs = new HashMap<String,String>();

    /**
     * Returns the cached code, or finds "miniapp_" + name + ".js" in the listing and reads it;
     * name "Foo" reads kit_js, File.separator, miniapp_Foo.js. An empty name, a missing file or an
     * empty read all give "".
     */
    public static String getKitJSByName(String name) {
        if(TextUtils.isEmpty(name)){return "";}
        if(mapKitJSs.containsKey(name)){
            String strKitJs = mapKitJSs.get(name);
            if(!TextUtils.isEmpty(strKitJs)){ return strKitJs; }
        }
        if(null == listJsPaths || listJsPaths.length <= 0) {
            AssetManager am = GZLMiniAppUtil.getApplication().getAssets();
            try {
                listJsPaths = am.list(KIT_JS_ASSETS_DIR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(null != listJsPaths && listJsPaths.length > 0) {
            String fileName = KIT_JS_NAME_HEADER + name + ".js";
            for (String path : listJsPaths) {
                if (TextUtils.equals(path, fileName)) {
                    String fullPath = KIT_JS_ASSETS_DIR + File.separator + path;
                    String script = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), fullPath);
                    if (!TextUtils.isEmpty(script)) {
                        mapKitJSs.put(name,script);
                        return script;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Written only by a null-set call to getKitJSs that found kit names.
     */
    private static String fullKits = null;
    /**
     * 获取所有 JsKit 的 JS 代码
     *
     * @return 所有 JsKit 的 JS 代码
     */
    public static String getKitJSs() {
        return getKitJSs(null);
    }

    private static JsScript fullKitJsScript = null;
    public static JsScript getKitJsScript() {
        return getKitJsScript(null);
    }

    /**
     * Throws IllegalStateException off the main thread, and the set must be non-null. An empty set
     * evaluates nothing and yields an empty set; otherwise the script is evaluated with no result
     * callback and the same set is returned.
     */
    public static Set<String> injectExternalWebViewKitJS(WebView webView, Set<String> jsKitInternal) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException();
        }
        if (jsKitInternal.isEmpty()) return Collections.emptySet();
        webView.evaluateJavascript(GZLKitJSCache.getKitJSs(jsKitInternal), null);
        return jsKitInternal;
    }


    /**
     * 获取 JsKit 的 JS 代码
     *
     * @param jsKitInternal 包含的 JsKit 列表
     * @return JsKit 的 JS 代码
     */
    public static String getKitJSs(@Nullable Set<String> jsKitInternal) {
        if(null == jsKitInternal && null != fullKits){
            return fullKits;
        }
        // This builder only feeds the log line below.
        StringBuilder builderJSKits = new StringBuilder();
        //Array&Set
        Set<String>kitNames = jsKitInternal;
        if(null == kitNames){
            // With no group version map, kitNames stays null and "" is returned uncached.
            Map<String,String> groupVersionMap = GZLMiniAppVersion.getCBTGroupVersion();
            if(null != groupVersionMap) {
                kitNames = groupVersionMap.keySet();
                builderJSKits.append("all");
            }
        } else {
            for (String strkitName : kitNames){
                builderJSKits.append(strkitName).append(",");
            }
        }
        //debug
        GZLLog.i("launch step","getKitJSs: " + builderJSKits);

        if(null == kitNames || kitNames.isEmpty()){
            return "";
        }

        StringBuilder builderFullkitJs = new StringBuilder();
        builderFullkitJs.append("function getNativeKits(){");
        // The kit named T_Y_Replace.T_Y() + "Kit" is read from the BizKit asset instead.
        String modifiedKitName = T_Y_Replace.T_Y() + "Kit";
        boolean toValued = false;
        // Each kit adds its code and a newline, even when empty: kits {"A","B"} with only A
        // present give "function getNativeKits(){" + A + "\n\n;return
        // window.__nativeRegisterKits;};\n".
        for (String strkitName : kitNames){
            String actualKitName = modifiedKitName.equals(strkitName) ? "BizKit" : strkitName;
            String strKitCode = GZLKitJSCache.getKitJSByName(actualKitName);
            if(!TextUtils.isEmpty(strKitCode)){ toValued = true; }
            builderFullkitJs.append(strKitCode).append("\n");
        }
        // Added only when some code was found, so the return stays a separate statement.
        if(toValued){ builderFullkitJs.append(";"); }
        builderFullkitJs.append("return window.__nativeRegisterKits;};\n");
        String strFullkitJs = builderFullkitJs.toString();
        if(null == jsKitInternal){
            fullKits = strFullkitJs;
        }
        return strFullkitJs;
    }

    public static JsScript getKitJsScript(@Nullable Set<String> jsKitInternal) {
        if(null == jsKitInternal && null != fullKitJsScript){
            return fullKitJsScript;
        } else {
            // Set-specific or empty results are rebuilt on every call.
            String strKitJs = getKitJSs(jsKitInternal);
            JsScript script = new StringJsScriptImpl(strKitJs, "kit.js");
            if (null == jsKitInternal && !TextUtils.isEmpty(strKitJs)) {
                fullKitJsScript = script;
            }
            return script;
        }
    }
}
