/*
 * A host's storage pages for its own devices (a door lock's camera): the cloud and SD card pages' settings and the
 * cloud page's model for a device. Optional: without it the pages keep their defaults.
 */
package com.calverex.smart.ipc.panel.api.storage;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

public abstract class AbsStorageCustomPanelMicroService extends MicroService {
    public abstract ICameraStorageCustomListener getCloudCustomListener(String devId);

    public abstract ICameraStorageCustomListener getPlaybackCustomListener(String devId);

    public abstract ICameraCloudModel getCloudModel(Context context, String devId, SafeHandler handler);
}
