/* The multi-camera grid's model. */
package com.calverex.smart.ipc.camera.multi.contract;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;

public interface IMultiModel extends IBaseModel {
}
