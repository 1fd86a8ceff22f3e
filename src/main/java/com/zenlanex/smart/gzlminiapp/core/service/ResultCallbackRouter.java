/*
 * Adapts IGZLResultCallback so that one callback object forwards its result to a fixed handler
 * chosen when it is constructed. Route 0 goes to the entry-code pre-download status, route 1 goes
 * to the pre-download status, and every other route goes to the RN bridge runtime result.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeCore;

/**
 * Dispatches a result callback to the handler selected by {@code route}.
 */
public final class ResultCallbackRouter implements IGZLResultCallback {

    /**
     * The route is final, so each router instance dispatches every result to the same handler for
     * its whole life.
     */
    public final int route;

    public ResultCallbackRouter(int route) {
        this.route = route;
    }

    @Override
    public final void callback(Object result) {
        // The result is cast to the type its route expects: GZLCheckResult for 0 and 1, Boolean
        // otherwise. A mismatched type throws ClassCastException here.
        switch (route) {
            case 0:
                MiniAppPreServiceImpl.onPreDownloadEntryCodeStatus((GZLCheckResult) result);
                break;
            case 1:
                MiniAppPreServiceImpl.onPreDownloadStatus((GZLCheckResult) result);
                break;
            default:
                RNBridgeCore.acceptRuntimeResult((Boolean) result);
                break;
        }
    }
}
