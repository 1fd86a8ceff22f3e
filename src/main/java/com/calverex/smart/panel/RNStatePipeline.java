/*
 * Watches the application's configuration for screen-layout changes and clears
 * FragmentAssembler.cache when the next panel is created. run registers the instance as
 * application ComponentCallbacks and as a panel lifecycle listener, so it must run before either
 * kind of callback arrives. A configuration change only raises a flag, and onCreate consumes it,
 * so several layout changes between two panels still cause a single cache reset.
 */
package com.calverex.smart.panel;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panelapi.AbsPanelLifecycleService;
import com.calverex.smart.panelapi.PanelLifecycleListener;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

import panelfragment.FragmentAssembler;

public class RNStatePipeline extends AbsPipelineTask implements ComponentCallbacks, PanelLifecycleListener {

    private Configuration originConfig;
    /**
     * Set when a layout change is seen; only onCreate clears it, after the cache reset.
     */
    private boolean isConfigScreenLayoutChanged;

    public RNStatePipeline() {
        isConfigScreenLayoutChanged = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // If run has not taken a baseline, it is taken from the application's current resources, so
        // the comparison is against the layout actually in effect.
        if (originConfig == null) {
            originConfig = new Configuration();
            originConfig.screenLayout = MicroContext.getApplication().getResources().getConfiguration().screenLayout;
        }
        if (originConfig.screenLayout != newConfig.screenLayout) {
            isConfigScreenLayoutChanged = true;
            onScreenChange();
        }
        // The baseline is always updated, so each change is compared with the latest layout rather
        // than the first one.
        originConfig.screenLayout = newConfig.screenLayout;
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onCreate(String id, long time) {
        if (isConfigScreenLayoutChanged) {
            // screen layout changed since the last panel: drop the cached value
            FragmentAssembler.cache = null;
            isConfigScreenLayoutChanged = false;
        }
    }

    @Override
    public void onResume(String id, long time) {

    }

    @Override
    public void onPause(String id, long time) {

    }

    @Override
    public void onDestroy(String id, long time) {

    }

    @Override
    public void run() {
        originConfig = new Configuration();
        originConfig.screenLayout = MicroContext.getApplication().getResources().getConfiguration().screenLayout;
        MicroContext.getApplication().registerComponentCallbacks(this);
        ((AbsPanelLifecycleService) MicroContext
                .findServiceByInterface(AbsPanelLifecycleService.class.getName()))
                .addPanelLifecycleListener(this);
    }

    private void onScreenChange() {
    }
}
