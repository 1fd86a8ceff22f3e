/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): where a page gets the templates and server-rendered
 * data it loads by URL.
 */
package com.zenlafen.tasm.resourceprovider.template;

import com.zenlafen.tasm.resourceprovider.LynxResourceCallback;
import com.zenlafen.tasm.resourceprovider.LynxResourceRequest;

public abstract class LynxTemplateResourceFetcher {
    public abstract void fetchTemplate(LynxResourceRequest request, LynxResourceCallback<TemplateProviderResult> callback);

    public abstract void fetchSSRData(LynxResourceRequest request, LynxResourceCallback<byte[]> callback);
}
