package com.zenlanex.smart.gzlminiapp.core.api;

import android.content.Intent;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.calverex.android.universal.base.TUNIContext;

/**
 * A mini app's channel to the TUNI plug-in modules: its API calls by module and method (P the
 * call's parameters, R its result), the plug-ins' constants and events, and the container's life
 * cycle handed on to the plug-ins. Written from BaseMiniAppApiChannel and the channel's callers.
 */
public interface IApiChannel<P, R> {
    void universalApi(String module, String method, P params, String callbackId, IApiResultCallback<R> callback);

    R universalApiSync(String module, String method, P params);

    void getPluginConstants(IGZLResultCallback2<R> callback);

    void registerEventChannel();

    void unregisterEventChannel();

    void onActivityResult(TUNIContext context, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(TUNIContext context, int requestCode, String[] permissions, int[] grantResults);

    void onContainerResume(TUNIContext context);

    void onContainerPause(TUNIContext context);

    void onContainerDestroy(TUNIContext context);

    void destroy(TUNIContext context);
}
