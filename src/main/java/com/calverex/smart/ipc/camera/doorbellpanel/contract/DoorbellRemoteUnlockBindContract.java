/* The doorbell's lock binding page: the locks it may bind, and the end of a binding. */
package com.calverex.smart.ipc.camera.doorbellpanel.contract;

import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;

import java.util.List;

public interface DoorbellRemoteUnlockBindContract {
    interface IDoorbellRemoteUnlockBindView {
        void showBindList(List<DoorLockBean> doorLockBeans);

        void bindSuccess();
    }
}
