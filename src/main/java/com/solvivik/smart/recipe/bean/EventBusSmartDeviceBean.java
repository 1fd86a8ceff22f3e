/*
 * Holds a single refresh flag, which stays false until setRefresh is called.
 */
package com.solvivik.smart.recipe.bean;

import java.io.Serializable;

public class EventBusSmartDeviceBean implements Serializable {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
