/* Part of the device SDK stand-in (com.tuya, not served): a SIG mesh of the home, by its id. */
package com.tuya.smart.sdk.bean;

public class SigMeshBean {
    private final String meshId;

    public SigMeshBean(String meshId) {
        this.meshId = meshId;
    }

    public String getMeshId() { return meshId; }
}
