package app.network.interceptor;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A client with the user-agreement interceptor still reaches the cloud and hears its answer. Run in the
 * Robolectric sandbox, where the other tests start the cloud stand-in, so that it is started once.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgreeInterceptorTest {
    @Test
    public void aCallGoesOnToTheCloudAndItsAnswerComesBack() throws Exception {
        CloudServer.startOnce();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new UserAgreeInterceptor()).build();
        Request request = new Request.Builder().url(CloudServer.url() + "/api")
                .post(RequestBody.create("{\"a\":\"no.such.api\",\"v\":\"1.0\",\"postData\":{}}", MediaType.get("application/json")))
                .build();

        try (Response response = client.newCall(request).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            assertEquals(200, response.code());
            assertEquals(Boolean.FALSE, answer.getBoolean("success"));
        }
    }
}
