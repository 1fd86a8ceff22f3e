/*
 * Pairs an action name with an untyped payload. Both fields are null until set, and the payload's
 * concrete type is left to the code that fills and reads it.
 */
package com.calverex.smart.activator.home.entrance.bean;

public class ScanBean {
    private Object actionData;
    private String actionName;

    public Object getActionData() {
        return actionData;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionData(Object actionData) {
        this.actionData = actionData;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ScanBean{");
        // actionData is printed through its own toString, unquoted, while actionName is quoted.
        sb.append("actionData=").append(actionData);
        sb.append(", actionName='").append(actionName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
