/*
 * A lazily created singleton that looks up a ThingGoogleCommentService implementation once,
 * through MicroServiceManager, and forwards requests to launch the comment guide to it. If that
 * lookup returned no implementation, every launch call does nothing.
 */
package com.calverex.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroServiceManager;

public class ThingGoogleCommentManager {
    private static final String TAG = "ThingGoogleCommentManage";

    private ThingGoogleCommentService mThingGoogleCommentService;

    public static ThingGoogleCommentManager getInstance() {
        return ThingGoogleCommentManagerHolder.INSTANCE;
    }

    private ThingGoogleCommentManager() {
        if (mThingGoogleCommentService == null) {
            mThingGoogleCommentService = (ThingGoogleCommentService) MicroServiceManager.getInstance().findServiceByInterface(ThingGoogleCommentService.class.getName());
        }
    }

    public void launchGoogleCommentGuide(Context context, Bundle itemInfo) {
        // When no service was found, the call is silently ignored and the caller gets no error.
        if (null != mThingGoogleCommentService) {
            mThingGoogleCommentService.LaunchGoogleCommentGuide(context, itemInfo);
        }
    }

    /**
     * With this holder, class initialization creates INSTANCE on the first getInstance call, and
     * the JVM runs that only once, even across threads.
     */
    public static final class ThingGoogleCommentManagerHolder {
        private static final ThingGoogleCommentManager INSTANCE = new ThingGoogleCommentManager();

        private ThingGoogleCommentManagerHolder() {}
    }
}
