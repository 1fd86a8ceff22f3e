/* Stand-in for the P2P SDK's entry: its channel, the camera SDK's P2P plugin's (ThingP2PStandIn). */
package com.calverex.smart.p2p;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.p2p.api.IThingP2P;

public final class ThingP2PSdk {
    private ThingP2PSdk() {
    }

    public static IThingP2P getP2P() {
        return ThingIPCSdk.getP2P();
    }
}
