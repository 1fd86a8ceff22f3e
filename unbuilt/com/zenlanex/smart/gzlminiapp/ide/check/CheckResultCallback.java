/*
 * Routes one Boolean result to one of three handlers chosen by selector: 0 goes to the remote IDE
 * check, 1 to the activity-resumed step of the IDEA open check, and any other value to the preload
 * framework check. target and argument are cast differently in each case, so the creator must pass
 * the types that the chosen case expects, or the callback throws ClassCastException.
 */
package com.zenlanex.smart.gzlminiapp.ide.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.miniapp.preload.GZLPreloadManager;

public final class CheckResultCallback implements IGZLResultCallback {
    public final int selector;
    public final Object target;
    public final Object argument;

    public CheckResultCallback(int i, Object target, Object argument) {
        this.selector = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void callback(Object result) {
        // A non-Boolean result fails the cast in every branch.
        switch (this.selector) {
            case 0:
                IDEOpenMiniAppRemoteCheck.checkMiniApp$lambda$3((BaseEntranceCheck.CheckBuilder) this.target, (IGZLResultCallback) this.argument, (Boolean) result);
                return;
            case 1:
                IdeaOpenMiniAppCheck.onCheck$lambda$2$onActivityResumed$2((BaseEntranceCheck.CheckBuilder) this.target, (IGZLResultCallback) this.argument, (Boolean) result);
                return;
            default:
                GZLPreloadManager.openCheckPreloadFramework$lambda$1((GZLPreloadManager) this.target, (MiniApp) this.argument, (Boolean) result);
                return;
        }
    }
}
