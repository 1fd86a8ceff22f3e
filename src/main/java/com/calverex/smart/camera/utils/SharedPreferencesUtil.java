/*
 * Stores camera settings in one process-wide ICameraSp store that is created lazily, and keys each
 * value by the caller's name, normally a device id, so that entries for different devices share
 * the store without clashing. Every instance read or write goes through getSp(), which builds the
 * store once, and then through wrapKey(), which adds the instance name to the key. The static
 * helpers use two backends: the boolean flags and time-zone setting go to PreferencesUtil with
 * unscoped keys, while the per-device config strings go to the shared store and fall back to
 * PreferencesUtil on reads.
 */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraSp;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;

public class SharedPreferencesUtil {

    public static final String SPU_IPC = "ipc_sharePreference";
    public static final String SPU_CAMERA_MULTI_GUIDE = "is_multi_guide";
    public static final String SPU_DOORBELL_PERMISSION_GUIDE = "spu_doorbell_permission_guide";
    //4G 配置
    public static final String SPU_IPC_PRODUCT_CONFIG_4G = "spu_ipc_product_config_4g";

    public static final String SHARE_PERFRENCE_IPC_PERMISSION = "ipc_permission";
    public static final String SHARE_PERFRENCE_IPC_UI_THEME = "ipc_ui_theme";
    public static final String SHARE_PERFRENCE_IPC_STORAGE_PERMISSION = "storage_permisson";
    public static final String SHARE_PERFRENCE_IPC_AUDIO_PERMISSION = "audio_permisson";

    public final static String SPU_CAMERA_MOTION_IVA = "ipc_camera_motion_iva";
    public final static String SPU_CAMERA_MOTION_CROSS_LINE_IVA = "ipc_camera_motion_cross_line_iva";
    public final static String SPU_CAMERA_MOTION_IVA_STYLE = "ipc_camera_motion_iva_style";
    public final static String SPU_CAMERA_MOTION_IVA_COLOR = "ipc_camera_motion_iva_color";
    public final static String SPU_CAMERA_MOTION_IVA_WIDTH = "ipc_camera_motion_iva_width";
    public final static String SPU_CAMERA_MOTION_CROSS_LINE_WIDTH = "ipc_camera_motion_cross_line_width";
    public final static String SPU_CAMERA_MOTION_CROSS_LINE_FPS = "ipc_camera_motion_cross_line_fps";
    public final static String SPU_CAMERA_MOTION_IVA_FPS = "ipc_camera_motion_iva_fps";
    public static final String SHARE_PREFERENCE_IPC_MULTI_WAKEUP = "ipc_multi_wakeup";
    public static final String IS_SHOW_PERMISSION = "is_show_permission";
    public static final String SPU_SCREEN_CAMERA_PERMISSION_GUIDE = "spu_screen_camera_permission_guide";

    public static final String SPU_IPC_USE_DEVICE_TIME_ZONE = "spu_ipc_use_device_time_zone";

    /**
     * Suffix added to every key by wrapKey; it stays null after the no-argument constructor, so
     * keys then end in the text "null".
     */
    private String name;

    /**
     * Volatile so the double-checked creation in getSp publishes a fully built store to other
     * threads.
     */
    private static volatile ICameraSp cameraSp;

    /**
     * Only deviceId is kept; it scopes all keys this instance reads and writes.
     */
    public SharedPreferencesUtil(Context context, String deviceId) {
        this.name = deviceId;
    }

    public SharedPreferencesUtil() {
    }

