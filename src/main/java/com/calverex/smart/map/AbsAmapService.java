/*
 * The AMap (Gaode) map module's service (@ThingService): where it is registered, the AMap SDK
 * draws the panels' maps instead of the system map, and searches addresses. No module of this
 * build registers it.
 */
package com.calverex.smart.map;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;

public abstract class AbsAmapService extends MicroService {
    public abstract IMapSearchAddressModel getMapSearchAddressModel(Context context, Handler handler);
}
