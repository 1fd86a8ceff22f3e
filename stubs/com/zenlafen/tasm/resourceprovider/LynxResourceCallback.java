/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): told of a fetched resource.
 */
package com.zenlafen.tasm.resourceprovider;

public abstract class LynxResourceCallback<T> {
    public void onResponse(LynxResourceResponse<T> response) {
    }
}
