/*
 * The Matter sharing service of the sharing page, looked up under this class's name: it opens a
 * device's Matter share code page and warns before an offline Matter device of another maker is
 * shared.
 */
package com.calverex.smart.sharedevice.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;

public abstract class AbsMatterDeviceShareService extends MicroService {
    public abstract void gotoMatterShareDevice(Context context, String devId);

    public abstract void showTripartiteMatterWarnDialog(Activity activity, ITripartiteMatterWarnCallback callback);
}
