/*
 * Holds per-container state around an Android Context: the channel type given at construction,
 * plus an app id, security manager, reporter, extra bundle and two environment objects that
 * callers set later. The two environment getters create a default on first access, so they never
 * return null. The other getters return whatever was last set, possibly null. The object's
 * identity hash also names the event-bus channel that TUNIEventBus builds for it.
 */
package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class TUNIContext {
    private String appId;
    private Context origin;
    private TUNIChannelType type;
    private TUNISecurityManager securityManager;
    private TUNIReporter reporter;
    private Bundle mBundle;
    private TUNIWindowEnv mWindowEnv;
    private TUNIExtraEnv extraEnv;

    public TUNIContext(Context origin, TUNIChannelType type) {
        this.type = type;
        this.origin = origin;
    }

    /**
     * Returns null both after release and when the context is not an Activity, for example an
     * application context.
     */
    public Activity getActivity() {
        if (origin == null) {
            return null;
        }
        if (origin instanceof Activity) {
            return (Activity) origin;
        }
        return null;
    }

    public String getAppId() {
        return appId;
    }

    public TUNIChannelType getChannel() {
        return type;
    }

    public Context getContext() {
        return origin;
    }

    public Bundle getExtraBundle() {
        return mBundle;
    }

    public TUNIExtraEnv getExtraEnv() {
        if (extraEnv == null) {
            // Placeholder used until setExtraEnv is called: zero sizes, an empty device level and
            // every stored field null. Passing null to setExtraEnv brings it back on the next
            // call.
            extraEnv = new TUNIExtraEnv() {
                @Override
                public int getContentViewHeight() {
                    return 0;
                }

                @Override
                public int getContentViewWidth() {
                    return 0;
                }

                @Override
                public String getDeviceLevel() {
                    return "";
                }
            };
        }
        return extraEnv;
    }

    public TUNIReporter getReporter() {
        return reporter;
    }

    public TUNISecurityManager getSecurityManager() {
        return securityManager;
    }

    public TUNIWindowEnv getWindowEnv() {
        if (mWindowEnv == null) {
            mWindowEnv = new TUNIWindowEnv();
        }
        return mWindowEnv;
    }


    public void putExtraBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    /**
     * Only drops the Context reference and keeps everything else. getContext and getActivity then
     * return null until setOrigin is called.
     */
    public void release() {
        if (origin != null) {
            origin = null;
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtraEnv(TUNIExtraEnv extraEnv) {
        this.extraEnv = extraEnv;
    }

    public void setOrigin(Context origin) {
        this.origin = origin;
    }

    public void setReporter(TUNIReporter reporter) {
        this.reporter = reporter;
    }

    public void setSecurityManager(TUNISecurityManager securityManager) {
        this.securityManager = securityManager;
    }

    public void setWindowEnv(TUNIWindowEnv windowEnv) {
        this.mWindowEnv = windowEnv;
    }

}
