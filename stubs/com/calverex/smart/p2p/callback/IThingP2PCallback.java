/* Stand-in for the P2P SDK's connect callback: the connection's handle, or a negative error. */
package com.calverex.smart.p2p.callback;

public interface IThingP2PCallback {
    void onResult(int handle);
}
