/* Stand-in for the device SDK's listener of raw packets a device sends over a UDP session or file client (ThingNetworkApi). */
package com.calverex.smart.android.device.callback;

public interface UdpPackListener {
    void onDataReceived(long seq, int type, byte[] data, String fromIp, int fromPort);

    void onError(long seq, int errorCode, String message);
}
