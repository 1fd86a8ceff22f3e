package com.zenlanex.smart.gzlminiapp.widget.api;

/** A widget's view told its host's life: resumed, paused, refreshed, destroyed. */
public interface IWidgetLifecycle {
    void onResume();

    void onPause();

    void onRefresh();

    void onDestroy();
}
