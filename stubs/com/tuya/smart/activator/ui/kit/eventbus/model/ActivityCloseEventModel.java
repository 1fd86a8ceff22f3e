/* Stand-in for the activator bundle's "close screens" event (com.tuya, not served). */
package com.tuya.smart.activator.ui.kit.eventbus.model;

public class ActivityCloseEventModel {
    private final String type;

    public ActivityCloseEventModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
