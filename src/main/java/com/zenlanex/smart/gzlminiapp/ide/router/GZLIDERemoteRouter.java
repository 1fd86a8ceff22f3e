package com.zenlanex.smart.gzlminiapp.ide.router;

import android.content.Context;
import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.ide.check.IdeaRemoteEntranceCheck;

/**
 * The "ideRemote2" route's opener (in no file; written from GZLMiniAppAdapterInjectService, which
 * tags the bundle with routeFrom "ide2"): the IDE's remote debug mini app opens on the remote
 * entrance chain (its token from the bundle, as the IDE's code names it), through the loading page.
 */
public class GZLIDERemoteRouter {
    public void route(Context context, Bundle bundle) {
        GZLAddIdeMiniAppRouter.open(context, bundle,
                new IdeaRemoteEntranceCheck(bundle == null ? null : bundle.getString("token"), true));
    }
}
