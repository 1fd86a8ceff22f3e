/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the process's engine environment: once
 * initialized it holds the element behaviors added to it (by tag name) and the debug switches.
 * The gzl bridge library it would load is native, so none loads.
 */
package com.zenlafen.tasm;

import android.app.Application;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.BehaviorBundle;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();
    private final Map<String, Behavior> behaviors = new LinkedHashMap<>();
    private Application application;
    private boolean lynxDebug;
    private boolean devtool;
    private boolean logBox;

    private LynxEnv() {
    }

    public static LynxEnv inst() {
        return INSTANCE;
    }

    public synchronized void init(Application application, Object libraryLoader, Object templateProvider,
            BehaviorBundle behaviorBundle) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        if (behaviorBundle != null) {
            addBehaviors(behaviorBundle.create());
        }
    }

    public synchronized boolean hasInited() {
        return application != null;
    }

    public synchronized void addBehaviors(List<Behavior> list) {
        for (Behavior behavior : list) {
            behaviors.put(behavior.getName(), behavior);
        }
    }

    /** The behavior of a tag, or null. */
    public synchronized Behavior getBehavior(String name) {
        return behaviors.get(name);
    }

    /** The gzl bridge is a native library, which this environment cannot load: false. */
    public boolean tryToLoadGzlBridge(boolean sync) {
        return false;
    }

    public void enableLynxDebug(boolean enable) {
        lynxDebug = enable;
    }

    public boolean isLynxDebugEnabled() {
        return lynxDebug;
    }

    public void enableDevtool(boolean enable) {
        devtool = enable;
    }

    public boolean isDevtoolEnabled() {
        return devtool;
    }

    public void enableLogBox(boolean enable) {
        logBox = enable;
    }

    public boolean isLogBoxEnabled() {
        return logBox;
    }

    public String getLynxVersion() {
        return "stand-in";
    }
}
