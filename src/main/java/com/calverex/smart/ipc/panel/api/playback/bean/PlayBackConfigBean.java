/* What the playback panel offers for a camera: download, delete by day, the zoom button, the event filter. */
package com.calverex.smart.ipc.panel.api.playback.bean;

/**
 * Four final flags fixed at construction; if the camera's abilities change, a new bean is needed.
 */
public class PlayBackConfigBean {
    private final boolean supportDownload;
    private final boolean supportDeleteByDay;
    private final boolean supportScale;
    private final boolean supportEventFilter;

    /**
     * All four parameters are booleans, so order alone sets them: download, delete by day, scale,
     * event filter. Swapping two still compiles but turns on the wrong feature.
     */
    public PlayBackConfigBean(boolean supportDownload, boolean supportDeleteByDay, boolean supportScale, boolean supportEventFilter) {
        this.supportDownload = supportDownload;
        this.supportDeleteByDay = supportDeleteByDay;
        this.supportScale = supportScale;
        this.supportEventFilter = supportEventFilter;
    }

    public boolean isSupportDownload() {
        return supportDownload;
    }

    public boolean isSupportDeleteByDay() {
        return supportDeleteByDay;
    }

    public boolean isSupportScale() {
        return supportScale;
    }

    public boolean isSupportEventFilter() {
        return supportEventFilter;
    }
}
