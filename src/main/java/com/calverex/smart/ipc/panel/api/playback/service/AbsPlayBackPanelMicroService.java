/* The playback panel's micro service (module table name); its default is DefaultIPlayBackPanelMicroServiceImpl. */
package com.calverex.smart.ipc.panel.api.playback.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPlayBackPanelMicroService extends MicroService implements IPlayBackPanelMicroService {
}
