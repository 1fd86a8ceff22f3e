/* Stand-in for the P2P SDK's direct channel to devices (start, pre-connect and close sessions). */
package com.calverex.smart.p2p.api;

public interface IThingP2P {
    void init(String uid, String appName, String appVersion);

    void initLogModule();

    int startPreConnect(String devId, String traceId);

    int closePreConnect(String devId, int mode);

    void closeAllSessions();

    /** The P2P library's version. */
    default String getVersion() {
        return "stand-in";
    }

    /** Sends a device's session offer again (its info changed); 0 when the device holds a session. */
    int resendOffer(String devId);

    /** Sets the channel up for the user (as the three-argument init). */
    void init(String uid);

    /** Connects to the device (the callback hears a handle, or a negative error); answers the attempt's trace id. */
    String connect(String devId, int mode, int timeout, com.calverex.smart.p2p.callback.IThingP2PCallback callback);

    /** Told that a device came online again; the stand-in channel keeps no session state of it. */
    default void setRemoteOnline(String devId) {
    }

    /** Gives up the connect attempt of the trace id. */
    void connectBreak(String traceId);

    /** Closes the connection of the handle. */
    int disConnect(int handle);

    /** 0 while the handle's connection is open, else negative. */
    int activeCheck(int handle);

    void deInit();
}
