/*
 * Stand-in for the device SDK's parsed QR code: what it asks for and its data.
 */
package com.calverex.smart.sdk.bean;

public class QrScanBean {
    private String actionName;
    private Object actionData;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Object getActionData() {
        return actionData;
    }

    public void setActionData(Object actionData) {
        this.actionData = actionData;
    }
}
