/*
 * Stand-in for the camera SDK's plugin: its core knows a device of the category "sp" (camera) in
 * the home data as a camera and gives one StandInCameraP2P per camera (and per central control, category
 * "dgnzk", whose door camera streams its calls) and its configuration (no pickup, clarity 4; its raw data
 * the camera's row of the cloud stand-in's "cameraConfig", its picture split where that row's "videoSegmentation"
 * names lens parts, "split_info"); its home proxy reads the device
 * SDK's data; its data point helper a camera's (StandInIPCDpHelper); its cloud makes cloud cameras (StandInCloudCamera: the stored pictures' key from the
 * cloud stand-in) and tells a device's cloud storage by the cloud's storage service for it (its "cloudStorage" row); its messages play a message's media on StandInCloudVideo and
 * keep the camera's messages in the cloud stand-in (IThingCameraMessage); its doorbell keeps the calls of doorbell
 * pushes (StandInIPCDoorbell). The other features (PTZ, tool, VAS, bird) are not served.
 */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.StandInCameraP2P;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingIPCPluginStandIn implements IThingIPCPlugin {
    public static final ThingIPCPluginStandIn INSTANCE = new ThingIPCPluginStandIn();

    private final Map<String, StandInCameraP2P> cameras = new ConcurrentHashMap<>();

    private final IThingIPCCore core = new IThingIPCCore() {
        @Override
        public boolean isIPCDevice(String devId) {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            return device != null && "sp".equals(device.getCategory());
        }

        @Override
        public boolean isLowPowerDevice(String devId) {
            return false;
        }

        @Override
        public IThingSmartCameraP2P createCameraP2P(String devId) {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            // a camera, or a central control (dgnzk: its door camera streams its calls)
            if (!isIPCDevice(devId) && (device == null || !"dgnzk".equals(device.getCategory()))) return null;
            return cameras.computeIfAbsent(devId, StandInCameraP2P::new);
        }

        @Override
        public ICameraConfigInfo getCameraConfig(String devId) {
            // the camera's raw data is a copy of its row of the cloud stand-in's "cameraConfig" (none set: empty)
            com.alibaba.fastjson.JSONObject row = standin.cloud.CloudServer.store().find("cameraConfig", "devId", devId);
            com.alibaba.fastjson.JSONObject raw = row == null ? new com.alibaba.fastjson.JSONObject() : new com.alibaba.fastjson.JSONObject(new java.util.LinkedHashMap<>(row));
            raw.remove("devId");
            raw.remove("id");
            return new ICameraConfigInfo() {
                @Override public boolean isSupportPickup() { return false; }
                @Override public boolean isSupportVideoSegmentation() {
                    com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo split = getCameraVideoSegmentationModel();
                    return split != null && split.getSplit_info() != null && !split.getSplit_info().isEmpty();
                }
                @Override public int getDefaultDefinition() { return 4; }
                @Override public String getRawDataJsonStr() { return raw.toJSONString(); }
                @Override public com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo getCameraVideoSegmentationModel() {
                    String split = getCameraVideoSegmentationRaw();
                    return split == null ? null : com.alibaba.fastjson.JSON.parseObject(split, com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo.class);
                }
            };
        }

        private final ICameraBuilder builder = new ICameraBuilder() {
            private volatile ICameraStatEvent statEvent;

            @Override public String getSpName() { return "camera_settings"; }

            @Override public ICameraBuilder setStatEvent(ICameraStatEvent statEvent) {
                this.statEvent = statEvent;
                return this;
            }

            @Override public ICameraStatEvent getStatEvent() { return statEvent; }

            @Override public ICameraBuilder setLog(com.calverex.smart.p2p.toolkit.api.ILog log) { return this; }
        };

        @Override
        public ICameraBuilder getBuilderInstance() {
            return builder;
        }
    };

    private final IThingIPCCloud cloud = new IThingIPCCloud() {
        @Override
        public com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera createCloudCamera() {
            return new com.calverex.smart.camera.ipccamerasdk.cloud.StandInCloudCamera();
        }

        @Override
        public boolean isSupportCloudStorage(String devId) {
            // the cloud stand-in keeps a storage service for the device (its row of "cloudStorage")
            return standin.cloud.CloudServer.store().find("cloudStorage", "devId", devId) != null;
        }
    };

    private final IThingIPCTool tool = new IThingIPCTool() {
    };

    private ThingIPCPluginStandIn() {
    }

    @Override
    public IThingIPCDpHelper createIPCDpHelper(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null ? null : new StandInIPCDpHelper(devId);
    }

    @Override
    public IThingIPCCore getIPCInstance() {
        return core;
    }

    @Override
    public IThingIPCCloud getIPCCloudInstance() {
        return cloud;
    }

    @Override
    public IThingIPCDoorbell getIPCDoorbellInstance() {
        return StandInIPCDoorbell.INSTANCE;
    }

    @Override
    public IThingIPCHomeProxy getIPCHomeProxy() {
        return () -> devId -> ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Override
    public IThingIPCBird getIPCBirdInstance() {
        return null;
    }

    @Override
    public IThingIPCVAS getIPCVASInstance() {
        return null;
    }

    @Override
    public IThingIPCMsg getIPCMsg() {
        return new IThingIPCMsg() {
            @Override
            public com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo createVideoMessagePlayer() {
                return new com.calverex.smart.camera.ipccamerasdk.msgvideo.StandInCloudVideo();
            }

            @Override
            public IThingCameraMessage createCameraMessage() {
                return () -> { };
            }
        };
    }

    @Override
    public IThingIPCPTZ getPTZInstance(String devId) {
        return null;
    }

    @Override
    public IThingIPCTool getIPCTool() {
        return tool;
    }
}
