/*
 * Carries a bind record: its id, the device UUID and virtual id, whether it is bound, and whether
 * the virtual id exists. It has only the default constructor, so the fields start as 0, null and
 * false until the setters fill them.
 */
package com.solvivik.smart.nfc;

public class IsBindBean {

    private int id;
    private String deviceUuid;
    private String virtualId;
    private boolean bindState;
    /**
     * The isXxx and setXxx accessors follow the bean pattern, so bean-based mappers see the
     * properties as bindState and virtualIdIsExist.
     */
    private boolean virtualIdIsExist;

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public int getId() {
        return id;
    }

    public String getVirtualId() {
        return virtualId;
    }

    public boolean isBindState() {
        return bindState;
    }

    public boolean isVirtualIdIsExist() {
        return virtualIdIsExist;
    }

    public void setBindState(boolean bindState) {
        this.bindState = bindState;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVirtualId(String virtualId) {
        this.virtualId = virtualId;
    }

    public void setVirtualIdIsExist(boolean virtualIdIsExist) {
        this.virtualIdIsExist = virtualIdIsExist;
    }
}
