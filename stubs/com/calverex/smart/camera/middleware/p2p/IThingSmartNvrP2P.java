/*
 * Stand-in for the camera P2P SDK's NVR of one device (a station, NVR or DVR): its session, the
 * sub-devices bound to it and its session's listeners. StandInNvrP2P is the plain device behind it.
 */
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import java.util.List;

public interface IThingSmartNvrP2P {
    void connect(String devId, OperationDelegateCallBack callBack);

    boolean isConnected();

    /** Tells the NVR which of its sub-devices (their node ids) the app shows. */
    void bindSubDevicesInfo(List<String> nodeIds, OperationDelegateCallBack callBack);

    void disConnect(OperationDelegateCallBack callBack);

    void destroyNvr(OperationDelegateCallBack callBack);

    void registerP2PStatusListener(AbsP2pCameraListener listener);

    void unRegisterP2PStatusListener(AbsP2pCameraListener listener);
}
