/*
 * Hosts a group of widget deployments from one GodzillaSyneRel in a web view. At construction it
 * does four things: it exposes a JS bridge as "widgetView", routes resource loads through a client
 * keyed by the first deployment's mini-app id, and subscribes to the render event. Each deployment
 * that renders then gets its event callbacks registered on that bridge. When that id is in IDE
 * debug mode, a "nativeJSBridge" object also relays DOM changes between the page and the IDE over
 * the event bus, and preloadDOMJS injects an asset script once. Activity results, permission
 * results and outgoing events pass through to the bridge, while destroy notifies each deployment
 * and drops the render subscription.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLIDEDebugEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageModel;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLBaseWebView;
import com.zenlanex.smart.gzlminiapp.widget.api.ISyneRelJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerLifeEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.List;

@SuppressLint("ViewConstructor")
public class SyneRelWebView extends GZLBaseWebView implements ISyneRelJsBridge,
        Observer<GodzillaSyneRelDeploy>, IWidgetActivityEventLifeCycle {

    /**
     * Widget container served by this view; its deployment list drives the debug check, touch
     * interception and the destroy notifications.
     */
    private GodzillaSyneRel syneRel;
    private SyneRelJsBridge widgetBridge;
    /**
     * Touch-down position, kept so each ACTION_MOVE can measure how far the finger travelled along
     * each axis.
     */
    private float startX;
    private float startY;
    private float diffX;
    private float diffY;

    /**
     * Set only after loadDomJs evaluated the script without throwing, which stops preloadDOMJS
     * from injecting it again.
     */
    private boolean isLoadedDomJS = false;

    public SyneRelWebView(Context context, GodzillaSyneRel syneRel) {
        super(context);
        init(syneRel);
    }

    private void init(GodzillaSyneRel syneRel) {
        this.syneRel = syneRel;
        // The id comes from the first deployment only; with an empty list it stays empty and is
        // passed on unchanged to the client and the debug check.
        String miniAppId = "";
        if (ListUtils.isNotEmpty(syneRel.getAllWidgetDeploys())) {
            miniAppId = syneRel.getAllWidgetDeploys().get(0).getMiniAppId();
        }
        widgetBridge = new SyneRelJsBridge(syneRel, this);
        // Page scripts reach the bridge through the global name widgetView.
        addJavascriptInterface(widgetBridge, "widgetView");
        SyneRelWebViewClient syneRelWebViewClient = new SyneRelWebViewClient(syneRel, miniAppId);
        setWebViewClient(syneRelWebViewClient);
        registerEventCallback();
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniAppId)) {
            DomChangeObject domChangeObjectJSBridge = new DomChangeObject();
            addJavascriptInterface(domChangeObjectJSBridge, "nativeJSBridge");
            // The IDE observers need a lifecycle to bind to, so with a non-LifecycleOwner context
            // nativeJSBridge is still exposed but no IDE changes are pushed into the page.
            if (getContext() instanceof LifecycleOwner) {
                // IDE DOM change models are unwrapped to their content for the page's
                // onIDEDomChange, while raw string events below go to onIDEDomChange2.
                ThingLiveBus.of(IDEDebugDomChangeEvent.class).onEvent().observe((LifecycleOwner) getContext(), model -> forwardDomChange(domChangeObjectJSBridge, model));
                ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent.class).domChange().observe((LifecycleOwner) getContext(), new Observer<String>() {
                    @Override
                    public void onChanged(String model) {
                        domChangeObjectJSBridge.onIDEDomChange2(model);
                    }
                });
            }
            SyneRelChromeClient chromeClient = new SyneRelChromeClient();
            setWebChromeClient(chromeClient);
        }
        // Any single non-null deployment asking for touch interception is enough to set the
        // inherited isInterceptTouch flag; the loop stops at the first one.
        List<GodzillaSyneRelDeploy> deployList = syneRel.getAllWidgetDeploys();
        if (deployList != null && deployList.size() > 0) {
            for (GodzillaSyneRelDeploy deploy : deployList) {
                if (deploy != null && deploy.isInterceptTouch()) {
                    isInterceptTouch = true;
                    break;
                }
            }
        }
    }

    private static void forwardDomChange(SyneRelWebView.DomChangeObject obj, IDEDebugDomChangeModel iDEDebugDomChangeModel) {
        obj.onIDEDomChange(iDEDebugDomChangeModel.getContent());
    }


    public class DomChangeObject {

        public DomChangeObject() {
        }

        @JavascriptInterface
        public void onNativeDomChange(String content) {
            GZLLog.i("DomChangeObject", "onNativeDomChange");
            // Wraps the page's content in a model and publishes it so IDE-side listeners receive
            // the native DOM change.
            ThingLiveBus.of(IDEDebugNativeDomChangeEvent.class).onEvent().send(new IDEDebugNativeDomChangeModel(content));
        }

        @JavascriptInterface
        public void postEventToIde(String data) {
            // Forwarded on the UI thread, since JS interface calls arrive on a background thread
            ThreadEnv.ui().execute(() -> ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent.class).postEventToIde().send(data));
        }

        /**
         * Builds "javascript:onIDEDomChange(<model>);" with the model inserted verbatim, so it
         * must be a valid JS expression; for example {"a":1} becomes
         * javascript:onIDEDomChange({"a":1});. The call is posted to the main thread because
         * WebView methods must run there, and any exception is only printed.
         */
        public void onIDEDomChange(String model) {
            GZLLog.i("DomChangeObject", "onIDEDomChange");
            StringBuffer script = new StringBuffer();
            script.append("javascript:");
            script.append("onIDEDomChange(");
            script.append(model);
            script.append(");");
            ThreadPoolManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SyneRelWebView.this.evaluateJavascript(script.toString(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Same scheme as onIDEDomChange but calls the page's onIDEDomChange2, fed by the
         * string-based domChange event.
         */
        public void onIDEDomChange2(String model) {
            GZLLog.i("DomChangeObject", "onIDEDomChange2");
            StringBuffer script = new StringBuffer();
            script.append("javascript:");
            script.append("onIDEDomChange2(");
            script.append(model);
            script.append(");");
            ThreadPoolManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SyneRelWebView.this.evaluateJavascript(script.toString(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reads the debug DOM script from assets and evaluates it, then announces a page set event
     * before marking it loaded. If evaluation throws, the flag stays false so a later preloadDOMJS
     * can try again.
     */
    private void loadDomJs() {
        String str = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), "miniapp_ide_dom.js");
        try {
            this.evaluateJavascript(str, null);
            ThingLiveBus.of(IDEDebugSetPageEvent.class).onEvent().send(new IDEDebugSetPageModel());
            this.isLoadedDomJS = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * observeForever is not tied to any lifecycle, so this subscription stays active until destroy
     * removes it.
     */
    private void registerEventCallback() {
        ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class)
                .render()
                .observeForever(this);
    }


    @Override
    public void destroy() {
        super.destroy();
        List<GodzillaSyneRelDeploy> deployList = syneRel.getAllWidgetDeploys();
        // For each deployment, the lifecycle callback's onDestroy runs first, then the bridge
        // drops that deployment's widget event callbacks.
        for (GodzillaSyneRelDeploy deploy : deployList) {
            if (deploy != null) {
                IGodzillaSyneRelLifecycleCallback lifecycleCallback = deploy.getLifecycleCallback();
                if (lifecycleCallback != null) {
                    lifecycleCallback.onDestroy();
                }
            }
            widgetBridge.unregisterAllWidgetEventCallback(deploy);
        }

        // Removing the forever observer stops later render events from reaching this destroyed
        // view and its bridge.
        ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class)
                .render()
                .removeObserver(this);

    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The guard covers calls that arrive while the bridge is null.
        if (widgetBridge == null) {
            return;
        }
        widgetBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (widgetBridge == null) {
            return;
        }
        widgetBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            diffX = Math.abs(event.getX() - startX);
            diffY = Math.abs(event.getY() - startY);
            if (diffX > diffY) {
                requestDisallowInterceptTouchEvent(false);
            } else {
                requestDisallowInterceptTouchEvent(false);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Schedules loadDomJs 500 ms later on the main thread, only in IDE debug mode and only while
     * the script is not yet loaded.
     */
    public void preloadDOMJS() {
        String miniAppId = "";
        if (ListUtils.isNotEmpty(syneRel.getAllWidgetDeploys())) {
            miniAppId = syneRel.getAllWidgetDeploys().get(0).getMiniAppId();
        }
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniAppId) && !isLoadedDomJS) {
            ThreadPoolManager.runOnMainThreadDelayed(this::loadDomJs, 500);
        }
    }

    /**
     * Re-injects the widget constants script with fresh device info. It returns early when the
     * asset is missing or empty, and size must hold at least two values, size[0] and size[1].
     */
    public void reloadConstant(int[] size) {
        Context context = syneRel.getContext();
        GZLConstantEnv.getInstance().initEnv(context);
        String content = GZLFileUtils.readStringByAssetsln(context, "mini_widget/gzlWidgetConstant.js");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        DeviceInfo deviceInfo;
        int mode = syneRel.getWidgetDisplayMode();
        // Display mode 2 builds DeviceInfo with one true flag, mode 3 with (false, true), and any
        // other mode uses the plain constructor.
        switch (mode) {
            case 2:
                deviceInfo = new DeviceInfo(syneRel.getContext(), true);
                break;
            case 3:
                deviceInfo = new DeviceInfo(syneRel.getContext(), false, true);
                break;
            default:
                deviceInfo = new DeviceInfo(syneRel.getContext());
                break;
        }
        // Environment values, both size entries and the widget id derived from the app ids are
        // substituted into the asset text before it runs in the page.
        String script = GZLJSCache.replaceJsEnvInfo(content, deviceInfo, true, size[0], size[1], "", true, GZLWidgetTrackUtils.getWidgetId(syneRel.getWidgetAppIds()));
        evaluateJavascript(script,null);
    }

    @Override
    public void sendEventToWebView(String miniAppId, String eventName, String widgetId, String srcWidgetId, String data) {
        widgetBridge.sendEventToWebView(miniAppId, eventName, widgetId, srcWidgetId, data);
    }

    @Override
    public void sendToWebView(String widgetID, String eventName, @Nullable JSONObject data) {
        widgetBridge.sendToWebView(widgetID, eventName, data);
    }

    /**
     * Runs for each render event, registering that deployment's widget event callbacks with the
     * bridge as their handler.
     */
    @Override
    public void onChanged(GodzillaSyneRelDeploy deploy) {
        widgetBridge.registerAllWidgetEventCallback(deploy, widgetBridge);
    }


}
