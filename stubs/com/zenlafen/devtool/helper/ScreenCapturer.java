/*
 * Stand-in for the Lynx dev tool's screen capturer (not in this build; see README "Stand-ins"):
 * the dev tool's screencast of a page view, which only the engine's native debugger starts, so
 * there is never a capture to stop.
 */
package com.zenlafen.devtool.helper;

import android.view.View;

public final class ScreenCapturer {
    private static final ScreenCapturer INSTANCE = new ScreenCapturer();

    private ScreenCapturer() {
    }

    public static ScreenCapturer getInstance() {
        return INSTANCE;
    }

    public void stopCapture(View view) {
    }
}
