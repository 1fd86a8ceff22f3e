/*
 * Packs one of four deferred calls into a Runnable so it can be queued and run later. The int kind
 * picks the call, and the two Object slots carry its arguments, cast back to the types that call
 * expects. Kind 1 comes from the listener constructor; the other kinds rely on the three-argument
 * constructor with the arguments in the order the switch reads them.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import androidx.lifecycle.MutableLiveData;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the list in first and the listener in second, the slots case 1 reads them from.
     */
    public DispatchTask(MiniAppFactory.MiniAppInstanceListener listener, List list) {
        this.kind = 1;
        this.second = listener;
        this.first = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MiniAppFactory.MiniAppRegistry.dispatchMiniAppDestroyed((List) this.first, (MiniApp) this.second);
                return;
            case 1:
                MiniAppFactory.MiniAppRegistry.dispatchActiveMiniApps((MiniAppFactory.MiniAppInstanceListener) this.second, (List) this.first);
                return;
            case 2:
                GZLMiniAppPackage.invokeCallbackOnMainThread((IGZLResultCallback) this.first, (GZLCheckResult) this.second);
                return;
            // Every kind other than 0, 1 and 2 lands here, so first must be a MutableLiveData and
            // second a Function1, or the casts throw ClassCastException when the task runs.
            default:
                MiniAppUiStateManager.applyTransform((MutableLiveData) this.first, (Function1) this.second);
                return;
        }
    }
}
