/*
 * A widget dialog's lifecycle callback: the dialog page only hears that the host cannot show the
 * widget; the other steps do nothing. Written from GZLWidgetDialogActivity.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelLifecycleCallback;

public interface IGZLWidgetDialogLifecycleCB extends IGodzillaSyneRelLifecycleCallback {
    @Override
    default void onCreate() {
    }

    @Override
    default void onLoad() {
    }

    @Override
    default void onRunning() {
    }

    @Override
    default void onRender() {
    }

    @Override
    default void onAllReady() {
    }

    @Override
    default void onDestroy() {
    }
}
