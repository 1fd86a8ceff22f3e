/*
 * Receives the Boolean answer from a GZLPermissionDialog and hands it, together with the saved
 * call state, to one of two PermissionInterceptor classes chosen by mode. The fields are stored as
 * Object and cast only when the answer arrives, so the constructor arguments must already match
 * the mode. Mode 0 expects the channel interceptor, an InvokeChain, a MiniAppInvokeContext and a
 * Deferred.ValueCallback. Other modes expect the core interceptor, an InterceptorCallback, an
 * IGZLResultCallback2 and a String.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext;
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionDialog;
import com.calverex.android.universal.apimanager.intercept.Deferred;
import com.calverex.android.universal.apimanager.intercept.InvokeChain;

public final /* synthetic */ class PermissionDialogCallback implements IGZLResultCallback<Boolean> {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object interceptor;
    public final /* synthetic */ String key;
    public final /* synthetic */ Object chain;
    public final /* synthetic */ Object context;
    public final /* synthetic */ Object extra;
    public final /* synthetic */ GZLPermissionDialog dialog;

    public /* synthetic */ PermissionDialogCallback(Object interceptor, String key, Object chain, Object context, Object extra, GZLPermissionDialog dialog, int mode) {
        this.mode = mode;
        this.interceptor = interceptor;
        this.key = key;
        this.chain = chain;
        this.context = context;
        this.extra = extra;
        this.dialog = dialog;
    }

    @Override // com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
    public final void callback(Boolean obj) {
        switch (this.mode) {
            case 0:
                // Channel path: the choice resumes the InvokeChain for the given key, and the
                // ValueCallback carried in extra receives the deferred result.
                PermissionInterceptor.handleDialogChoice((PermissionInterceptor) this.interceptor, this.key, (InvokeChain) this.chain, (MiniAppInvokeContext) this.context, (Deferred.ValueCallback) this.extra, this.dialog, (Boolean) obj);
                return;
            default:
                // Core interceptor path: chain and context hold the two result callbacks and extra
                // holds a String, cast here in that order.
                com.zenlanex.smart.gzlminiapp.core.interceptor.PermissionInterceptor.onPermissionChoice((com.zenlanex.smart.gzlminiapp.core.interceptor.PermissionInterceptor) this.interceptor, this.key, (InterceptorCallback) this.chain, (IGZLResultCallback2) this.context, (String) this.extra, this.dialog, (Boolean) obj);
                return;
        }
    }
}
