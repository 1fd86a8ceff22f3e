/*
 * Stand-in for the device SDK's plugin registry: service(type) gives the plugin registered for
 * the interface, or null. The SDK replacement registers its device, user, user aggregation, BLE
 * and home plugins, which hand on to ThingHomeSdk, and the Matter plugin's stand-in.
 */
package com.calverex.sdk.core;

import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        registerService(IThingDevicePlugin.class, new IThingDevicePlugin() {
            @Override
            public ThingHomeSdk.DataManager getDataInstance() {
                return ThingHomeSdk.getDataInstance();
            }

            @Override
            public IThingDevice newDeviceInstance(String devId) {
                return ThingHomeSdk.newDeviceInstance(devId);
            }
        });
        registerService(IThingUserPlugin.class, ThingHomeSdk::getUserInstance);
        registerService(com.calverex.smart.android.user.api.IBaseUser.class, (com.calverex.smart.android.user.api.IBaseUser) () -> {
            com.calverex.smart.android.user.bean.User user = ThingHomeSdk.getUserInstance().getUser();
            return user == null || user.getUid() == null ? "" : user.getUid();
        });
        registerService(com.calverex.smart.interior.api.IThingBlePlugin.class, new com.calverex.smart.interior.api.IThingBlePlugin() {
            @Override
            public com.calverex.smart.android.ble.IThingBleManager getThingBleManager() {
                return com.calverex.smart.android.ble.IThingBleManager.NO_RADIO;
            }

            @Override
            public com.calverex.smart.android.ble.IThingBleOperator getThingBleOperator() {
                return com.calverex.smart.android.ble.IThingBleOperator.CLOUD_SCAN;
            }
        });
        registerService(IThingUserAggregationPlugin.class, () -> (IUser) ThingHomeSdk.getUserInstance());
        registerService(com.calverex.smart.scene.api.IThingNewScenePlugin.class,
                () -> com.calverex.smart.scene.api.SceneServiceStandIn.INSTANCE);
        registerService(IThingHomePlugin.class, new IThingHomePlugin() {
            @Override
            public ThingHomeSdk.DataManager getDataInstance() {
                return ThingHomeSdk.getDataInstance();
            }

            @Override
            public ThingHomeSdk.HomeManager getHomeManagerInstance() {
                return ThingHomeSdk.getHomeManagerInstance();
            }

            @Override
            public IThingHome newHomeInstance(long homeId) {
                return ThingHomeSdk.newHomeInstance(homeId);
            }

            @Override
            public ThingHomeSdk.Room newRoomInstance(long roomId) {
                return ThingHomeSdk.newRoomInstance(roomId);
            }
        });
    }

    static {
        registerService(com.calverex.smart.android.camera.sdk.api.IThingIPCPlugin.class,
                com.calverex.smart.android.camera.sdk.api.ThingIPCPluginStandIn.INSTANCE);
        registerService(com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin.class,
                new com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin() {
                    @Override
                    public com.calverex.smart.p2p.toolkit.api.IBuilder getP2PBuilder() {
                        return null;
                    }

                    @Override
                    public com.calverex.smart.p2p.api.IThingP2P getP2P() {
                        return com.calverex.smart.p2p.api.ThingP2PStandIn.INSTANCE;
                    }
                });
    }

    static {
        registerService(com.calverex.smart.sdk.api.IThingMatterDevicePlugin.class,
                com.calverex.smart.sdk.api.MatterFabricDeviceStandIn::new);
    }

    static {
        registerService(com.calverex.smart.interior.api.IThingBlueMeshPlugin.class, meshId ->
                com.calverex.smart.businessinject.BusinessInjectManager.getInstance().getDeviceCoreCache().newBlueMeshDeviceInstance(meshId));
    }

    static {
        registerService(com.calverex.smart.interior.device.IThingDeviceDataCacheManager.class, ThingHomeSdk.getDataInstance());
    }

    private PluginManager() {
    }

    public static <T> T service(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    public static <T> void registerService(Class<T> type, T plugin) {
        SERVICES.put(type, plugin);
    }
}
