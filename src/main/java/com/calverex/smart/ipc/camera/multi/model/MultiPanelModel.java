/* The multi-camera grid's model: the presenter loads the cameras itself, so it holds nothing. */
package com.calverex.smart.ipc.camera.multi.model;

import com.calverex.smart.ipc.camera.multi.contract.IMultiModel;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseModel;

public class MultiPanelModel extends BaseModel implements IMultiModel {
}
