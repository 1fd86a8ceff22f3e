/*
 * One device (node) of a cloud disk: its name, whether it records to the disk, and the error code
 * the cloud gave when its switch was last set.
 */
package com.calverex.smart.ipc.camera.clouddisk.bean;

public class DiskSubIdPropertyBean {
    private String nodeId;
    private String nodeName;
    private boolean openStatus;
    private String errorLocalCode;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    public String getErrorLocalCode() {
        return errorLocalCode;
    }

    public void setErrorLocalCode(String errorLocalCode) {
        this.errorLocalCode = errorLocalCode;
    }
}
