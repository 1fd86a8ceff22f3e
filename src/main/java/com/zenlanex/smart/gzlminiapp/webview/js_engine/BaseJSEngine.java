/*
 * Gives the logic-layer engines their shared plumbing: a bridge service built from the engine's
 * value class, the current mini app and native bridge, and a map of script callbacks keyed by
 * invoke index. Scripts arrive as a file script, a mapped buffer, a path or a provider. Each is
 * reduced to text and passed through run, which hands it to the subclass's executeVoidScript and
 * reports to the IExecuteCallBack. A page-bound call stores its callback in serviceInvoke. The
 * pages' answer in viewHandlerCallback removes it and posts it to the JS worker, where runOnEngine
 * calls it through callScriptFunction.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.FileJsScript;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.MappedJsScript;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.PipelineDispatchTask;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLJSBridgeService;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What every logic-layer engine shares (in no file; written from JSEngine's callers): the mini app
 * it runs, its bridge service and native bridge, the script callbacks kept for the pages' answers,
 * and running scripts given as text, file or provider through the engine's own
 * {@link #executeVoidScript(String, String)}.
 */
public abstract class BaseJSEngine<T, V> implements JSEngine<T, V> {
    private static final String TAG = "BaseJSEngine";

    protected MiniApp miniApp;
    protected BaseGZLJSBridgeJavaApiImpl<T, V> jsBridge;
    private final GZLJSBridgeService jsBridgeService;
    /**
     * Each entry leaves the map either once, on its answer, or all at once in destroyJSRuntime. A
     * second answer for the same index finds nothing and does nothing.
     */
    private final Map<Integer, V> invokeCallbacks = new ConcurrentHashMap<>();

    protected BaseJSEngine(Class<?> valueClass) {
        // The bridge service is built once per engine from the value class, for example
        // V8Object.class from WrapperV8Engine.
        jsBridgeService = new GZLJSBridgeService(valueClass);
    }

    @Override
    public GZLJSBridgeService getJSBridgeService() {
        return jsBridgeService;
    }

    @Override
    public BaseGZLJSBridgeJavaApiImpl<T, V> getJSBridgeJavaApiImp() {
        return jsBridge;
    }

    @Override
    public void updateMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
        // A bridge created before the mini app was known receives it here as well.
        if (jsBridge != null) {
            jsBridge.updateMiniApp(miniApp);
        }
    }

    /** Calls the script function with the arguments on the engine's runtime. */
    protected abstract void callScriptFunction(V function, Object... args);

    /** Calls a global function of the script by name, if the script defined it. */
    protected abstract void callGlobalFunction(String name, Object... args);

    @Override
    public boolean executeJsScript(JsScript jsScript, IExecuteCallBack callBack) {
        String content = null;
        if (jsScript instanceof FileJsScript) {
            content = ((FileJsScript) jsScript).getScriptContent();
        } else if (jsScript instanceof MappedJsScript) {
            // A null buffer leaves content null, so run reports the script as missing.
            ByteBuffer buffer = ((MappedJsScript) jsScript).getScriptContentBuffer();
            if (buffer != null) {
                byte[] bytes = new byte[buffer.remaining()];
                // Reading through a duplicate leaves the shared buffer's position where it was, so
                // the same mapped script can be read again. The remaining() bytes are copied and
                // decoded as UTF-8.
                buffer.duplicate().get(bytes);
                content = new String(bytes, StandardCharsets.UTF_8);
            }
        } else if (jsScript != null && jsScript.getScriptPath() != null) {
            // Any other script type is read from its path. A null script gives no content and no
            // name.
            content = GZLFileUtils.readFileToString(jsScript.getScriptPath());
        }
        return run(content, jsScript == null ? null : jsScript.getScriptPath(), callBack);
    }

    @Override
    public boolean executeJSPath(String path, IJSProvider jsProvider, IExecuteCallBack callBack) {
        // File text wins. The provider is asked only when the path is null, is not a regular file,
        // or reads as empty.
        String content = path != null && new File(path).isFile() ? GZLFileUtils.readFileToString(path) : null;
        if (TextUtils.isEmpty(content) && jsProvider != null) {
            content = jsProvider.providerJS();
        }
        return run(content, path, callBack);
    }

    private boolean run(String content, String name, IExecuteCallBack callBack) {
        // Null or empty content fails without running: onError gets "no script at" plus the name,
        // and the method returns false.
        if (TextUtils.isEmpty(content)) {
            if (callBack != null) {
                callBack.onError("no script at " + name);
            }
            return false;
        }
        // A thrown exception is logged and reported with its message. Only a run that throws
        // nothing calls onSuccess and returns true.
        try {
            executeVoidScript(content, name);
        } catch (Exception e) {
            GZLLog.e(TAG, "script " + name + " failed: " + e);
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
            return false;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
        return true;
    }

    @Override
    public void serviceInvoke(String serviceName, String args, V callBack, int index) {
        // A null callback is not stored, so a later answer for that index is dropped. Storing the
        // same index twice keeps only the later callback.
        if (callBack != null) {
            invokeCallbacks.put(index, callBack);
        }
    }

    @Override
    public void viewHandlerCallback(JSWorkerThread jsWorker, int index, String result) {
        // The entry is removed even when no worker is given, and the callback is then never
        // called.
        V callback = invokeCallbacks.remove(index);
        if (callback != null && jsWorker != null) {
            // The call itself happens later on the worker thread, not on the caller's thread.
            jsWorker.execute(new PipelineDispatchTask(this, 2, callback, result));
        }
    }

    /** The JS worker's half of viewHandlerCallback, which PipelineDispatchTask runs. */
    @SuppressWarnings("unchecked")
    public static void runOnEngine(BaseJSEngine engine, Object callback, String result) {
        engine.callScriptFunction(callback, result);
    }

    @Override
    public void apiResultCallback(V callBack, String method, Object result) {
        // The result is passed to the function unchanged.
        callScriptFunction(callBack, result);
    }

    @Override
    public void serviceHandler(String handleName, int handleIndex, String args) {
        // Arguments reach the script's global serviceHandler in the order name, index, args.
        callGlobalFunction("serviceHandler", handleName, handleIndex, args);
    }

    @Override
    public void destroyJSRuntime() {
        // Only the pending callbacks and the bridge are released here. A subclass releases its
        // runtime after this, as WrapperV8Engine does.
        invokeCallbacks.clear();
        if (jsBridge != null) {
            jsBridge.release();
        }
    }
}
