/* Stand-in for the camera SDK's plugin, found through PluginManager (see ThingIPCPluginStandIn). */
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCPlugin {
    IThingIPCDpHelper createIPCDpHelper(String devId);

    IThingIPCCore getIPCInstance();

    IThingIPCCloud getIPCCloudInstance();

    IThingIPCDoorbell getIPCDoorbellInstance();

    IThingIPCHomeProxy getIPCHomeProxy();

    IThingIPCBird getIPCBirdInstance();

    IThingIPCVAS getIPCVASInstance();

    IThingIPCMsg getIPCMsg();

    IThingIPCPTZ getPTZInstance(String devId);

    IThingIPCTool getIPCTool();
}
