/*
 * A settings function that stands for data points of the camera: it reads and sends them
 * through the camera's device manager (none when the device is not a camera, then it is not
 * supported). Its rows report back through the page's handler; a row shows and ends no page of
 * its own, so by default it has no type name for the hosts' ordering.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

public abstract class DpFunc implements ICameraFunc {
    protected final IThingMqttCameraDeviceManager mIThingSmartCamera;

    public DpFunc(IThingMqttCameraDeviceManager camera) {
        this.mIThingSmartCamera = camera;
    }

    /** The value the function's rows show as current. */
    public abstract Object getCurrentValue();

    /** The text that names the function's value on its rows. */
    public abstract String getDescribe(Context context);

    @Override
    public String dynamicTypeName() {
        return "";
    }

    /** The answer of a value sent: the handler hears 1327 once the camera has it, 1328 when refused. */
    protected IPublishDpsCallback genCommonCallBack(Handler handler) {
        return new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (handler != null) handler.sendEmptyMessage(1327);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                if (handler != null) handler.sendEmptyMessage(1328);
            }
        };
    }
}
