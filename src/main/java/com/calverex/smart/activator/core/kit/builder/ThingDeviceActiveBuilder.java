/*
 * Holds every input of one activation in public mutable fields: callers fill it through setters
 * that return the same builder, and a use case's start reads the fields it needs directly.
 * ApDeviceActiveUseCase, for example, reads context, activeModel, ssid, password, token, timeOut,
 * extensions and listener. Nothing is checked or copied here; each setter stores the reference it
 * is given, so lists and maps stay shared with the caller. Checking belongs to each use case: AP
 * reports INVALID_PARAMETER (1001) when ssid or token is empty.
 */
package com.calverex.smart.activator.core.kit.builder;

import android.content.Context;

import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean;
import com.calverex.smart.activator.core.kit.bean.StaticIpConfig;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.ConnectResult;

import java.util.List;
import java.util.Map;

/**
 * What one activation needs: the mode, the device found by the scan, the network and token, the
 * home (relationId), the timeout in seconds and the listener. The use cases read the fields; the
 * callers fill them through the chained setters.
 */
public class ThingDeviceActiveBuilder {
    public Context context;
    /**
     * May stay null: ApDeviceActiveUseCase then runs as AP and stamps AP on its errors and limit
     * reports.
     */
    public ThingDeviceActiveModeEnum activeModel;
    public String ssid;
    public String password;
    public String token;
    public String uuid;
    /**
     * Defaults to 0 when setRelationId is never called.
     */
    public long relationId;
    /**
     * AP hands this unchanged to the SDK's ActivatorBuilder.setTimeOut; it is 0 when never set.
     */
    public long timeOut;
    /**
     * Must be set before a run starts: AP calls it with no null check, including for the parameter
     * error it reports before any activator exists.
     */
    public IThingDeviceActiveListener listener;
    /**
     * AP passes this map as is to the SDK as extends data; it may be null.
     */
    public Map<String, Object> extensions;
    /**
     * The BLE SDK's raw scan result, beside the core kit's own found-device bean on the next line.
     */
    public ScanDeviceBean scanDeviceBean;
    public ThingActivatorScanDeviceBean thingActivatorScanDeviceBean;
    /** Sub-devices the gateway's search found (a search result's, which may already be bound). */
    public List<ThingActivatorScanDeviceBean> subSearchBeans;
    /**
     * Device ids, kept as the caller's list.
     */
    public List<String> devList;
    public String pid;
    public String gwId;
    public String replacePid;
    public String mac;
    public String groupType;
    public String installCode;
    public String subDevMac;
    public String matterPayload;
    public HgwBean hgwBean;
    public ApnInfoActiveBean apnInfoActiveBean;
    /** The devices of a batch run (mesh, beacon, BLE + Wi-Fi batch) as the scan found them. */
    public List<ThingActivatorScanDeviceBean> meshSearchBeans;
    public List<ThingActivatorScanDeviceBean> lightningSearchBeans;
    public BlueMeshBean currentMeshBean;
    public StaticIpConfig staticIpConfig;
    public String securityConfig;
    public ConnectResult connectResult;
    /** The name a Matter device is given once paired. */
    public String deviceName;
    /** The PSK security level of a device found (-1: none given). */
    public int sl = -1;

    /**
     * Each setter stores its argument and returns this, so calls chain. pid, replacePid, mac,
     * groupType, installCode, subDevMac, matterPayload, staticIpConfig, securityConfig,
     * connectResult and deviceName have no setter and are set by plain assignment.
     */
    public ThingDeviceActiveBuilder setContext(Context context) { this.context = context; return this; }
    public ThingDeviceActiveBuilder setActiveModel(ThingDeviceActiveModeEnum activeModel) { this.activeModel = activeModel; return this; }
    public ThingDeviceActiveBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public ThingDeviceActiveBuilder setPassword(String password) { this.password = password; return this; }
    public ThingDeviceActiveBuilder setToken(String token) { this.token = token; return this; }
    public ThingDeviceActiveBuilder setUuid(String uuid) { this.uuid = uuid; return this; }
    public ThingDeviceActiveBuilder setRelationId(long relationId) { this.relationId = relationId; return this; }
    public ThingDeviceActiveBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingDeviceActiveBuilder setListener(IThingDeviceActiveListener listener) { this.listener = listener; return this; }
    public ThingDeviceActiveBuilder setExtensions(Map<String, Object> extensions) { this.extensions = extensions; return this; }
    public ThingDeviceActiveBuilder setScanDeviceBean(ScanDeviceBean scanDeviceBean) { this.scanDeviceBean = scanDeviceBean; return this; }
    public ThingDeviceActiveBuilder setSubSearchBeans(List<ThingActivatorScanDeviceBean> beans) { this.subSearchBeans = beans; return this; }
    public ThingDeviceActiveBuilder setThingActivatorScanDeviceBean(ThingActivatorScanDeviceBean bean) { this.thingActivatorScanDeviceBean = bean; return this; }
    public ThingDeviceActiveBuilder setDevList(List<String> devList) { this.devList = devList; return this; }
    public ThingDeviceActiveBuilder setGwId(String gwId) { this.gwId = gwId; return this; }
    public ThingDeviceActiveBuilder setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; return this; }
    public ThingDeviceActiveBuilder setApnInfoActiveBean(ApnInfoActiveBean bean) { this.apnInfoActiveBean = bean; return this; }
    public ThingDeviceActiveBuilder setSl(int sl) { this.sl = sl; return this; }
    public ThingDeviceActiveBuilder setMeshSearchBeans(List<ThingActivatorScanDeviceBean> beans) { this.meshSearchBeans = beans; return this; }
    public ThingDeviceActiveBuilder setLightningSearchBeans(List<ThingActivatorScanDeviceBean> beans) { this.lightningSearchBeans = beans; return this; }
    public ThingDeviceActiveBuilder setCurrentMeshBean(BlueMeshBean bean) { this.currentMeshBean = bean; return this; }

    /**
     * Only these four fields have getters; each getter returns the field as is, and the other
     * fields are read directly.
     */
    public IThingDeviceActiveListener getListener() { return listener; }
    public String getToken() { return token; }
    public long getRelationId() { return relationId; }
    public long getTimeOut() { return timeOut; }
}
