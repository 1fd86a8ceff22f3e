/* Stand-in for the camera SDK's AI detection setting of the cloud storage (an AI device, its switch 1 on, the event types and those with events, custom codes). */
package com.calverex.smart.camera.middleware.cloud.bean;

import java.util.List;

public class AIDetectConfigBean {
    private boolean aiDevice;
    private int switchState;
    private boolean supportCustomCode;
    private List<AIDetectEventBean> aiItemList;
    private List<AIDetectEventBean> hasEventAIItemList;

    public boolean isAiDevice() { return aiDevice; }
    public void setAiDevice(boolean aiDevice) { this.aiDevice = aiDevice; }
    public int getSwitchState() { return switchState; }
    public void setSwitchState(int switchState) { this.switchState = switchState; }
    public boolean isSupportCustomCode() { return supportCustomCode; }
    public void setSupportCustomCode(boolean supportCustomCode) { this.supportCustomCode = supportCustomCode; }
    public List<AIDetectEventBean> getAiItemList() { return aiItemList; }
    public void setAiItemList(List<AIDetectEventBean> aiItemList) { this.aiItemList = aiItemList; }
    public List<AIDetectEventBean> getHasEventAIItemList() { return hasEventAIItemList; }
    public void setHasEventAIItemList(List<AIDetectEventBean> hasEventAIItemList) { this.hasEventAIItemList = hasEventAIItemList; }
}
