/* Stand-in for the camera SDK's AI event of a cloud recording (its code and icon). */
package com.calverex.smart.camera.middleware.cloud.bean;

public class AIEventBean {
    private String aiCode;
    private String aiCodeIcon;

    private String aiCodeDesc;

    public String getAiCodeDesc() { return aiCodeDesc; }
    public void setAiCodeDesc(String aiCodeDesc) { this.aiCodeDesc = aiCodeDesc; }
    public String getAiCode() { return aiCode; }
    public void setAiCode(String aiCode) { this.aiCode = aiCode; }
    public String getAiCodeIcon() { return aiCodeIcon; }
    public void setAiCodeIcon(String aiCodeIcon) { this.aiCodeIcon = aiCodeIcon; }
}
