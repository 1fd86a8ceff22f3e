/* Stand-in for the P2P SDK's plugin: its channel (ThingP2PStandIn, registered in PluginManager); no builder. */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2p.toolkit.api.IBuilder;

public interface IThingP2pPlugin {
    IBuilder getP2PBuilder();

    IThingP2P getP2P();
}
