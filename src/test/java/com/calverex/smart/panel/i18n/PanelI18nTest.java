/*
 * Fills the cloud's panelI18n table with texts per product and language, then asks
 * ThingPanelI18nEntrance to update a product's texts and reads them back with getI18nMap. Only the
 * app's language, en here, comes back. A version already kept is not fetched again. A newer
 * version replaces the older one, whose map is then empty.
 */
package com.calverex.smart.panel.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;
import com.calverex.smart.panel.i18n.sdk.ThingPanelI18nEntrance;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** A panel's texts as a panel model asks for them: ThingPanelI18nEntrance.updateI18n, then getI18nMap. */
@RunWith(RobolectricTestRunner.class)
public class PanelI18nTest {

    /**
     * Waits for the first callback and returns "ok" on success or the error code on failure; later
     * callbacks are ignored.
     */
    private static String update(I18nRequestParam param) {
        List<String> answers = new ArrayList<>();
        ThingPanelI18nEntrance.getInstance().updateI18n(param, new IThingResultCallback<Object>() {
            @Override public void onSuccess(Object data) { answers.add("ok"); }
            @Override public void onError(String errorCode, String errorMessage) { answers.add(errorCode); }
        });
        Await.until("the texts", () -> !answers.isEmpty());
        return answers.get(0);
    }

    /**
     * Adds a row and returns the stored object; the second test changes that object afterwards to
     * change what the cloud serves.
     */
    private static JSONObject texts(String productId, String lang, String key, String text) {
        return CloudServer.store().add("panelI18n", new JSONObject().fluentPut("productId", productId).fluentPut("lang", lang)
                .fluentPut("texts", new JSONObject().fluentPut(key, text)));
    }

    @Test
    public void aPanelGetsItsTextsInTheAppsLanguage() {
        CloudServer.startOnce();
        texts("bell", "en", "lock_1", "Front door");
        texts("bell", "fr", "lock_1", "Porte");
        texts("lamp", "en", "lock_1", "Lamp");
        // Product bell, panel version 1.0, texts version 100; the third number is what
        // I18nUpdateStatus records.
        I18nRequestParam bell = new I18nRequestParam("bell", "1.0", 100);
        assertEquals("ok", update(bell));
        // The French row for bell and the lamp's row are left out: the map holds only this
        // product's English texts, keyed by language.
        assertEquals("{en={lock_1=Front door}}", ThingPanelI18nEntrance.getInstance().getI18nMap(bell).toString());
        assertTrue(I18nUpdateStatus.INSTANCE.isUpdated(new I18nPackageInfo("en", 100)));
    }

    @Test
    public void aVersionIsFetchedOnceAndANewOneReplacesIt() {
        CloudServer.startOnce();
        JSONObject row = texts("door", "en", "title", "Door");
        assertEquals("ok", update(new I18nRequestParam("door", "1.0", 200)));
        row.getJSONObject("texts").put("title", "Gate");
        // the kept version is not fetched again
        assertEquals("ok", update(new I18nRequestParam("door", "1.0", 200)));
        // The same version 200 asked for again does not read the changed row, so the map still
        // shows Door.
        assertEquals("{en={title=Door}}", ThingPanelI18nEntrance.getInstance().getI18nMap(new I18nRequestParam("door", "1.0", 200)).toString());
        // Version 201 is fetched and shows the changed text, Gate.
        assertEquals("ok", update(new I18nRequestParam("door", "1.0", 201)));
        assertEquals("{en={title=Gate}}", ThingPanelI18nEntrance.getInstance().getI18nMap(new I18nRequestParam("door", "1.0", 201)).toString());
        // the older version went with its folder; a product with no texts has none
        assertTrue(ThingPanelI18nEntrance.getInstance().getI18nMap(new I18nRequestParam("door", "1.0", 200)).isEmpty());
        assertFalse(ThingPanelI18nEntrance.getInstance().getI18nMap(new I18nRequestParam("none", "1.0", 201)).containsKey("en"));
    }
}
