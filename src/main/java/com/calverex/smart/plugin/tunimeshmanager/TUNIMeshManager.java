/*
 * Answers mesh-related device queries for the plugin channel, using the device core cache.
 * getDpDataByMesh publishes the requested data point ids to a mesh device on one of two paths: a
 * Bluetooth-mesh path that publishes a parsed vendor command, and a SIG-mesh path that publishes a
 * JSON map of the requested ids with null values. getMeshDeviceId and getMeshDeviceIdHex both
 * resolve a node id inside the mesh of a known device to that node's device id. The first converts
 * a decimal node number to hex before the lookup; the second passes the id through as given. Every
 * result and failure goes back through the success and fail channel callbacks, with a
 * TUNIPluginError code on failure.
 */
package com.calverex.smart.plugin.tunimeshmanager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimeshmanager.bean.DeviceResult;
import com.calverex.smart.plugin.tunimeshmanager.bean.DpDataParams;
import com.calverex.smart.plugin.tunimeshmanager.bean.NodeParams;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TUNIMeshManager extends ThingBaseUniPlugin implements ITUNIMeshManagerSpec {

    private static final String TAG = "TUNIMeshManager";

    public TUNIMeshManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @Override
    public void getDpDataByMesh(DpDataParams dpDataParams, final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> fail) {
        // The device is looked up before any validation, but a null result is reported only after
        // the plugin and dpIds checks, so those two errors take precedence.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(dpDataParams.deviceId);
        IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (blueMeshPlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "blueMeshPlugin is null");
            return;
        }
        if (dpDataParams.dpIds == null || dpDataParams.dpIds.size() <= 0) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "dpId is empty");
            return;
        }
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device not found");
            return;
        }
        // Both publish paths share this callback: SDK errors map to INTERNAL_ERROR carrying the
        // SDK code and message, and SDK success maps to the success channel.
        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        };
        if (deviceBean.isBlueMesh()) {
            // This path uses only the first requested dp id and ignores the rest of dpIds. The
            // vendor id is derived from that single id together with the device category.
            String dpId = String.valueOf(dpDataParams.dpIds.get(0));
            Set<String> dps = new TreeSet<String>();
            dps.add(dpId);
            String venderId = ParseMeshUtils.getVenderIdFromDp(dps, deviceBean.getCategory());
            DpsParseBean dpsParseBean = ParseMeshUtils.getThingMeshParse(venderId, dpId);
            // A null parse bean means there is no command mapping for this dp id. It is reported
            // as DEVICEKIT_MESH_OPCODE_PARAMS_NULL, and nothing is published.
            if (dpsParseBean != null) {
                blueMeshPlugin.newBlueMeshDeviceInstance(deviceBean.getMeshId())
                        .publishDps(venderId, deviceBean.getNodeId(), dpsParseBean, resultCallback);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_MESH_OPCODE_PARAMS_NULL, "dpsParseBean is null,this dpIds is not support query");
            }
        } else {
            IThingBlueMesh meshDeviceInstance = BusinessInjectManager.getInstance().getDeviceCoreCache().newSigMeshDeviceInstance(deviceBean.getMeshId());
            // LinkedHashMap keeps the ids in request order. WriteMapNullValue keeps the null
            // entries in the JSON, so ids "1" and "2" become {"1":null,"2":null} rather than {}.
            Map<String, Object> dpMap = new LinkedHashMap<>();
            for (String dpId : (List<String>) (List) dpDataParams.dpIds) {
                dpMap.put(dpId, null);
            }
            meshDeviceInstance.publishDps(deviceBean.getNodeId(), deviceBean.getCategory(),
                    JSON.toJSONString(dpMap, SerializerFeature.WriteMapNullValue), resultCallback);
        }
    }

    @Override
    public void getMeshDeviceId(NodeParams nodeParams, final ITUNIChannelCallback<ThingPluginResult<DeviceResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String numberStr = nodeParams.nodeId;
        String meshId;
        String hex;
        try {
            // The node number is parsed as a double and then truncated, so "10" and "10.7" both
            // give 10. %02x then pads to at least two lowercase hex digits: 10 gives "0a", 255
            // gives "ff", and 300 gives "12c".
            double doubleIndex = Double.parseDouble(numberStr);
            int number = (int) doubleIndex;
            hex = String.format("%02x", number);
        } catch (NumberFormatException e) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_MESH_NUMBER_FORMAT_ERROR, numberStr + "can not parse to double");
            return;
        }
        DeviceBean bean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(nodeParams.deviceId);
        // Starting from an empty string sends an unknown device and a device with an empty mesh id
        // down the same error path.
        meshId = "";
        if (bean != null) {
            meshId = bean.getMeshId();
        }
        if (meshId.equals("")) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "this deviceId has empty meshId");
            return;
        }
        // The node is looked up by its hex id within the given device's mesh; a null result means
        // that mesh has no sub-device with this node id.
        DeviceBean nodeDeviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache()
                .newBlueMeshDeviceInstance(bean.getMeshId()).getMeshSubDevBeanByNodeId(hex);
        if (nodeDeviceBean != null) {
            DeviceResult deviceResult = new DeviceResult();
            deviceResult.deviceId = nodeDeviceBean.devId;
            TUNIResultUtil.success(success, deviceResult);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, numberStr + " device not exist");
        }

    }

    @Override
    public void getMeshDeviceIdHex(NodeParams nodeParams, final ITUNIChannelCallback<ThingPluginResult<DeviceResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String numberStr = nodeParams.nodeId;
        String meshId;
        try {
            DeviceBean bean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(nodeParams.deviceId);
            meshId = "";
            if (bean != null) {
                meshId = bean.getMeshId();
            }
            if (meshId.equals("")) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "this deviceId has empty meshId");
                return;
            }
            // Unlike getMeshDeviceId, nodeId goes to the lookup unconverted, so the caller must
            // already supply the hex form that getMeshDeviceId builds.
            DeviceBean nodeDeviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache()
                    .newBlueMeshDeviceInstance(bean.getMeshId()).getMeshSubDevBeanByNodeId(numberStr);
            if (nodeDeviceBean != null) {
                DeviceResult deviceResult = new DeviceResult();
                deviceResult.deviceId = nodeDeviceBean.devId;
                TUNIResultUtil.success(success, deviceResult);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, numberStr + " device not exist");
            }
        } catch (NumberFormatException e) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_MESH_NUMBER_FORMAT_ERROR, numberStr + "can not parse to double");
        }
    }
}
