/*
 * Starts the mini-app SDK. It stores the given config and marks the app start time, then runs
 * GZLMiniAppInitial.init on an IO pool thread. Fresco is set up on the calling thread, so init
 * returns before that background setup has finished.
 */
package com.zenlanex.smart.gzlminiapp.miniapp;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MemoryUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

public final class GZLMiniAppSDK {

    private GZLMiniAppSDK() {
    }

    public static void initInitial() {
        startInitial();


    }

    public static void init(@Nullable final MiniAppConfig config) {

        MiniAppConfig.Companion.init(config);


        MemoryUtil.pointAppStart();

        ThreadPoolManager.executeIOByThing(new Runnable() {
            @Override
            public void run() {
                initInitial();
            }
        });

        // The guard keeps Fresco from being initialized twice when init is called again or the
        // host app already set it up.
        if (!Fresco.hasBeenInitialized()) {

            Fresco.initialize(GZLMiniAppUtil.getApplication());

        }
    }

    private static void startInitial() {
        GZLMiniAppInitial.init();
    }
}
