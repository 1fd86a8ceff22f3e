/*
 * The plug-in instances of each TUNI context, as TUNIApiManager's proxies reach them: the one
 * TUNIModuleInvokeProxy made for the context and module name (made now if it wasn't).
 */
package com.calverex.android.universal.apimanager;

import com.calverex.android.universal.base.TUNIContext;

public final class TUNIModuleManager {
    private static final TUNIModuleManager INSTANCE = new TUNIModuleManager();

    public static TUNIModuleManager getInstance() {
        return INSTANCE;
    }

    public Object getModuleInstance(TUNIContext context, String moduleName, Class<?> moduleClass) {
        Object module = TUNIModuleInvokeProxy.getInstance().moduleOf(context, moduleName);
        return moduleClass.isInstance(module) ? module : null;
    }
}
