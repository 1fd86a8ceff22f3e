/*
 * Stand-in for the camera SDK's multi-lens video view: one plain black view (the SDK's Monitor, no
 * decoder here) a lens of the camera's split (its split info's lens count), stacked in the view, in
 * its screen mode and layout, with or without the lens names (the names come with its data source,
 * {"lenNames":[{"index":..,"name":..}]}). The layouts a mode offers are the ones the camera pages
 * have icons for: in landscape two lenses picture-in-picture or tiled, three picture-in-picture, grid
 * or thumbnail, four grid or thumbnail; in the long portrait mode three tiled or grid, four tiled or
 * thumbnail; none in the short one. A change of mode or layout is told to the callback.
 */
package com.calverex.smart.camera.middleware.multicameraV2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ThingMultiCameraViewV2 extends ThingCameraView {
    public interface MultiCameraViewCallback {
        void onVideoSelect(ThingMultiCameraBean selectBean);

        void onLayoutStatusChanged(UiConfig uiConfig);

        void onLocalizerViewLocated(String s, String s1);

        void onSwipeAtVideoIndex(int i, int i1, int i2);
    }

    private ScreenMode screenMode = ScreenMode.SHORT;
    private ScreenMode portraitMode = ScreenMode.SHORT;
    private LayoutStyle layoutStyle = LayoutStyle.TILED;
    private int lensCount = 1;
    private boolean lensNamesShown = true;
    private boolean selectionBorderShown = true;
    private String dataSource;
    private MultiCameraViewCallback callback;
    private final List<View> lensViews = new ArrayList<>();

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

    public void setMultiCameraViewCallback(MultiCameraViewCallback callback) {
        this.callback = callback;
    }

    public void setThingVideoSplitInfo(ThingVideoSplitInfo info) {
        lensCount = info == null ? 1 : Math.max(1, info.getTotal_split_num());
    }

    public void showSelectionBorder(boolean show) {
        selectionBorderShown = show;
    }

    @Override
    public void createVideoView(String devId) {
        removeAllViews();
        lensViews.clear();
        LinearLayout lenses = new LinearLayout(getContext());
        lenses.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < lensCount; i++) {
            View video = new com.calverex.smart.camera.ipccamerasdk.monitor.Monitor(getContext());
            video.setTag(devId);
            lensViews.add(video);
            lenses.addView(video, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(lenses, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public List<View> createdViews() {
        return new ArrayList<>(lensViews);
    }

    public void switchScreenMode(int code) {
        for (ScreenMode mode : ScreenMode.values()) {
            if (mode.getCode() == code) {
                screenMode = mode;
                if (mode != ScreenMode.HORIZONTAL) portraitMode = mode;
            }
        }
        List<LayoutStyle> offered = offeredStyles();
        if (!offered.isEmpty() && !offered.contains(layoutStyle)) layoutStyle = offered.get(0);
        applyLayout();
    }

    /** Back to the portrait mode the view was in before landscape. */
    public void switchToPortraitMode() {
        switchScreenMode(portraitMode.getCode());
    }

    /** The code of the layout after the current one in this mode, -1 when the mode offers no other. */
    public int nextLayoutStyle() {
        List<LayoutStyle> offered = offeredStyles();
        if (offered.size() < 2) return -1;
        return offered.get((offered.indexOf(layoutStyle) + 1) % offered.size()).getCode();
    }

    public void switchLayoutStyle(int code) {
        for (LayoutStyle style : LayoutStyle.values()) {
            if (style.getCode() == code) layoutStyle = style;
        }
        applyLayout();
    }

    /** Lays the lenses out again and tells the callback the mode and layout. */
    public void applyLayout() {
        requestLayout();
        if (callback != null) {
            UiConfig config = new UiConfig();
            config.setScreenMode(screenMode);
            config.setLayoutStyle(layoutStyle);
            callback.onLayoutStatusChanged(config);
        }
    }

    private List<LayoutStyle> offeredStyles() {
        if (screenMode == ScreenMode.HORIZONTAL) {
            if (lensCount == 2) return Arrays.asList(LayoutStyle.PICTURE_IN_PICTURE, LayoutStyle.TILED);
            if (lensCount == 3) return Arrays.asList(LayoutStyle.PICTURE_IN_PICTURE, LayoutStyle.GRID, LayoutStyle.THUMBNAIL);
            if (lensCount == 4) return Arrays.asList(LayoutStyle.GRID, LayoutStyle.THUMBNAIL);
        } else if (screenMode == ScreenMode.LONG) {
            if (lensCount == 3) return Arrays.asList(LayoutStyle.TILED, LayoutStyle.GRID);
            if (lensCount == 4) return Arrays.asList(LayoutStyle.TILED, LayoutStyle.THUMBNAIL);
        }
        return Collections.emptyList();
    }
}
