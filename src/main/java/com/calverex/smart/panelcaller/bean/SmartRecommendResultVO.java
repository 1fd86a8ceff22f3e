/*
 * One mini app the cloud recommends for a home or device (PanelBusiness.getRecommendMiniApp); its
 * fields are read by no file of the tree, so it holds only what the cloud's row names.
 */
package com.calverex.smart.panelcaller.bean;

public class SmartRecommendResultVO {
    private String miniAppId;

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }
}
