package com.zenlanex.smart.gzlminiapp.core.api.difflayer;

import android.content.Context;
import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;

import java.util.Map;

/**
 * A same-layer native view that a host module provides for a mini app's page (a map, a video, a
 * camera ...): made for its plug-in context and placed by its page and view ids, it creates its
 * view from the page's properties (now, or later through the callback), takes their changes, answers
 * the page's calls on it, follows its page's life cycle and is destroyed with its page. Written from the same-layer pages that
 * create, change, call and destroy it.
 */
public abstract class BaseDiffLayerView {
    protected final TUNIContext context;
    /** The native view, once created. */
    protected View view;
    private String viewId;
    private String pageId;

    public BaseDiffLayerView(TUNIContext context) {
        this.context = context;
    }

    /** Creates the view from the page's properties; returns it, or null and tells the callback once it is made. */
    public abstract View createView(Map<String, Object> props, IDiffLayerViewCreateCallback callback);

    /** The page changed the view's properties. */
    public abstract void change(Map<String, Object> data);

    /** A call of the page on the view; a view without calls answers none. */
    public void invoke(InvokeParams invokeParams, ITUNIChannelCallback<ThingPluginResult<Object>> success,
                       ITUNIChannelCallback<ThingPluginResult<Object>> fail) {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** The page's activity changed (a page shown again from the memory cache). */
    public void updateContext(Context context) {
        this.context.setOrigin(context);
    }

    public View getView() {
        return view;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
