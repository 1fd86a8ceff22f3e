/*
 * Keeps the WUP run environment in step with the login environment, and when there was an earlier
 * environment and a WX or QQOpen token is stored, asks the login proxy to handle its tokens. The
 * proxy is given at construction and used for every change.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.env.ELoginEnv;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;

import qrom.component.wup.base.RunEnv;
import qrom.component.wup.base.RunEnvType;

public final class LoginEnvListener implements EnvManager.EnvChangedListener {
    public final LoginProxy loginProxy;

    public LoginEnvListener(LoginProxy loginProxy) {
        this.loginProxy = loginProxy;
    }

    @Override
    public final void onEnvChanged(ELoginEnv previous, ELoginEnv now) {
        LoginProxy loginProxy = this.loginProxy;
        DMLog.debug("LoginProxy", "registerApp: onEnvChanged: previous = " + previous + ", now = " + now);
        // Map the login environment onto the WUP run environment
        switch (now) {
            case FORMAL:
                RunEnv.get().setEnvType(RunEnvType.IDC);
                break;
            case TEST:
                RunEnv.get().setEnvType(RunEnvType.Gamma);
                break;
            case EX:
                RunEnv.get().setEnvType(RunEnvType.EX);
                break;
            case INNER_DEV:
                RunEnv.get().setEnvType(RunEnvType.INNERDEV);
                break;
            // Any other login environment leaves the current run environment as it was.
            default:
                break;
        }
        // With no previous environment only the run environment is set; stored tokens are looked
        // at only when moving from one environment to another.
        if (previous != null) {
            DMLog.info("LoginProxy", "isTokenExist");
            if (loginProxy.isTokenExist(ELoginPlatform.WX) || loginProxy.isTokenExist(ELoginPlatform.QQOpen)) {
                loginProxy.handleTokenOnEnvChanged();
            }
        }
    }
}
