/* Stand-in for the P2P file transfer SDK's entry: a file transfer of a device over the P2P channel (ThingP2pFileTransStandIn). */
package com.calverex.smart.p2pfiletrans;

import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;

public final class ThingP2pFileTransManager {
    private ThingP2pFileTransManager() {
    }

    public static ThingP2pFileTransInterface getP2pFileTransfer() {
        return new ThingP2pFileTransStandIn();
    }
}
