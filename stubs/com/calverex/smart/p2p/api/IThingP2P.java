/* Stand-in for the P2P SDK's direct channel to devices (start, pre-connect and close sessions). */
package com.calverex.smart.p2p.api;

public interface IThingP2P {
    void init(String uid, String appName, String appVersion);

    void initLogModule();

    int startPreConnect(String devId, String traceId);

    int closePreConnect(String devId, int mode);

    void closeAllSessions();

    /** Sends a device's session offer again (its info changed); 0 when the device holds a session. */
    int resendOffer(String devId);
}
