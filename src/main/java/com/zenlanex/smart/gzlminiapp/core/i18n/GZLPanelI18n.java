/*
 * Caches one mini-app's language pack on disk, keyed by pid, language and version, and publishes
 * its content as shared state. saveLangFile first deletes every cached file for that language,
 * then runs the key-debug processing and keeps only one region's section (by default the app's
 * current language). It writes that section to the versioned path and then calls setLangData.
 * needUpdateI18n goes the other way: when the cached file for the given version already holds a
 * section for the app language, it loads that file into langData and reports NO_NEED. setLangData
 * stores the wrapped payload in the static langData and also pushes it to the matching MiniApp
 * when one is registered.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;

import files.FileUtils2;

public class GZLPanelI18n {
    /**
     * Appended after the language and before the version in getI18nFile, so it ends up in the
     * middle of the name rather than at its end.
     */
    private static final String I18N_FILE_TYPE = ".json";

    /**
     * Shared static payload, replaced by every setLangData call whatever the pid, so it holds
     * whichever mini-app's language was loaded last.
     */
    private static JSONObject langData;

    /**
     * A null callback makes this a no-op; an empty or null path is reported as onFail(null); both
     * outcomes are delivered on the main thread.
     */
    private static void callbackOnMainThread(final String filePath, final IGZLResultCallback2<String> callback) {
        if (callback == null)
            return;

        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(filePath))
                    callback.onSuccess(filePath);
                else
                    callback.onFail(null);
            }
        });
    }

    /**
     * 删除下载目录下以该语言为前缀的已缓存文件
     */
    private static void deleteOtherLangByPid(String pid, @Nullable String lang) {
        String i18nDir = GZLSandboxMiniApp.getInstance().getI18nDir(pid);
        File i18nFile = new File(i18nDir);
        if (i18nFile.exists()) {
            for (File f : i18nFile.listFiles()) {
                if (f != null && f.isFile() && f.exists()) {
                    String fileName = f.getName();
                    if (fileName != null) {
                        // Matching by the prefix lang + "_" removes every cached version of this
                        // language and leaves other languages alone; with a null lang the prefix
                        // becomes "null_".
                        if (fileName.startsWith(lang + "_")) {
                            f.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * 语言文件中是否存在对应region
     */
    public static boolean existI18nRegions(String pid, String lang, String region, long version) {
        // Looks inside the file for this exact version; missing or unparsable files also give
        // false.
        String filePath = getI18nFile(pid, lang, version);
        return isLangJsonRegionExists(filePath, region);
    }


    /**
     * 语言文件路径
     */
    public static String getI18nFile(String pid, String lang, long version) {
        // Example: lang "en" and version 3 give "<i18nDir>/en_.json3".
        StringBuilder sb = new StringBuilder();
        sb.append(GZLSandboxMiniApp.getInstance().getI18nDir(pid));
        sb.append(File.separator).append(lang).append("_");
        sb.append(I18N_FILE_TYPE).append(version);
        return sb.toString();
    }

    public static JSONObject getLangData() {
        return langData;
    }

    private static boolean isLangJsonRegionExists(String filePath, @NonNull String region) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(region))
            return false;

        if (FileUtils2.isFileExists(filePath)) {
            String content = GZLFileUtils.readStringFromFile(filePath);
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject contentJsonObj = JSON.parseObject(content);
                    if (contentJsonObj != null) {
                        // Any JSON object under the region counts, even an empty "{}", because its
                        // serialized text is never empty; a malformed file's JSONException ends in
                        // false.
                        if (contentJsonObj.containsKey(region)) {
                            JSONObject regionJsonObj = contentJsonObj.getJSONObject(region);
                            if (!TextUtils.isEmpty(regionJsonObj.toJSONString())) {
                                return true;
                            }
                        }
                    }
                } catch (JSONException ignored) {
                    // nothing to handle
                }
            }
        }
        return false;
    }

    public enum UpdateStatus {
        NO_NEED,
        ALL_NEED
    }

    /**
     * 若存在区域文件则不需要重新进行注载
     *
     * @return 是否需要更新
     */
    public static UpdateStatus needUpdateI18n(String pid, String userLang, long version, String miniAppId) {
        // Reuses the cache only when this version's file has a section for the current app
        // language, and as a side effect loads and publishes it; every other case asks for a full
        // reload.
        String objFile = GZLPanelI18n.getI18nFile(pid, userLang, version);
        if (FileUtils2.isFileExists(objFile)) {
            String appLang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
            if (GZLPanelI18n.existI18nRegions(pid, userLang, appLang, version)) {
                String jsonString = GZLPanelI18n.readLanString(pid, userLang, version);
                setLangData(jsonString, pid, miniAppId);
                return UpdateStatus.NO_NEED;
            } else {
                return UpdateStatus.ALL_NEED;
            }
        }

        return UpdateStatus.ALL_NEED;
    }

    public static String readLanString(String pid, String userLang, long version) {
        return GZLFileUtils.readFileToString(GZLPanelI18n.getI18nFile(pid, userLang, version));
    }

    /**
     * save  to local language json file
     *
     * @param pid           小程序id
     * @param lang          保存的语言type
     * @param langVersion   语言包版本
     * @param jsonString    语言包
     * @param miniAppId     小程序id
     */
    public static void saveLangFile(String pid, @Nullable String lang, long langVersion, String jsonString, String miniAppId, IGZLResultCallback2<String> callback) {
        // The file is written on the calling thread; only the callback is posted to the main
        // thread.
        String filePath = saveLangFile(pid, lang, langVersion, jsonString, miniAppId);
        callbackOnMainThread(filePath, callback);
    }

    private static void setLangData(String jsonString, String pid, String miniAppId) {
        JSONObject jsonObject = JSON.parseObject(jsonString);
        setLangData(jsonObject, pid, miniAppId);
    }

    public static void setLangData(JSONObject jsonObject, String pid, String miniAppId) {
        String appLang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
        // Wraps the content as {"langKey": appLang, "langContent": ...}; the key is the app's
        // current language, not the lang the file was saved under.
        JSONObject data = new JSONObject();
        data.put("langKey", appLang);
        data.put("langContent", jsonObject);
        langData = data;
        // The MiniApp copy is updated only when an app instance is registered for this pid and
        // miniAppId.
        MiniApp app = GZLMiniAppManager.getInstance().getMiniApp(pid, miniAppId);
        if (app != null) {
            app.setLangData(data);
        }
    }

    public static String saveLangFile(String pid, @Nullable String lang, long langVersion, String jsonString, String miniAppId, @Nullable String region) {
        //删除该语言已缓存的旧文件
        deleteOtherLangByPid(pid, lang);
        jsonString = GZLI18nKeyDebugUtils.INSTANCE.i18nOriginalProcess(jsonString, lang, pid);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        String filePath = getI18nFile(pid, lang, langVersion);
        JSONObject langJsonObject = JSON.parseObject(jsonString);
        // Only the requested region is kept; when the pack has no such key, nothing is written and
        // null is returned.
        if (!langJsonObject.containsKey(region)) {
            return null;
        }
        JSONObject regionObj = langJsonObject.getJSONObject(region);
        // A region key present with a null value is stored as an empty object.
        if (regionObj == null) {
            regionObj = new JSONObject();
        }
        JSONObject localObj = new JSONObject();
        localObj.put(region, regionObj);
        jsonString = localObj.toJSONString();
        if (!TextUtils.isEmpty(jsonString)) {
            // Publishing happens only after a successful write; setLangData re-parses the trimmed
            // string, so the published content holds just the one region.
            if (GZLFileUtils.byteToFile(jsonString.getBytes(), filePath)) {
                setLangData(jsonString, pid, miniAppId);
                return filePath;
            }
        }

        return null;
    }

    /**
     * Replaces the shared payload exactly as given, without the langKey wrapper and without
     * touching any MiniApp.
     */
    public static void setLangData(JSONObject langData1) {
        langData = langData1;
    }

    @Nullable
    public static String saveLangFile(String pid, @Nullable String lang, long langVersion, String jsonString, String miniAppId) {
        // The region defaults to the app's current language.
        return saveLangFile(pid, lang, langVersion, jsonString, miniAppId, GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext()));
    }
}