    /**
     * Creates the store at most once, under the class lock. The store name is fixed by whichever
     * call comes first: it comes from the SDK builder if a camera instance exists then, and
     * otherwise it is SPU_IPC. Later changes in the SDK do not switch stores.
     */
    public static ICameraSp getSp() {
        if (cameraSp == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (cameraSp == null) {
                    String spName = SPU_IPC;
                    IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
                    if (cameraInstance != null){
                        spName = cameraInstance.getBuilderInstance().getSpName();
                    }
                    cameraSp = new SecuritySpImpl(AppUtils.getContext(), spName);
                }
            }
        }
        // Logs the store only until the first call that reaches this line sets isLog.
        if (!isLog) {
            L.i("SharedPreferencesUtil", "init: " + cameraSp.toString());
            isLog = true;
        }
        return cameraSp;
    }

    /**
     * Always returns null; callers must use the typed put and get methods.
     */
    @Deprecated
    public SharedPreferences getSP() {
        return null;
    }

    @Deprecated
    public SharedPreferences.Editor getEditor() {
        return null;
    }

    public void putStringValue(String key, String data) {
        getSp().putString(wrapKey(key), data);
    }

    public void putIntValue(String key, int data) {
        getSp().putInt(wrapKey(key), data);
    }

    public void putLongValue(String key, long data) {
        getSp().putLong(wrapKey(key), data);
    }

    public void putBooleanValue(String key, boolean data) {
        getSp().putBoolean(wrapKey(key), data);
    }

    /**
     * The second argument is the default, passed unchanged to the store along with the scoped key.
     */
    public String getStringValue(String key, String data) {
        return getSp().getString(wrapKey(key), data);
    }

    public int getIntValue(String key, int data) {
        return getSp().getInt(wrapKey(key), data);
    }

    public long getLongValue(String key, long data) {
        return getSp().getLong(wrapKey(key), data);
    }

    public boolean getBooleanValue(String key, boolean data) {
        return getSp().getBoolean(wrapKey(key), data);
    }

    /**
     * Calls clear on the whole shared store with no key scoping, so it is not limited to this
     * instance's name.
     */
    public void clear() {
        getSp().clear();
    }

    // Keys are scoped by this instance's name.
    private String wrapKey(String key) {
        // For example, key "ipc_permission" with name "d1" becomes "ipc_permissiond1".
        return key + name;
    }

    /**
     * Shared by all instances; it only controls the one-time log in getSp.
     */
    static boolean isLog;

    /**
     * The unnamed instance exists only to reach getSp().clear(); its name plays no part in this.
     */
    public static void clearAll() {
        new SharedPreferencesUtil().clear();
    }


    /**
     * Writes to PreferencesUtil directly, without wrapKey, so these flags are global and live
     * apart from the ICameraSp store.
     */
    public static void set(String key, boolean v) {
        PreferencesUtil.set(key, v);
    }

    public static boolean get(String key) {
        return PreferencesUtil.getBoolean(key);
    }

    public static void removePreferencesUtil(String key) {
        PreferencesUtil.remove(key);
    }


    /**
     * Returns true when the flag has never been set.
     */
    public static boolean isUseDevTimeZone() {
        return PreferencesUtil.getBoolean(SPU_IPC_USE_DEVICE_TIME_ZONE, true);
    }

    public static void setUseDevTimeZone(boolean useTz) {
        PreferencesUtil.set(SPU_IPC_USE_DEVICE_TIME_ZONE, useTz);
    }

    /**
     * Device id plus this suffix forms the key, for example "d1" becomes "d1_ipc_config"; these
     * keys skip wrapKey.
     */
    private static final String LINKED_DEVICE_CONFIG_KEY = "_ipc_config";

    public static void setConfigInfoByDevice(String devId, String cameraInfo) {
        getSp().putString(devId + LINKED_DEVICE_CONFIG_KEY, cameraInfo);
    }

    /**
     * Uses the PreferencesUtil value under the same key as the default, so a config kept there is
     * returned until the shared store has its own entry.
     */
    public static String getConfigInFoByDevice(String devId) {
        return getSp().getString(
            devId + LINKED_DEVICE_CONFIG_KEY, PreferencesUtil.getString(devId + LINKED_DEVICE_CONFIG_KEY)
        );
    }
}
