package com.zenlanex.smart.gzlminiapp.core.db;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;

/**
 * What the mini-app container keeps on the phone, in its own store ({@link GZLMMKVManager}): the
 * releases of the mini apps it has (by id and channel, and the last one of an id whatever its
 * channel), the framework it has, the signature check switch, the container's translations, the
 * debug switches and the state of the offline package.
 */
public class GZLStorageManager {
    private static final String KEY_INFO = "miniapp_info_";
    private static final String KEY_FRAMEWORK = "miniapp_framework_info";
    private static final String KEY_SIGN_VERIFY = "miniapp_sign_verify_status";
    private static final String KEY_CONTAINER_I18N = "miniapp_container_i18n";
    private static final String KEY_OFFLINE_UNZIP = "miniapp_offline_unzip_status";
    private static final String KEY_OFFLINE_INFO = "miniapp_offline_info";

    public static IGZLConfigKVManager getConfigCacheManager() {
        return GZLConfigKVManager.instance();
    }

    public static final IGZLOfflineCacheManager offlineCacheManager = new IGZLOfflineCacheManager() {
        @Override
        public boolean getOfflineUnZipStatus() {
            return GZLMMKVManager.getBoolean(KEY_OFFLINE_UNZIP, false);
        }

        @Override
        public void updateOfflineUnZipStatus(boolean unzipped) {
            GZLMMKVManager.set(KEY_OFFLINE_UNZIP, unzipped);
        }

        @Override
        public void updateOfflineInfo(GZLOfflineInfoBean info) {
            GZLMMKVManager.set(KEY_OFFLINE_INFO, JSON.toJSONString(info));
        }
    };

    private static String infoKey(ResourceDownloadType type, String miniAppId, String channelId) {
        return KEY_INFO + type.name() + "_" + miniAppId + (channelId == null ? "" : "#" + channelId);
    }

    private static MiniAppInfo read(String key) {
        String json = GZLMMKVManager.getString(key);
        return json == null || json.isEmpty() ? null : JSON.parseObject(json, MiniAppInfo.class);
    }

    /** The stored release of a mini app for the channel ("" for none), or null. */
    public static MiniAppInfo getLocalMiniAppInfo(String miniAppId, String channelId) {
        return read(infoKey(ResourceDownloadType.MINIAPP, miniAppId, channelId == null ? "" : channelId));
    }

    /** The last stored release of the id, whatever its channel, or null. */
    public static MiniAppInfo getMiniAppInfoWithoutVersion(ResourceDownloadType type, String miniAppId) {
        return read(infoKey(type, miniAppId, null));
    }

    public static void saveMiniAppInfo(MiniAppInfo info) {
        saveMiniAppInfo(ResourceDownloadType.MINIAPP, info);
    }

    public static void saveMiniAppInfo(ResourceDownloadType type, MiniAppInfo info) {
        if (info == null || info.getMiniProgramId() == null) {
            return;
        }
        String json = JSON.toJSONString(info);
        String channelId = info.getChannelId() == null ? "" : info.getChannelId();
        GZLMMKVManager.set(infoKey(type, info.getMiniProgramId(), channelId), json);
        GZLMMKVManager.set(infoKey(type, info.getMiniProgramId(), null), json);
    }

    public static void removeMiniAppInfo(MiniAppInfo info) {
        if (info == null || info.getMiniProgramId() == null) {
            return;
        }
        String channelId = info.getChannelId() == null ? "" : info.getChannelId();
        GZLMMKVManager.remove(infoKey(ResourceDownloadType.MINIAPP, info.getMiniProgramId(), channelId));
        String latestKey = infoKey(ResourceDownloadType.MINIAPP, info.getMiniProgramId(), null);
        MiniAppInfo latest = read(latestKey);
        if (latest != null && channelId.equals(latest.getChannelId() == null ? "" : latest.getChannelId())) {
            GZLMMKVManager.remove(latestKey);
        }
    }

    public static MiniAppFrameworkInfo getLocalFrameworkInfo() {
        String json = GZLMMKVManager.getString(KEY_FRAMEWORK);
        return json == null || json.isEmpty() ? null : JSON.parseObject(json, MiniAppFrameworkInfo.class);
    }

    public static void setLocalFrameworkInfo(MiniAppFrameworkInfo info) {
        if (info == null) {
            GZLMMKVManager.remove(KEY_FRAMEWORK);
        } else {
            GZLMMKVManager.set(KEY_FRAMEWORK, JSON.toJSONString(info));
        }
    }

    /** 1 when the signature check of packages is switched off; 0 at first. */
    public static int getSignVerifyStatus() {
        return (int) GZLMMKVManager.getLong(KEY_SIGN_VERIFY, 0);
    }

    public static void setSignVerifyStatus(int status) {
        GZLMMKVManager.set(KEY_SIGN_VERIFY, (long) status);
    }

    public static String getContainerI18n() {
        return GZLMMKVManager.getString(KEY_CONTAINER_I18N);
    }

    public static void setContainerI18n(String json) {
        GZLMMKVManager.set(KEY_CONTAINER_I18N, json == null ? "" : json);
    }
}
