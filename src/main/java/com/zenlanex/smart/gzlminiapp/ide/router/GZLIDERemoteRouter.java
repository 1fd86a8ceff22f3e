package com.zenlanex.smart.gzlminiapp.ide.router;

import android.content.Context;
import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.miniapp.router.OpenMiniAppHelper;

/**
 * The "ideRemote2" route's opener (in no file; written from GZLMiniAppAdapterInjectService, which
 * tags the bundle with routeFrom "ide2"): the IDE's remote debug mini app that the bundle names
 * opens like any other, the tag telling the launch that it is the IDE's.
 */
public class GZLIDERemoteRouter {
    public void route(Context context, Bundle bundle) {
        OpenMiniAppHelper.INSTANCE.openMiniApp(context, bundle);
    }
}
