/*
 * Holds the guard options that AppGuarder reads: a background-running toast flag, a root-detection
 * off switch, the activity names that trigger the risk check, and an apk-signature flag. Callers
 * can't construct it directly; Builder.build copies the current builder fields into a new
 * instance. getDefault derives the two booleans from packaging config, a bool resource and a
 * stored preference.
 */
package com.calverex.app;

import android.content.Context;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.reverse.R;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.stencil.app.AppUiSdkConfig;

import java.util.HashSet;

public class AppGuarderConfig {
    /**
     * This is the same preference key that Dead writes when the user ticks the reminder box, so a
     * stored true can also switch detection off at startup.
     */
    private static final String NO_REMIND = "reverse_no_remind";
    private boolean backgroundNotify;
    private boolean disableRootDetect;

    /**
     * Null means no filter, so Dead checks every resumed activity.
     */
    private HashSet<String> rootRiskActivityNames;

    /**
     * 是否有监听 apk signature 切换
     */
    private boolean apkSignNotify;

    private AppGuarderConfig() {
    }

    public boolean apkSignCheckNotify() {
        return apkSignNotify;
    }

    public boolean disableRootDetect() {
        return disableRootDetect;
    }

    /**
     * Returns the same set reference that the builder was given, so later changes to the caller's
     * set are visible here.
     */
    public HashSet<String> getRootRiskActivityNames() {
        return rootRiskActivityNames;
    }

    public boolean notifyBackgroundRunning() {
        return backgroundNotify;
    }


    public static class Builder {
        private boolean backgroundNotify;
        private boolean apkSignNotify;
        private boolean disableRootDetect;
        private HashSet<String> rootRiskActivityNames;
        public Builder backgroundRunningNotify(boolean notify) {
            backgroundNotify = notify;
            return this;
        }

        public Builder disableRootDetect(boolean disable){
            disableRootDetect = disable;
            return this;
        }

        public Builder rootCheckActivityNames(HashSet<String> activityNameSet){
            rootRiskActivityNames = activityNameSet;
            return this;
        }

        public Builder apkSignCheckNotify(boolean notify) {
            apkSignNotify = notify;
            return this;
        }

        /**
         * Each call returns a new config, but all of them share the builder's set reference.
         */
        public AppGuarderConfig build() {
            AppGuarderConfig rootExitConfig = new AppGuarderConfig();
            rootExitConfig.backgroundNotify = backgroundNotify;
            rootExitConfig.disableRootDetect = disableRootDetect;
            rootExitConfig.rootRiskActivityNames = rootRiskActivityNames;
            rootExitConfig.apkSignNotify = apkSignNotify;
            return rootExitConfig;
        }
    }

    /**
     * Both booleans stay false when MicroContext.getApplication() returns null, so without a
     * context root detection stays on and the background toast stays off. The name set is passed
     * through unchanged, and apkSignNotify is always true.
     */
    public static AppGuarderConfig getDefault(HashSet<String> rootDetectActivityName) {
        boolean isBackgroundNotify = false;
        boolean disableDetect = false;
        Context context = MicroContext.getApplication();
        // When is_root_exit_app (falling back to the bool resource) is true, disableDetect is
        // false whatever the preference says. Otherwise it equals the stored no-remind flag: for
        // example, an exit flag of false with a stored true gives disableDetect true.
        if (context != null) {
            // is_root_exit_app 为 true 时始终检测，否则由“不再提醒”的设置决定
            disableDetect = PackConfig.getBoolean("is_root_exit_app", context.getResources().getBoolean(R.bool.is_root_exit_app))
                    ? false
                    : ThingSecurityPreferenceGlobalUtil.getBoolean(NO_REMIND);

            //应用在后台运行的通知是否开启
            isBackgroundNotify = PackConfig.staticValueBoolean("is_app_background_toast", false);
            // Example: is_app_background_toast true in an AppUiSdk build gives false; the same
            // value outside AppUiSdk stays true.
            if (isBackgroundNotify) {
                //AppUiSdk 下关闭应用后台运行的通知
                isBackgroundNotify = !AppUiSdkConfig.isAppUiSdk();
            }
        }
        return new AppGuarderConfig.Builder()
                //是否开启后台运行通知
                .backgroundRunningNotify(isBackgroundNotify)
                //如果disable，将不检测Root风险
                .disableRootDetect(disableDetect)
                .rootCheckActivityNames(rootDetectActivityName)
                .apkSignCheckNotify(true)
                .build();
    }
}
