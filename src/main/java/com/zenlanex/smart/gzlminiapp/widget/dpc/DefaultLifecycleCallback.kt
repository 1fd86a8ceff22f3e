/*
 * Logs the create, load, running, render and destroy stages of the mini-app card under one tag;
 * onAllReady and onUnSupport do nothing.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelLifecycleCallback

/**
 * Open so a subclass can override single stages and keep the logging of the others.
 */
open class DefaultLifecycleCallback : IGodzillaSyneRelLifecycleCallback {
    override fun onCreate() {
        GZLLog.i("MiniAppDPCProvider", "onCreate")
    }

    override fun onLoad() {
        GZLLog.i("MiniAppDPCProvider", "onLoad")
    }

    override fun onRunning() {
        GZLLog.i("MiniAppDPCProvider", "onRunning")
    }

    override fun onRender() {
        GZLLog.i("MiniAppDPCProvider", "onRender")
    }

    override fun onAllReady() {
    }

    override fun onDestroy() {
        GZLLog.i("MiniAppDPCProvider", "onDestroy")
    }

    override fun onUnSupport() {
    }
}
