/* The control board's album button: a click opens the camera's album. */
package com.calverex.smart.camera.base.func;

import com.calverex.smart.ipc.camera.doorbellpanel.model.ControlBoardModel;
import com.calverex.smart.ipc.camera.ui.R;

public class PhotosFunc extends BasePanelFunc {
    public PhotosFunc() {
        super("photos", R.string.ipc_panel_button_photos, R.drawable.camera_panel_func,
                ControlBoardModel.MSG_PHOTOS_CLICK);
    }
}
