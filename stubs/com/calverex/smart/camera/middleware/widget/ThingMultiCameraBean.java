/* Stand-in for the camera SDK's multi-lens monitor: its lens index and name, and the proxy of its video view. */
package com.calverex.smart.camera.middleware.widget;

import android.view.View;

public class ThingMultiCameraBean {
    /** The lens's video view as the layout places it. */
    public static class MonitorViewProxy {
        private final View view;

        public MonitorViewProxy(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    private final int index;
    private String lenName;
    private final MonitorViewProxy monitorViewProxy;

    public ThingMultiCameraBean(int index, String lenName, View view) {
        this.index = index;
        this.lenName = lenName;
        this.monitorViewProxy = new MonitorViewProxy(view);
    }

    public int getIndex() {
        return index;
    }

    public String getLenName() {
        return lenName;
    }

    public void setLenName(String lenName) {
        this.lenName = lenName;
    }

    public MonitorViewProxy getMonitorViewProxy() {
        return monitorViewProxy;
    }
}
