/*
 * Stand-in for the remote configuration service (the SDK's TangramApiService): no configuration
 * server reaches this build, so every path reads through the ConfigValueGetter stand-in, whose
 * values are the callers' defaults.
 */
package standin.config;

import android.app.Activity;
import android.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.android.tangram.api.ValueChanged;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class TangramServiceStandIn extends TangramApiService {
    private static final ConfigValueGetter DEFAULTS = new ConfigValueGetter() {
        @Override
        public boolean valueBoolean(String key, boolean defaultValue) {
            return defaultValue;
        }

        @Override
        public int valueInt(String key, int defaultValue) {
            return defaultValue;
        }

        @Override
        public String valueString(String key, String defaultValue) {
            return defaultValue;
        }

        @Override
        public <T> T value(String key, T defaultValue, TypeReference<T> type) {
            return defaultValue;
        }

        @Override
        public <T> T value(String key, T defaultValue, TypeWrapper<T> type) {
            return defaultValue;
        }

        @Override
        public <T> T value(String key, T defaultValue, ValueChanged<T> listener) {
            return defaultValue;
        }
    };

    @Override
    public ConfigValueGetter path(String path) {
        return DEFAULTS;
    }

    @Override
    public ConfigValueGetter path(Activity activity, String path) {
        return DEFAULTS;
    }

    @Override
    public ConfigValueGetter path(Fragment fragment, String path) {
        return DEFAULTS;
    }

    @Override
    public ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String path) {
        return DEFAULTS;
    }

    @Override
    public ConfigValueGetter path(FragmentActivity fragmentActivity, String path) {
        return DEFAULTS;
    }
}
