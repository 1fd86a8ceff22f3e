/* Stand-in for the P2P file transfer SDK's set-up and tear-down (nothing to set up here). */
package com.calverex.smart.p2pfiletrans;

public final class ThingP2pFileTransSDKManager {
    private static final ThingP2pFileTransSDKManager SDK = new ThingP2pFileTransSDKManager();

    public static Builder getBuilder() {
        return new Builder();
    }

    public static ThingP2pFileTransSDKManager getP2pFileTransSDK() {
        return SDK;
    }

    public void deInitP2pFileTransSDK() {
    }

    public static final class Builder {
        public ThingP2pFileTransSDKManager build() {
            return SDK;
        }
    }
}
