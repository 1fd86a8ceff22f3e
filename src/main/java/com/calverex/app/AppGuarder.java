/*
 * Starts the app guard once, in the main process only. It first hands the application to
 * LauncherApplicationAgent. Then, based on AppGuarderConfig, it may start a background monitor
 * that toasts the app name plus a running tip, and may pass the configured activity names to
 * Dead.detectRisk unless root detection is disabled. The static isMonitoring flag makes every
 * later call return early, so only the first main-process call's config is used.
 */
package com.calverex.app;

import android.app.Activity;
import android.app.Application;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.reverse.R;
import com.calverex.smart.security.watchdog.AppBackgroundMonitor;
import com.calverex.smart.security.watchdog.api.AppToBackgroundCallback;
import com.calverex.utilscore.ui.ThingToastUtil;

public class AppGuarder {

    private static volatile boolean isMonitoring = false;
    private AppGuarder() {
    }

    public static final AppGuarder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        private static final AppGuarder INSTANCE = new AppGuarder();

        private InstanceHolder() {
        }
    }

    public void startMonitor(Application application, AppGuarderConfig config) {
        // This runs before the main-process and isMonitoring checks, so every process and every
        // repeat call still passes the application to the agent.
        LauncherApplicationAgent.getInstance().onCreate(application);
        if (!LauncherApplicationAgent.getInstance().isMainProcess() || isMonitoring) {
            return;
        }

        isMonitoring = true;
        // A null config does nothing more but leaves isMonitoring true, so a later call with a
        // real config is ignored.
        if (config != null) {
            // 开启应用后台运行监控
            if (config.notifyBackgroundRunning()) {
                AppBackgroundMonitor.getInstance().startMonitor(LauncherApplicationAgent.getInstance().getApplication(), new AppToBackgroundCallback() {
                    @Override
                    public void runInBackground(Activity activity) {
                        ThingToastUtil.show(activity, activity.getResources().getString(R.string.app_name)+" "+activity.getResources().getString(R.string.service_running_tips_title));
                    }
                });
            }

            if(!config.disableRootDetect()){
                // A null name set is passed on as is, and Dead then checks every resumed activity.
                Dead.detectRisk(config.getRootRiskActivityNames());
            }
        }
    }
}
