/*
 * Runs as a startup pipeline step on the IO scheduler and asks the pre-download service to fetch
 * every mini-app listed in remote config. run reads the preInfos value under miniApp:preInfos
 * through GZLWrapper. For example, {"pre_miniapp_id":["a1","a2"]} leads to
 * preDownloadMiniApp("a1", null, null) followed by preDownloadMiniApp("a2", null, null).
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GZLMiniAppHomeIdlePipeLine extends AbstractPipeLineRunnable {
    public static final String TAG = "GZLMiniAppHomeIdlePipeLine";
    public static final String CONFIG_PATH = "miniApp:preInfos";
    public static final String CONFIG_KEY = "preInfos";

    @Override
    public void run() {
        String json = GZLWrapper.INSTANCE.getConfigCenterJson(CONFIG_PATH, CONFIG_KEY);
        // An empty or missing config value, or no registered AbsMiniAppPreService, ends the step
        // with nothing downloaded.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        AbsMiniAppPreService preService = (AbsMiniAppPreService) MicroServiceManager.getInstance().
                findServiceByInterface(AbsMiniAppPreService.class.getName());
        if (preService == null) {
            return;
        }

        // A parse failure or a missing pre_miniapp_id array is only logged. IDs processed before a
        // failing element have already been requested and are not rolled back.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("pre_miniapp_id");
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                String appId = jsonArray.getString(i);
                preService.preDownloadMiniApp(appId, null, null);
            }
        } catch (JSONException e) {
            GZLLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public Scheduler runOn() {
        // 在 IO 线程执行
        return ThreadEnv.io();
    }
}
