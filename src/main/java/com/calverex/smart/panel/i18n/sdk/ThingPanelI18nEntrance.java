/*
 * Singleton facade for panel i18n that looks up the IPanelI18n manager from ThingOptimusSdk on
 * every call and forwards the request to it, holding no state of its own.
 */
package com.calverex.smart.panel.i18n.sdk;

import androidx.annotation.Keep;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.panel.i18n.api.IPanelI18n;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;

import java.util.Map;

@Keep
public class ThingPanelI18nEntrance implements IPanelI18n {

    public static ThingPanelI18nEntrance getInstance() {
        return InstanceHolder.instance;
    }


    @Override
    public Map<String, Map<String, Object>> getI18nMap(I18nRequestParam param) {
        IPanelI18n i18n = ThingOptimusSdk.getManager(IPanelI18n.class);
        return i18n.getI18nMap(param);
    }

    @Override
    public void updateI18n(I18nRequestParam param, IThingResultCallback<Object> callback) {
        IPanelI18n i18n = ThingOptimusSdk.getManager(IPanelI18n.class);
        i18n.updateI18n(param, callback);
    }

    private ThingPanelI18nEntrance() {}

    /**
     * Holder class, so the single instance is created when the holder is first initialised, which
     * happens on the first getInstance call.
     */
    public static class InstanceHolder {
        public static ThingPanelI18nEntrance instance = new ThingPanelI18nEntrance();
    }
}
