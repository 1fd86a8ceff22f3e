/*
 * Worker task that packs one of six static calls into four fields and a mode, so a single class
 * can be queued for each of them. run casts target, firstArg and secondArg to the types that the
 * chosen call expects. The same field therefore holds a different role per mode, and a mismatched
 * argument fails with ClassCastException only when the task runs.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeCore;
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.proxy.JavaScriptModuleInvocationHandler;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import java.lang.reflect.Method;
import java.util.List;

public final class PipelineDispatchTask implements JSWorkerTask {
    public final Object target;
    public final int mode;
    public final Object firstArg;
    public final Object secondArg;

    @Override
    public final void run() {
        // Modes 0 to 4 select fixed calls and any other value reaches dispatchModuleCall.
        switch (this.mode) {
            case 0: {
                JsPipeline.loadLoadablesAndNotify((List)this.target, (JsPipeline)this.firstArg, (JsArtifact)this.secondArg);
                break;
            }
            case 1: {
                // This call takes secondArg before firstArg, which holds the argument array.
                RNBridgeCore.runCallbackOnRuntime((RNBridgeCore)this.target, this.secondArg, (Object[])this.firstArg);
                break;
            }
            case 2: {
                BaseJSEngine.runOnEngine((BaseJSEngine)this.target, this.firstArg, (String)this.secondArg);
                break;
            }
            case 3: {
                GZLServiceEnvironment.runExtraScript((GZLServiceEnvironment)this.target, (StringBuilder)this.firstArg, (IGZLResultCallback2)this.secondArg);
                break;
            }
            case 4: {
                GZLServiceEnvironment.runJsScript((GZLServiceEnvironment)this.target, (JsScript)this.firstArg, (IGZLResultCallback2)this.secondArg);
                break;
            }
            default: {
                // Here target holds the argument array and firstArg the handler.
                JavaScriptModuleInvocationHandler.dispatchModuleCall((Object[])this.target, (JavaScriptModuleInvocationHandler)this.firstArg, (Method)this.secondArg);
                break;
            }
        }
    }

    /**
     * Arguments come in the order target, mode, firstArg, secondArg.
     */
    public PipelineDispatchTask(final Object target, final int value, final Object firstArg, final Object secondArg) {
        this.mode = value;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
