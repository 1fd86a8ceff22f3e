/* Whether a device's AI event feedback is open to the user. */
package com.calverex.smart.ipc.panel.api.bean;

public class AiEventFeedbackAccessBean {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
