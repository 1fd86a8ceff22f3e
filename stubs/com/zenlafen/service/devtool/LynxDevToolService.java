/*
 * Stand-in for the Lynx engine's service modules (not in this build; see README "Stand-ins"): the dev tool
 * service, which keeps the debug switches that a debug build sets; no dev tool session can be
 * opened without the engine's native debugger.
 */
package com.zenlafen.service.devtool;

import com.zenlafen.tasm.service.IServiceProvider;

public final class LynxDevToolService implements IServiceProvider {
    public static final LynxDevToolService INSTANCE = new LynxDevToolService();

    private boolean allSessions;
    private boolean lynxDebugPreset;
    private boolean logBoxPreset;
    private boolean loadQJSBridge;
    private boolean loadV8Bridge;
    private boolean loadGZLBridge;

    private LynxDevToolService() {
    }

    public void enableAllSessions() {
        allSessions = true;
    }

    public void setLynxDebugPresetValue(boolean value) {
        lynxDebugPreset = value;
    }

    public void setLogBoxPresetValue(boolean value) {
        logBoxPreset = value;
    }

    public void setLoadQJSBridge(boolean value) {
        loadQJSBridge = value;
    }

    public void setLoadV8Bridge(boolean value) {
        loadV8Bridge = value;
    }

    public void setLoadGZLBridge(boolean value) {
        loadGZLBridge = value;
    }
}
