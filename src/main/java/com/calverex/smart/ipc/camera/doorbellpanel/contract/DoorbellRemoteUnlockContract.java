/* The doorbell's remote unlock page: the locks bound to the doorbell, and the end of an unbinding. */
package com.calverex.smart.ipc.camera.doorbellpanel.contract;

import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;

import java.util.List;

public interface DoorbellRemoteUnlockContract {
    interface IDoorbellRemoteUnlockView {
        void showBindList(List<DoorLockBean> doorLockBeans);

        void showUnBindSuccess();
    }
}
