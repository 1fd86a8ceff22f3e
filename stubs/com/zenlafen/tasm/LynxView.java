/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): a page view. It is a plain
 * container: the template render (LynxTemplateRender) keeps the page's template and data and tells
 * the clients of its load; no elements are drawn from the template. It keeps the global objects
 * that the page's script would read (native globals).
 */
package com.zenlafen.tasm;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public class LynxView extends FrameLayout {
    protected LynxTemplateRender mLynxTemplateRender;
    private com.zenlafen.tasm.behavior.LynxContext lynxContext;
    private final Map<String, Map<String, Object>> nativeGlobals = new java.util.LinkedHashMap<>();

    public LynxView(Context context) {
        super(context);
    }

    public void initWithLynxViewBuilder(LynxViewBuilder builder) {
        LynxTemplateRender old = mLynxTemplateRender;
        mLynxTemplateRender = new LynxTemplateRender(builder);
        if (old != null) {
            mLynxTemplateRender.clients.addAll(old.clients);
            mLynxTemplateRender.clientsV2.addAll(old.clientsV2);
        }
    }

    private LynxTemplateRender render() {
        if (mLynxTemplateRender == null) {
            mLynxTemplateRender = new LynxTemplateRender(new LynxViewBuilder());
        }
        return mLynxTemplateRender;
    }

    public void addLynxViewClient(LynxViewClient client) {
        render().clients.add(client);
    }

    public void addLynxViewClientV2(LynxViewClientV2 client) {
        render().clientsV2.add(client);
    }

    public void loadTemplate(LynxLoadMeta meta) {
        render().loadTemplate(meta);
    }

    public void renderTemplateWithBaseUrl(byte[] template, Map<String, Object> initialData, String baseUrl) {
        render().renderTemplateWithBaseUrl(template, TemplateData.fromMap(initialData), baseUrl);
    }

    public void updateData(TemplateData data) {
        render().updateData(data, false);
    }

    public void updateGlobalProps(TemplateData props) {
        render().updateGlobalProps(props);
    }

    /** Sets the page script's global object of this name to the given values. */
    public void setNativeGlobals(String name, Map<String, ?> values) {
        Map<String, Object> global = new java.util.LinkedHashMap<>();
        if (values != null) {
            global.putAll(values);
        }
        nativeGlobals.put(name, global);
    }

    /** Sets one value of the page script's global object of this name. */
    public void setNativeGlobal(String name, String key, Object value) {
        nativeGlobals.computeIfAbsent(name, n -> new java.util.LinkedHashMap<>()).put(key, value);
    }

    /** The page script's global object of this name (its values), or null. */
    public Map<String, Object> getNativeGlobal(String name) {
        return nativeGlobals.get(name);
    }

    /** The context of this page, which its elements are made with. */
    public com.zenlafen.tasm.behavior.LynxContext getLynxContext() {
        if (lynxContext == null) {
            lynxContext = new com.zenlafen.tasm.behavior.LynxContext(getContext(), this);
        }
        return lynxContext;
    }

    /** The page shows again; the stand-in runs no page script, so no show event goes out. */
    public void onEnterForeground() {
    }

    /** The page is hidden; the stand-in runs no page script, so no hide event goes out. */
    public void onEnterBackground() {
    }

    public void destroy() {
        if (mLynxTemplateRender != null) {
            mLynxTemplateRender.destroy();
        }
        removeAllViews();
    }
}
