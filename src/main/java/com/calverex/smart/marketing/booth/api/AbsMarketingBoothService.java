/*
 * The marketing booth service's API, looked up under this class's name: extra parameters for its
 * requests, and a booth pop-up shown inside a given container. The booth module, which would
 * implement it, is not in this tree, so no row of the module table names one, and its callers do
 * nothing while none is registered.
 */
package com.calverex.smart.marketing.booth.api;

import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsMarketingBoothService extends MicroService {
    public abstract void putExpandRequestParams(Map<String, String> params);

    /** The booth pop-up for a home, a device or group, a product and a page; the last flag asks for it whether or not it was seen. */
    public abstract void showMarketingBoothPop(Context context, ViewGroup containerView, long homeId, String devId,
                                               long groupId, String pid, String uiId, boolean notAccessed);
}
