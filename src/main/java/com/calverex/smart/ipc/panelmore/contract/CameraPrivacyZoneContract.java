/*
 * The privacy zone page (camera_private_zone): a list page.
 */
package com.calverex.smart.ipc.panelmore.contract;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface CameraPrivacyZoneContract {
    interface View extends IBaseListView {
    }
}
