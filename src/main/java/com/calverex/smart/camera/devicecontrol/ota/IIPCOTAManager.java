/*
 * A camera's firmware upgrade as the panels drive it: check for new firmware, read what was
 * found and how far an upgrade is, start it, and let it go.
 */
package com.calverex.smart.camera.devicecontrol.ota;

import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;

import java.util.List;

public interface IIPCOTAManager {
    void checkFirmwareVersionUpdate();

    List<CameraUpgradeInfoBean> getAllUpGradeInfo();

    int getFirewareUpgradePercent();

    CameraUpgradeInfoBean getUpGradeInfo();

    void requestFirmwareUpgrade();

    void onDestroy();
}
