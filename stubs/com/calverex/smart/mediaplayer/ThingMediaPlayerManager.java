/*
 * Stand-in for the media player SDK's manager (native decoders): init keeps the context.
 */
package com.calverex.smart.mediaplayer;

import android.content.Context;

public final class ThingMediaPlayerManager {
    private static Context context;

    private ThingMediaPlayerManager() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
