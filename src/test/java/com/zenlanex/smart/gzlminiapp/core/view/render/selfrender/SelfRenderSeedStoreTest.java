/*
 * Saves a JSON seed for one identity in the shared store singleton and polls until it can be read
 * back. It then checks that an identity differing only in home id gets nothing. It also checks
 * that an identity built without a version yields no storage key at all.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A self-render page's seed is kept on disk and reused only by the same identity. */
@RunWith(RobolectricTestRunner.class)
public class SelfRenderSeedStoreTest {
    @Test
    public void aSavedSeedServesOnlyItsOwnIdentity() throws Exception {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter()).build());
        SelfRenderSeedIdentity identity = identity(7L);
        SelfRenderSeedStore store = SelfRenderSeedStore.INSTANCE;
        store.saveSeed(new JSONObject().fluentPut("tree", "root"), identity);
        // The seed may not be readable as soon as saveSeed returns. The loop therefore polls every
        // 20 ms for up to 1500 rounds, about 30 seconds, before the assertion reads it.
        for (int i = 0; i < 1500 && store.seedFor(identity(7L)) == null; i++) {
            Thread.sleep(20);
        }
        // A freshly built identity with home id 7 finds the seed, so lookups match identities by
        // their values, not by the instance passed to saveSeed.
        assertEquals("root", store.seedFor(identity(7L)).getString("tree"));
        // Another home is another identity; an identity missing its version has no key at all.
        assertNull(store.seedFor(identity(8L)));
        assertNull(new SelfRenderSeedIdentity("app1", "pages/index", null, "r1", "u1", 7L, null, "light", "").storageKey());
    }

    /**
     * Builds identities that share every field but the home id, so identity(7L) and identity(8L)
     * differ in exactly that one value.
     */
    private static SelfRenderSeedIdentity identity(long homeId) {
        return new SelfRenderSeedIdentity("app1", "pages/index", "1.0.0", "r1", "u1", homeId, "light", "light", "entryPath=pages/index");
    }
}
