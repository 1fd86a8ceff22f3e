/*
 * The contexts whose native events a typed proxy (TUNIApiManager.newProxyInstance) carries: set up
 * for a context when its proxy is made, and released with its ThingLiveBus channels when the
 * context unregisters.
 */
package com.calverex.android.universal.apimanager;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class TUNINativeEventManager {
    private static final TUNINativeEventManager INSTANCE = new TUNINativeEventManager();
    private final Set<TUNIContext> contexts = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static TUNINativeEventManager getInstance() {
        return INSTANCE;
    }

    public void initial(TUNIContext context) {
        if (context != null) contexts.add(context);
    }

    public boolean isInitial(TUNIContext context) {
        return contexts.contains(context);
    }

    public void release(TUNIContext context) {
        if (context != null && contexts.remove(context)) {
            ThingLiveBus.remove(String.valueOf(context.hashCode()));
        }
    }
}
