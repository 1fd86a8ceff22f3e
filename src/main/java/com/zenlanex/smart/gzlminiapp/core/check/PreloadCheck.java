/*
 * Launch-check step that makes sure a mini-app's preload has finished before the entrance checks
 * go on. onCheck reads the app's preload status and then starts a preload, attaches to one already
 * running, or passes straight through. In the first two cases it returns WAITING, and the chain
 * resumes from onPreloadFinish once the manager's listener fires. Widget-debug launches skip the
 * step entirely.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

/**
 * <p>预加载流程检测</p>
 */
public class PreloadCheck extends BaseEntranceCheck {

    @Override
    public String getCheckInfo() {
        // The text comes from a string resource resolved through the application context.
        return GZLMiniAppUtil.getApplication().getApplicationContext().getString(R.string.gzl_ide_check_pre_miniapp);
    }

    @Override
    public CheckAction onCheck(final BaseEntranceCheck.CheckBuilder builder, final IGZLResultCallback<GZLCheckResult> callback) {
        // Widget-debug launches do not preload and continue at once.
        if (builder.isWidgetDebug()) {
            return CheckAction.TO_NEXT;
        }
        final GZLMiniAppManager manager = GZLMiniAppManager.getInstance();
        final MiniApp miniApp = builder.miniApp;
        // Only 0 and 1 wait for a preload result; any other value, including a negative one, is
        // treated as done and returns TO_NEXT right away.
        int preloadStatus = miniApp.getPreloadStatus();
        GZLLog.i("launch step", "------preload status: " + preloadStatus);
        switch (preloadStatus) {
            case 0:
                // not preloaded yet: start preloading and wait for it
                manager.preloadMiniApp(miniApp, new IMiniAppPreload.OnPreloadListener() {

                    @Override
                    public void onPreloadFinish(int i) {
                        PreloadCheck.this.onPreloadFinish(i, miniApp, builder, callback);
                    }
                });
                // WAITING tells the caller not to advance; after this, progress depends only on
                // onPreloadFinish being called back.
                return CheckAction.WAITING;
            case 1:
                // preload already running: wait for its result
                manager.addPreloadListener(new IMiniAppPreload.OnPreloadListener() {
                    @Override
                    public void onPreloadFinish(int resultCode) {
                        PreloadCheck.this.onPreloadFinish(resultCode, miniApp, builder, callback);
                    }
                });
                return CheckAction.WAITING;
            default:
                return CheckAction.TO_NEXT;
        }
    }

    /**
     * Only the exact code 90909090 records the pre-ready step and moves on to the next check. Any
     * other code ends the chain with a failed GZLCheckResult whose message is that code as a
     * string, so 3 becomes "3".
     */
    private void onPreloadFinish(int resultCode, MiniApp miniApp, CheckBuilder checkBuilder, IGZLResultCallback<GZLCheckResult> miniAppPrepareCallback) {
        if (resultCode == 90909090) {
            StartStepTrack.INSTANCE.miniAppPreReady(miniApp);
            toNextCheck(checkBuilder, miniAppPrepareCallback);
        } else {
            miniAppPrepareCallback.callback(new GZLCheckResult<>(false, String.valueOf(resultCode), null));
        }
        GZLLog.i("launch step","------onPreloadFinish call clearListener");
        // Runs after either outcome and only after toNextCheck has returned, so it is reached
        // whether the launch went on or failed.
        GZLMiniAppManager.getInstance().clearListener();
    }
}
