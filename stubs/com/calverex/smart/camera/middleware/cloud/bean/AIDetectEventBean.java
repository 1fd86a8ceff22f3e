/* Stand-in for the camera SDK's AI detection event type of the cloud storage (code, its name and icon, whether it is detected, its order, whether the page selects it). */
package com.calverex.smart.camera.middleware.cloud.bean;

public class AIDetectEventBean {
    private String aiCode;
    private String aiCodeDesc;
    private String aiCodeIcon;
    private int configState;
    private int orderValue;
    private boolean selected;

    public String getAiCode() { return aiCode; }
    public void setAiCode(String aiCode) { this.aiCode = aiCode; }
    public String getAiCodeDesc() { return aiCodeDesc; }
    public void setAiCodeDesc(String aiCodeDesc) { this.aiCodeDesc = aiCodeDesc; }
    public String getAiCodeIcon() { return aiCodeIcon; }
    public void setAiCodeIcon(String aiCodeIcon) { this.aiCodeIcon = aiCodeIcon; }
    public int getConfigState() { return configState; }
    public void setConfigState(int configState) { this.configState = configState; }
    public int getOrderValue() { return orderValue; }
    public void setOrderValue(int orderValue) { this.orderValue = orderValue; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
