/*
 * Calls HttpUtils against CloudServer's URL. The two async calls deliver their bodies into a
 * blocking queue that the test thread polls right after each call, so each answer is read in the
 * order of the calls. The synchronous doGet's failure is caught as an IOException.
 */
package com.raltedor.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** Plain HTTP calls off the calling thread: a GET's and a POST's answer reach the callback; a failed call throws. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    @Test
    public void answersReachTheCallbackAndAFailedCallThrows() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("productCategory", new JSONObject().fluentPut("categoryName", "Lamp"));
        // A capacity of two fits both async answers. Each poll waits at most 30 seconds, so a
        // callback that never comes fails the test instead of blocking it.
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(2);
        HttpUtils.doGetAsync(CloudServer.url() + "/api/v1/category/list", answers::add);
        String listed = answers.poll(30, TimeUnit.SECONDS);
        assertTrue(listed, JSON.parseObject(listed).getJSONArray("data").toJSONString().contains("Lamp"));

        // For a virtualId with no bound tag, the server answers with msg "No such tag", and that
        // body still reaches the callback.
        HttpUtils.doPostAsync(CloudServer.url() + "/api/nfc/deviceBind/bind", "{\"virtualId\":\"tag-none\"}", answers::add);
        assertEquals("No such tag", JSON.parseObject(answers.poll(30, TimeUnit.SECONDS)).getString("msg"));
        try {
            // The synchronous doGet turns the 404 status into an IOException whose message begins
            // with "HTTP 404".
            HttpUtils.doGet(CloudServer.url() + "/no/such/path");
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().startsWith("HTTP 404"));
        }
    }
}
