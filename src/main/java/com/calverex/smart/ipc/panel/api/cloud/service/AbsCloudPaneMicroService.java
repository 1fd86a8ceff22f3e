/* The cloud recording pane's micro service (module table name); its default is the panel's DefaultICloudPaneMicroServiceImpl. */
package com.calverex.smart.ipc.panel.api.cloud.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCloudPaneMicroService extends MicroService implements ICloudPaneMicroService {
}
