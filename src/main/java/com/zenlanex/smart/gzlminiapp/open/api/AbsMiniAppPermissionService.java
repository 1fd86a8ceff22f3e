package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

/** A running mini app's permission state for a scope, for the plug-ins. Written from its implementation. */
public abstract class AbsMiniAppPermissionService extends MicroService {
    public abstract int getPermissionState(TUNIContext tuniContext, String miniAppId, String scopeName);
}
