/*
 * The one-choice settings pages (camera_setting_common_enum and its cache variant): a list page.
 */
package com.calverex.smart.ipc.panelmore.contract;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface CameraSettingCommonEnumContract {
    interface ICameraSettingCommonEnumView extends IBaseListView {
    }
}
