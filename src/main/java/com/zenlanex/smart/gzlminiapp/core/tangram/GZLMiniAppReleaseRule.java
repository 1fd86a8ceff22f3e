/*
 * Reads the mini-app release and feature switches from one JSON string held in the config center,
 * addressed by CONFIG_PATH and CONFIG_KEY. Every accessor fetches and parses that string again on
 * each call, so nothing is cached between calls. An empty string, a parse failure or an absent key
 * falls back to a per-switch default, which is false for most switches but true for the
 * cache-panel and download-job switches. Percentage rollouts are decided by bucketing the user's
 * uid hash into 0 to 99 and comparing the bucket with the configured threshold.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

/**
 * @Description 小程序的灰度开关以及各种其他开关
 */
public class GZLMiniAppReleaseRule {


    public static final String TAG = "GZLMiniAppReleaseRule";
    /**
     * CONFIG_PATH and CONFIG_KEY together address the config-center entry that getConfigStr reads.
     */
    private static final String CONFIG_PATH = "miniApp:ReleaseRule";
    private static final String CONFIG_KEY = "ReleaseRule";
    @Deprecated
    private static final String KEY_CACHE_PANEL_MINIAPP_SWITCH = "Android_cache_panel";
    @Deprecated
    private static final String KEY_CACHE_MINIAPP_SWITCH = "Android_cacheMiniAppSwitch";
    /**
     * This key is read as a JSON boolean.
     */
    private static final String KEY_DECODE_URL_ENABLE = "decode_url_enable";

    /**
     * Any nonzero int value enables the download job and 0 disables it.
     */
    private static final String KEY_DOWNLOADJOB_ENABLE = "android_downloadjob_enable";

    /**
     * This key is expected to hold a JSON array whose first two elements are ints.
     */
    private static final String QUICKJS_GRAY_RANGE = "Android_quickjs_gray_range";

    private static final String ANDROID_QJS_BLACK_LIST = "Android_qjs_black_list";

    private static final String KEY_CLOSE_LOADING_HOLD_TIME = "holdTime";

    private static final String KEY_CLOSE_HOME_PAGE_HOLD_TIME = "homePageHoldTime";

    /**
     * Only the value 1 closes the RN bridge.
     */
    private static final String KEY_CLOSE_RN_BRIDGE = "android_rn_close";

    /**
     * This key is returned as a raw int rather than as a boolean.
     */
    private static final String KEY_CLOSE_VERIFY_SIGN = "closeVerifySign";

    // code cache: 0-100 percentage rollout.
    private static final String KEY_CODE_CACHE_GRAY = "android_code_cache_gray";

    /** @param grayThreshold 0-100 灰度百分比; 100=全量, <=0 视为关闭 */
    private static boolean calculateGrayHit(int grayThreshold) {
        // Thresholds outside 1 to 100 count as off, so 0, -5 and 150 all give false rather than a
        // full rollout.
        if (grayThreshold <= 0 || grayThreshold > 100) {
            return false;
        }
        if (grayThreshold == 100) {
            return true;
        }
        // Without a uid the user is never placed in a rollout below 100.
        String uidHashStr = GZLWrapper.INSTANCE.getUid();
        if (uidHashStr == null) {
            return false;
        }
        // The bucket is stable per uid, so the same user gets the same answer on every call. For
        // example, a hash of -1234 gives 1234 % 100 = 34, which is a hit for a threshold of 50 and
        // a miss for a threshold of 30.
        return Math.abs(uidHashStr.hashCode()) % 100 < grayThreshold;
    }

