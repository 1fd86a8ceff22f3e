/*
 * Stand-in for the camera SDK's multi-lens video view: one plain black view for the streams of a
 * camera's lenses, in its screen mode and layout, with or without the lens names (the names come
 * with its data source, {"lenNames":[{"index":..,"name":..}]}).
 */
package com.calverex.smart.camera.middleware.multicameraV2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThingMultiCameraViewV2 extends FrameLayout {
    private ScreenMode screenMode = ScreenMode.SHORT;
    private LayoutStyle layoutStyle = LayoutStyle.TILED;
    private int lensCount = 1;
    private boolean lensNamesShown = true;
    private String dataSource;

    public ThingMultiCameraViewV2(Context context) {
        this(context, null);
    }

    public ThingMultiCameraViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public ScreenMode getCurScreenMode() {
        return screenMode;
    }

    public LayoutStyle getCurLayoutStyle() {
        return layoutStyle;
    }

    public int lensCount() {
        return lensCount;
    }

    public void showLenNames(boolean show) {
        lensNamesShown = show;
    }

    public void setMultiCameraViewDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
