/*
 * The Google map module's service (looked up under this class's name): its address search, and
 * that of MapBox, answering through the handler given.
 */
package com.calverex.smart.map;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;

public abstract class AbsGoogleMapService extends MicroService {
    public abstract IMapSearchAddressModel getMapSearchAddressModel(Context context, Handler handler);

    public abstract IMapSearchAddressModel getMapBoxSearchAddressModel(Context context, Handler handler);
}
