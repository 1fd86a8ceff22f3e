/*
 * Checks the IDE debug token request against CloudServer: the store gets one debugToken record
 * holding "ide-42", then checkIDEToken must give a true business result for that token and
 * anything other than TRUE for an unknown one.
 */
package com.zenlanex.smart.gzlminiapp.ide.atop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The IDE's debug token check asks the cloud, which links only a token it holds. */
@RunWith(RobolectricTestRunner.class)
public class GZLIDEAtopRequestTest {
    @Test
    public void onlyALinkedTokenPasses() {
        CloudServer.startOnce();
        // The config is set up with the NetworkAdapter before any request object is created, so
        // both requests below are made with it in place.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter()).build());
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", "ide-42"));

        assertEquals(Boolean.TRUE, new GZLIDEAtopRequest().checkIDEToken("ide-42").getBizResult());
        // assertNotEquals accepts both null and FALSE, so an unlinked token passes as long as its
        // result is not TRUE.
        assertNotEquals(Boolean.TRUE, new GZLIDEAtopRequest().checkIDEToken("other").getBizResult());
    }
}
