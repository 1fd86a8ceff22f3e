/*
 * The request of a product's panel UI info (PanelBusiness.getPanelInfo): the product id, the scene
 * the panel is shown in and its extension.
 */
package com.calverex.smart.panelcaller.bean;

public class PanelInfoReqBean {
    private String pid;
    private String scene;
    private String extension;

    public PanelInfoReqBean(String pid, String scene, String extension) {
        this.pid = pid;
        this.scene = scene;
        this.extension = extension;
    }

    public String getPid() {
        return pid;
    }

    public String getScene() {
        return scene;
    }

    public String getExtension() {
        return extension;
    }
}
