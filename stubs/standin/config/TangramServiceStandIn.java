/*
 * Stand-in for the remote configuration service (the SDK's TangramApiService): it is the cloud
 * stand-in's configuration, its "tangramConfig" rows (path, key, value); a key with no row reads as
 * the caller's default, which is every read until something keeps a row.
 */
package standin.config;

import android.app.Activity;
import android.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.ValueChanged;
import com.calverex.smart.thingtangramapi.TangramApiService;

import standin.cloud.CloudServer;

/**
 * Every path overload ignores its Activity or Fragment and returns a fresh getter that scans the
 * cloud store's rows for that path on each read. The first row whose key matches and whose value
 * is not null wins. The listener form of value only returns the default.
 */
public class TangramServiceStandIn extends TangramApiService {
    /** The configuration under one path. */
    private static ConfigValueGetter getter(String path) {
        return new ConfigValueGetter() {
            private JSONObject row(String key) {
                for (JSONObject row : CloudServer.store().list("tangramConfig", "path", path)) {
                    if (key != null && key.equals(row.getString("key")) && row.get("value") != null) return row;
                }
                return null;
            }

            @Override
            public boolean valueBoolean(String key, boolean defaultValue) {
                JSONObject row = row(key);
                return row == null ? defaultValue : row.getBooleanValue("value");
            }

            @Override
            public int valueInt(String key, int defaultValue) {
                JSONObject row = row(key);
                return row == null ? defaultValue : row.getIntValue("value");
            }

            @Override
            public String valueString(String key, String defaultValue) {
                JSONObject row = row(key);
                return row == null ? defaultValue : row.getString("value");
            }

            @Override
            public <T> T value(String key, T defaultValue, TypeReference<T> type) {
                JSONObject row = row(key);
                return row == null ? defaultValue : JSON.parseObject(JSON.toJSONString(row.get("value")), type);
            }

            @Override
            public <T> T value(String key, T defaultValue, ValueChanged<T> listener) {
                return defaultValue;
            }
        };
    }

    @Override
    public ConfigValueGetter path(String path) {
        return getter(path);
    }

    @Override
    public ConfigValueGetter path(Activity activity, String path) {
        return getter(path);
    }

    @Override
    public ConfigValueGetter path(Fragment fragment, String path) {
        return getter(path);
    }

    @Override
    public ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String path) {
        return getter(path);
    }

    @Override
    public ConfigValueGetter path(FragmentActivity fragmentActivity, String path) {
        return getter(path);
    }
}
