/*
 * The base of a TUNI plug-in (a module the containers' JavaScript calls by its class name, see
 * TUNIModuleInvokeProxy): one instance a TUNI context, which it reaches through its context.
 */
package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;

public abstract class ThingBaseUniPlugin {
    protected final TUNIContext context;

    public ThingBaseUniPlugin(TUNIContext context) {
        this.context = context;
    }

    public TUNIContext getUniContext() {
        return context;
    }

    public Context getContext() {
        return context == null ? null : context.getContext();
    }

    public Activity getActivity() {
        return context == null ? null : context.getActivity();
    }
}
