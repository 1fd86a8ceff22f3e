package com.zenlanex.smart.gzlminiapp.widget.callback;

/** The steps a widget's view reports to its deployment's listener. */
public interface IGodzillaSyneRelLifecycleCallback {
    void onCreate();

    void onLoad();

    void onRunning();

    void onRender();

    void onAllReady();

    void onDestroy();

    void onUnSupport();
}
