package com.zenlanex.smart.gzlminiapp.webview.js_engine;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLJSBridgeService;

/**
 * The logic layer's script engine as GZLServiceEnvironment drives it (in no file; written from it):
 * its runtime (T) and values (V), the Java objects it exposes, the scripts it runs and the calls
 * between the scripts and the pages.
 */
public interface JSEngine<T, V> {
    JSEngineType getEngineType();

    T runtime();

    boolean isEngineRunning();

    void createJSRuntime();

    void destroyJSRuntime();

    void updateMiniApp(MiniApp miniApp);

    void registerJavaMethod(RegisterJavaInfo registerJavaInfo);

    GZLJSBridgeService getJSBridgeService();

    BaseGZLJSBridgeJavaApiImpl<T, V> getJSBridgeJavaApiImp();

    /** The native bridge's registration for a mini app's logic layer. */
    RegisterJavaInfo getJavaApiInfo(MiniApp miniApp);

    /** The native bridge's registration for an environment created ahead of its mini app. */
    RegisterJavaInfo getJavaApiInfo(IServiceJSEnvironment<T, V> environment);

    void executeVoidScript(String script, String fileName);

    boolean executeJsScript(JsScript jsScript, IExecuteCallBack callBack);

    boolean executeJSPath(String path, IJSProvider jsProvider, IExecuteCallBack callBack);

    /** A page-bound call of the script, kept under its index until the pages answer. */
    void serviceInvoke(String serviceName, String args, V callBack, int index);

    void apiResultCallback(V callBack, String method, Object result);

    void viewHandlerCallback(JSWorkerThread jsWorker, int index, String result);

    /** A page's call to the logic layer. */
    void serviceHandler(String handleName, int handleIndex, String args);
}
