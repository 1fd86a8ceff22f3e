/* Stand-in for the device SDK's send result of a packet (ThingNetworkApi): its sequence number and 0 or an error code. */
package com.calverex.smart.android.device.callback;

public interface SendUdpCallback {
    void onResult(long seq, int errorCode);
}
