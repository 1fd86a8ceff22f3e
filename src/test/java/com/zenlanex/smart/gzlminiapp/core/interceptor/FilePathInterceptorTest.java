package com.zenlanex.smart.gzlminiapp.core.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The API channel's file path rule: a mini app names its files by thingfile:// paths, which the
 * call gets as the mini app's own folders and its answer gives back as thingfile:// paths; a path
 * that climbs out ("../") is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePathInterceptorTest {
    @Test
    public void thingfilePathsMapToTheMiniAppsFoldersAndBackAndMayNotClimbOut() {
        // The config gets its env, MMKV and user adapters before the sandbox is asked for a
        // folder. The expected path is read from the same sandbox call, so the test follows
        // whatever folder it gives for app1 and not a fixed string.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setUserAdapter(new UserAdapter()).build());
        String tempDir = GZLSandboxMiniApp.getInstance().getUserTempPath("app1");
        FilePathInterceptor interceptor = new FilePathInterceptor("app1");
        List<String> failures = new ArrayList<>();
        // Only failures are kept, because a refused call must reach onFail exactly once.
        IGZLResultCallback2<String> callback = new IGZLResultCallback2<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String result) {
                failures.add(result);
            }
        };

        InterceptorInfo save = new InterceptorInfo(null, "app1", "file", "saveFile",
                "{\"data\":{\"filePath\":\"thingfile://tmp/photo.png\"}}");
        assertEquals(BaseInterceptor.DealAction.NEXT, interceptor.interceptApi(save, callback));
        assertEquals(tempDir + "/photo.png", interceptor.getParamByKey(save.params, "filePath"));

        // The answer is set by hand with the real folder path, as a platform answer would carry
        // it, so that interceptResult has something to translate back.
        save.result = "{\"savedFilePath\":\"" + tempDir + "/photo.png\"}";
        assertTrue(interceptor.interceptResult(save).contains("\"thingfile://tmp/photo.png\""));

        InterceptorInfo climb = new InterceptorInfo(null, "app1", "file", "saveFile",
                "{\"data\":{\"filePath\":\"thingfile://tmp/../../secret\"}}");
        // CONSUMED means the climbing call is answered here and the chain stops. The single
        // failure must carry error code 15.
        assertEquals(BaseInterceptor.DealAction.CONSUMED, interceptor.interceptApi(climb, callback));
        assertEquals(1, failures.size());
        assertEquals(15, JSON.parseObject(failures.get(0)).getIntValue("errorCode"));
    }
}
