/*
 * The base of the mini-app camera, audio and video managers: a TUNI plug-in of one TUNI context,
 * which gives the managers its context, activity and TUNI context.
 */
package com.calverex.smart.ipc.camera.ttt.base;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;

public abstract class BaseUniImpl extends ThingBaseUniPlugin {

    public BaseUniImpl(TUNIContext uniContext) {
        super(uniContext);
    }
}
