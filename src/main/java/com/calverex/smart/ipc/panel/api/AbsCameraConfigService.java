/*
 * Service contract of the camera module's pairing: the ready QR code that pairs a camera through the
 * gateway of the given id (null when it has none), and the code a station hands over for it. No module of this build registers one.
 */
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraConfigService extends MicroService {
    public abstract String getConfigQRCode(String gwId);

    public abstract void setConfigQRCode(String qrCode);
}
