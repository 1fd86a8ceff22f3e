/*
 * What one group page edits: the group (id, local id, name, product, mesh and vendor id), the
 * device it was opened from, and the devices picked, added and removed. The models write back the
 * ids they learn while they create a group.
 */
package com.tuya.group_usecase_api.builder;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class GroupBuilder {
    private long groupId = -1L;
    private String localId = "";
    private String groupName = "";
    private String devId = "";
    private String productId = "";
    private String meshId = "";
    private String vendorId = "";
    private List<DeviceBean> allSelectedBeans = new ArrayList<>();
    private List<DeviceBean> addBeans = new ArrayList<>();
    private List<DeviceBean> removeBeans = new ArrayList<>();

    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getVendorId() { return vendorId; }
    public void setVendorId(String vendorId) { this.vendorId = vendorId; }
    public List<DeviceBean> getAllSelectedBeans() { return allSelectedBeans; }
    public void setAllSelectedBeans(List<DeviceBean> beans) { allSelectedBeans = beans; }
    public List<DeviceBean> getAddBeans() { return addBeans; }
    public void setAddBeans(List<DeviceBean> beans) { addBeans = beans; }
    public List<DeviceBean> getRemoveBeans() { return removeBeans; }
    public void setRemoveBeans(List<DeviceBean> beans) { removeBeans = beans; }
}
