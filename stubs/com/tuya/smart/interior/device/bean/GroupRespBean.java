/*
 * Part of the device SDK stand-in (com.tuya, not served): the cloud's answer to a group's creation:
 * the group as the cloud keeps it, and when the answer came.
 */
package com.tuya.smart.interior.device.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupRespBean extends com.calverex.smart.interior.device.bean.GroupRespBean {
    private long id;
    private String name;
    private String productId;
    private String meshId;
    private String localId;
    private int groupType;
    private boolean standard;
    private long homeId;
    private List<String> devIds = new ArrayList<>();
    private long resptime;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public int getGroupType() { return groupType; }
    public void setGroupType(int groupType) { this.groupType = groupType; }
    public boolean isStandard() { return standard; }
    public void setStandard(boolean standard) { this.standard = standard; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }
    public long getResptime() { return resptime; }
    public void setResptime(long resptime) { this.resptime = resptime; }
}
