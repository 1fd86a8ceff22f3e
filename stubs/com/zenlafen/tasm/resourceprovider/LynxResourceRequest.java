/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): a resource that a page asks for, by URL.
 */
package com.zenlafen.tasm.resourceprovider;

public class LynxResourceRequest {
    private final String url;

    public LynxResourceRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
