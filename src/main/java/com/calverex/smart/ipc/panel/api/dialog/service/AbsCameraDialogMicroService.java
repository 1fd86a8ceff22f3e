/*
 * The micro service by which a host replaces the camera panels' dialogs.
 */
package com.calverex.smart.ipc.panel.api.dialog.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraDialogMicroService extends MicroService implements ICameraDialogMicroService {
}
