/*
 * Checks BrowserBusiness against CloudServer: the host white list is an error while the
 * "clientUrlConf" record is absent and a WhiteListData once it exists, and two token requests give
 * two different tokens. Every answer or error goes into one list that next() waits on, so each
 * request is checked before the next one is made.
 */
package com.calverex.smart.jsbridge.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.jsbridge.data.WhiteListData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The web container's requests (BrowserBusiness) with no app module's own forms: its hosts and a page's token. */
@RunWith(RobolectricTestRunner.class)
public class BrowserBusinessTest {
    /**
     * Successes and "error <code>" strings in the order they arrive.
     */
    private final List<Object> answers = new ArrayList<>();

    private <T> Business.ResultListener<T> into() {
        // The error side keeps only the code, so a failure compares as a string such as "error
        // NOT_FOUND".
        return Business.answer(answers::add, (code, message) -> answers.add("error " + code));
    }

    private Object next() {
        // Blocks until an answer has arrived, and remove(0) hands answers out first-in, first-out.
        Await.until("the answer", () -> !answers.isEmpty());
        return answers.remove(0);
    }

    @Test
    public void theHostsAndANewTokenForEachPageComeFromTheCloud() {
        CloudServer.startOnce();
        BrowserBusiness business = new BrowserBusiness();
        // Removes any such record left by an earlier test, so the first request finds none.
        CloudServer.store().remove("clientUrlConf", null, null);
        business.getHostWhiteList(into());
        assertEquals("error NOT_FOUND", next());
        CloudServer.store().add("clientUrlConf", new JSONObject().fluentPut("whiteList", new JSONArray().fluentAdd("help.example.com")));
        business.getHostWhiteList(into());
        assertEquals(List.of("help.example.com"), ((WhiteListData) next()).getWhiteList());

        business.getToken(into());
        String first = ((JSONObject) next()).getString("token");
        business.getToken(into());
        // Each call must give a fresh token, not a cached one.
        assertNotEquals(first, ((JSONObject) next()).getString("token"));
    }
}
