/*
 * Static entry point that hands out camera feature objects by looking up plugin services at call
 * time. Most getters fetch the IThingIPCPlugin service through PluginManager.service and return
 * null when none is registered. Otherwise they delegate to the matching factory method on that
 * service. The two P2P getters do the same with IThingP2pPlugin, and getVideoCall goes straight to
 * ThingCallSDK. No getter needs another to run first, because each call repeats its own lookup.
 * Callers must therefore handle a null return from any plugin-backed getter.
 */
package com.calverex.smart.android.camera.sdk;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingIPCBird;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPlugin;
import com.calverex.smart.android.camera.sdk.api.IThingIPCTool;
import com.calverex.smart.android.camera.sdk.api.IThingIPCVAS;
import com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin;
import com.calverex.smart.call.module.api.IThingCallModule;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2p.toolkit.api.IBuilder;

/**
 * IPC SDK
 *
 */
@Keep
public class ThingIPCSdk {
    private static IThingIPCHomeProxy homeProxy;

    /**
     * Each IPC getter overwrites this with the service it has just looked up, null included. It is
     * read only right after that assignment, so a plugin never carries over from one call into the
     * next.
     */
    private static IThingIPCPlugin thingCamera;
    private static IThingDevicePlugin mDeviceService;



    /**
     * get P2P builder
     */
    public static IBuilder P2PBuilder() {
        // Kept in a local variable rather than in thingCamera, since the P2P service is a
        // different plugin type.
        IThingP2pPlugin service = PluginManager.service(IThingP2pPlugin.class);
        if(service == null) {
            return null;
        }
        return service.getP2PBuilder();
    }

    /**
     * create ipc dp helper
     *
     * @param devId
     */
    public static IThingIPCDpHelper createIPCDpHelper( String devId) {
        // The device id is forwarded as given, with no null or empty check here.
        thingCamera = PluginManager.service(IThingIPCPlugin.class);
        if(thingCamera == null) {
            return null;
        }
        return thingCamera.createIPCDpHelper(devId);
    }
    /**
     * Get ipc core
     *
     * @return core instance.
     */
    public static IThingIPCCore getCameraInstance() {
        // Same shape as every IPC getter in this class: a fresh service lookup on each call, then
        // null if the service is absent.
        thingCamera = PluginManager.service(IThingIPCPlugin.class);
        if(thingCamera == null) {
            return null;
        }
        return thingCamera.getIPCInstance();
    }

    /**
     * get ipc cloud instance
     */
    public static IThingIPCCloud getCloud() {
        thingCamera = PluginManager.service(IThingIPCPlugin.class);
        if(thingCamera == null) {
            return null;
        }
        return thingCamera.getIPCCloudInstance();
    }

    /**
     * Get doorbell instance.
     */
    public static IThingIPCDoorbell getDoorbell() {
        thingCamera = PluginManager.service(IThingIPCPlugin.class);
        if(thingCamera == null) {
            return null;
        }
        return thingCamera.getIPCDoorbellInstance();
    }

    /**
     * 获取多设备操作能力
     */
    public static IThingIPCHomeProxy getHomeProxy() {
        thingCamera = PluginManager.service(IThingIPCPlugin.class);
        if(thingCamera == null) {
            return null;
        }
        return thingCamera.getIPCHomeProxy();
    }

    /**
     * Get instance for ipc bird product.
     *
     * @return ipc bird instance.
     */
    public static IThingIPCBird getIPCBirdInstance() {
        thingCamera = PluginManager.service(IThingIPCPlugin.class);
        if(thingCamera == null) {
            return null;
        }
        return thingCamera.getIPCBirdInstance();
    }

    /**
     * get ipc ability
     * @return IThingIPCVAS
     */
    public static IThingIPCVAS getIPCVAS() {
        thingCamera = PluginManager.service(IThingIPCPlugin.class);
        if(thingCamera == null) {
            return null;
        }
        return thingCamera.getIPCVASInstance();
    }

    /**
     * get message instance for ipc
     * @return IThingIPCMsg
     */
    public static IThingIPCMsg getMessage() {
        thingCamera = PluginManager.service(IThingIPCPlugin.class);
        if(thingCamera == null) {
            return null;
        }
        return thingCamera.getIPCMsg();
    }
    /**
     * get video call module
     */
    public static IThingCallModule getVideoCall() {
       // Unlike the other getters, there is no plugin lookup or null check here; the result comes
       // straight from the ThingCallSDK singleton.
       return ThingCallSDK.INSTANCE.getCallModelService();
    }

    /**
     * 获取P2P通道，直连传输控制消息
     */
    public static IThingP2P getP2P() {
        // Repeats the P2P plugin lookup used by P2PBuilder, so both getters behave the same when
        // that plugin is absent.
        IThingP2pPlugin service = PluginManager.service(IThingP2pPlugin.class);
        if(service == null) {
            return null;
        }
        return service.getP2P();
    }

    /**
     * get PTZ instance
     * @param devId
     */
    public static IThingIPCPTZ getPTZInstance(String devId) {
        // Each call asks the looked-up plugin for a PTZ object for this device id; this class
        // keeps no per-device cache of its own.
        thingCamera = PluginManager.service(IThingIPCPlugin.class);
        if(thingCamera == null) {
            return null;
        }
        return thingCamera.getPTZInstance(devId);
    }

    /**
     * get IPC Tool
     */
    public static IThingIPCTool getTool() {
        thingCamera = PluginManager.service(IThingIPCPlugin.class);
        if(thingCamera == null) {
            return null;
        }
        return thingCamera.getIPCTool();
    }

}