    /**
     * 关闭rn bridge
     */
    public static boolean closeRNBridge() {
        String configStr = getConfigStr();
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject object = JSON.parseObject(configStr);
                if (object != null)
                {
                    // Only an exact 1 returns true. A value of 0 or 2, an absent key, or an
                    // exception returns false.
                    if (object.containsKey(KEY_CLOSE_RN_BRIDGE)) {
                        int switchOn = object.getIntValue(KEY_CLOSE_RN_BRIDGE);

                        if (switchOn == 1) {
                            return true;
                        } else {
                            return false;
                        }

                    }
                }
            } catch (Exception e) {
                GZLLog.e(TAG, "Parse config failed: " + configStr);
                return false;
            }
        }
        return false;
    }

    /** 0-100 灰度百分比阈值; 上限为 100 全量, <=0 视为关闭, 无该字段时返回 0 (安全默认) */
    private static int getCodeCacheGray() {
        return getConfigIntValue(KEY_CODE_CACHE_GRAY, 0);
    }

    /** code cache 是否启用 (灰度命中即为 true). */
    public static boolean isCodeCacheEnabled() {
        // The result is true only when the threshold is between 1 and 100 and the user's bucket is
        // below it, and an absent key gives threshold 0 and therefore false.
        return calculateGrayHit(getCodeCacheGray());
    }

    /**
     * Shared helper that re-parses the whole config each time. A null object or an absent key
     * yields defaultVal, and an exception while reading the value is logged and also yields
     * defaultVal.
     */
    private static int getConfigIntValue(String key, int defaultVal) {
        JSONObject object = parseConfigStr();
        if (object != null) {
            try {
                if (object.containsKey(key)) {
                    return object.getIntValue(key);
                }
            } catch (Exception e) {
                GZLLog.e(TAG, "Parse config failed: key=" + key, e);
            }
        }
        return defaultVal;
    }

    private static long getConfigLongValue(String key, long defaultVal) {
        JSONObject object = parseConfigStr();
        if (object != null) {
            try {
                if (object.containsKey(key)) {
                    return object.getLongValue(key);
                }
            } catch (Exception e) {
                GZLLog.e(TAG, "Parse config failed: key=" + key, e);
            }
        }
        return defaultVal;
    }

    @Nullable
    private static String[] getConfigStringArrayValue(String key) {
        JSONObject object = parseConfigStr();
        if (object != null) {
            try {
                if (object.containsKey(key)) {
                    JSONArray resultJSONArray = object.getJSONArray(key);
                    int length = resultJSONArray.size();
                    String[] resultValues = new String[length];
                    for (int index = 0 ; index < length ; ++index) {
                        resultValues[index] = resultJSONArray.get(index).toString();
                    }
                    return resultValues;
                }
            } catch (Exception e) {
                GZLLog.e(TAG, "Parse config failed: key=" + key, e);
            }
        }
        return null;
    }

    /**
     * Returns null for an empty config string or a parse failure, and callers treat null as no
     * configuration.
     */
    private static JSONObject parseConfigStr() {
        JSONObject object = null;
        String configStr = getConfigStr();
        if (!TextUtils.isEmpty(configStr)) {
            try {
                object = JSON.parseObject(configStr);
            } catch (Exception e) {
                GZLLog.e(TAG, "Parse config failed: " + configStr);
            }
        }
        return object;
    }

    public static int[] getQuickJSGrayRange() {
        // The pair {-1, -1} is returned when the config is empty, unparsable, or has no range key.
        int[] grayArr = new int[]{-1,-1};
        String configStr = getConfigStr();
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject object = JSON.parseObject(configStr);
                if (object != null)
                {
                    if (object.containsKey(QUICKJS_GRAY_RANGE)) {
                        // Only indices 0 and 1 are read, and extra elements are ignored. A shorter
                        // array or a null value throws inside the try block and falls back to {-1,
                        // -1}.
                        int[] parsedArr = new int[2];
                        JSONArray grayJsonArr = object.getJSONArray(QUICKJS_GRAY_RANGE);
                        parsedArr[0] = grayJsonArr.getIntValue(0);
                        parsedArr[1] = grayJsonArr.getIntValue(1);
                        return parsedArr;
                    }
                }
            } catch (Exception e) {
                GZLLog.e(TAG, "Parse config failed: " + configStr);
            }
        }
        return grayArr;
    }


    @Deprecated
    public static boolean isCachePanelSwitchOn() {
        // This switch defaults to true on an empty config, a parse failure or an absent key. When
        // the key is present, only 1 keeps it on and any other value turns it off.
        String configStr = getConfigStr();
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject object = JSON.parseObject(configStr);
                if (object != null)
                {
                    if (object.containsKey(KEY_CACHE_PANEL_MINIAPP_SWITCH)) {
                        long switchOn = object.getLongValue(KEY_CACHE_PANEL_MINIAPP_SWITCH);
                        if (switchOn == 1) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                GZLLog.e(TAG, "Parse config failed: " + configStr);
                return true;
            }
        }
        return true;
    }

    /**
     * Returns true only when the key is present with a true value. An empty config, an absent key
     * or a JSONException gives false.
     */
    public static boolean isDecodeUrl() {
        String configStr = getConfigStr();
        if (TextUtils.isEmpty(configStr)) {
            return false;
        } else {
            try {
                JSONObject object = JSON.parseObject(configStr);
                if (object != null) {
                    if (object.containsKey(KEY_DECODE_URL_ENABLE)) {
                        return object.getBoolean(KEY_DECODE_URL_ENABLE);
                    }
                }
            } catch (JSONException e) {
                GZLLog.w(TAG,e.getMessage());
                return false;
            }
        }

        return false;

    }

    private static String getConfigStr() {
        return GZLWrapper.INSTANCE.getConfigCenterJson(CONFIG_PATH, CONFIG_KEY);
    }


    /**
     * Download jobs stay enabled unless the key is present with the value 0. An empty config or
     * any exception keeps the default of true.
     */
    public static boolean isDownloadJobEnable() {
        String configStr = getConfigStr();
        if (TextUtils.isEmpty(configStr)) {
            return true;
        } else {
            try {
                JSONObject object = JSON.parseObject(configStr);
                if (object != null) {
                    if (object.containsKey(KEY_DOWNLOADJOB_ENABLE)) {
                        return object.getIntValue(KEY_DOWNLOADJOB_ENABLE) != 0;
                    }
                }
            } catch (Exception e) {
                GZLLog.e(TAG, "isDownloadJobEnable fetch failed: " + e.getMessage());
            }
        }

        return true;
    }


    /**
     * The boxed result is defaultValue on an empty config, a parse failure or an absent key.
     * Otherwise it is the configured long, in whatever unit callers apply.
     */
    public static Long getHomePageHoldTime(
            @SuppressWarnings("SameParameterValue") long defaultValue
    ) {
        String configStr = getConfigStr();
        if (TextUtils.isEmpty(configStr)) {
            return defaultValue;
        } else {
            try {
                JSONObject object = JSON.parseObject(configStr);
                if (object != null) {
                    if (object.containsKey(KEY_CLOSE_HOME_PAGE_HOLD_TIME)) {
                        return object.getLongValue(KEY_CLOSE_HOME_PAGE_HOLD_TIME);
                    }
                }
            } catch (Exception e) {
                GZLLog.e(TAG, "Parse config failed: " + configStr);
            }
            return defaultValue;
        }
    }

    /**
     * This reads the holdTime key with the same fallback rules as getHomePageHoldTime.
     */
    public static Long getHoldTime(
            @SuppressWarnings("SameParameterValue") long defaultValue
    ) {
        String configStr = getConfigStr();
        if (TextUtils.isEmpty(configStr)) {
            return defaultValue;
        } else {
            try {
                JSONObject object = JSON.parseObject(configStr);
                if (object != null) {
                    if (object.containsKey(KEY_CLOSE_LOADING_HOLD_TIME)) {
                        return object.getLongValue(KEY_CLOSE_LOADING_HOLD_TIME);
                    }
                }
            } catch (Exception e) {
                GZLLog.e(TAG, "Parse config failed: " + configStr);
            }
            return defaultValue;
        }

    }

    /**
     * Returns the configured int unchanged and 0 when the config is empty, the key is absent, or
     * parsing fails. Failures are printed as a stack trace rather than logged through GZLLog.
     */
    public static int isCloseVerifySign(){
        String configStr = getConfigStr();
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject object = JSON.parseObject(configStr);
                if (object != null)
                {
                    if (object.containsKey(KEY_CLOSE_VERIFY_SIGN)) {
                        int switchOn = object.getIntValue(KEY_CLOSE_VERIFY_SIGN);
                        return switchOn;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;

    }

}
