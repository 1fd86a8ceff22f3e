/*
 * Shows or hides the multi-camera screen's widgets based on two inputs: whether the presenter's
 * camera list is empty and whether the activity is in portrait. The caller passes in all views
 * except the no-device tip, which is looked up here. The constructor applies the rules once, and
 * the owner calls updateWidgetVisible again after the list or the orientation changes.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.View;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class MultiVisibleAssist {


    private final View vpMain;
    private final View cameraMultiSelect;
    private final CameraMultiActivity mMultiActivity;
    private final IMultiPresenter mPresenter;
    private final View cameraTabLayout;
    private final View mFullToolBar;
    private final View mToolBar;
    private final View ptzControlView;
    private final View ivFullScreen;
    private final View tvTitle;
    private final View tvNoDeviceTip;
    private final View mFullScreenOperateLayout;

    public MultiVisibleAssist(CameraMultiActivity multiActivity, IMultiPresenter presenter,
                              View tvTitle, View vpMain, View cameraMultiSelect,
                              View cameraTabLayout, View ivFullScreen,
                              View fullScreenOperateLayout, View fullToolBar,
                              View toolBar, View ptzControlView) {
        mMultiActivity = multiActivity;
        mPresenter = presenter;
        this.tvTitle = tvTitle;
        this.vpMain = vpMain;
        this.cameraMultiSelect = cameraMultiSelect;
        this.cameraTabLayout = cameraTabLayout;
        this.ivFullScreen = ivFullScreen;
        this.mFullScreenOperateLayout = fullScreenOperateLayout;
        this.mFullToolBar = fullToolBar;
        this.mToolBar = toolBar;
        this.ptzControlView = ptzControlView;
        tvNoDeviceTip = multiActivity.findViewById(R.id.tv_no_device_tip);
        updateWidgetVisible();
    }

    public void updateWidgetVisible() {
        List<MultiCameraBean> dataList = mPresenter.getCameraList();
        // A null list counts as empty.
        boolean noDevice = dataList == null || dataList.size() == 0;
        boolean portrait = mMultiActivity.isPortrait();
        // With no device, only the tip and the toolbar that matches the orientation remain; for
        // example, an empty list in portrait shows tvNoDeviceTip and mToolBar.
        tvNoDeviceTip.setVisibility(noDevice ? View.VISIBLE : View.GONE);
        tvTitle.setVisibility(!noDevice && portrait ? View.VISIBLE : View.GONE);
        vpMain.setVisibility(!noDevice ? View.VISIBLE : View.GONE);
        cameraMultiSelect.setVisibility(!noDevice && portrait ? View.VISIBLE : View.GONE);
        cameraTabLayout.setVisibility(!noDevice && portrait ? View.VISIBLE : View.GONE);
        ivFullScreen.setVisibility(!noDevice && portrait ? View.VISIBLE : View.GONE);
        // In landscape with devices, vpMain, the full-screen operate layout and mFullToolBar show,
        // while the title, selector, tab bar, full-screen icon and PTZ control are hidden.
        mFullScreenOperateLayout.setVisibility(!noDevice && !portrait ? View.VISIBLE : View.GONE);
        ptzControlView.setVisibility(!noDevice && portrait ? View.VISIBLE : View.GONE);
        // The two toolbars depend only on orientation, so exactly one is visible even when there
        // is no device.
        mToolBar.setVisibility(portrait ? View.VISIBLE : View.GONE);
        mFullToolBar.setVisibility(portrait ? View.GONE : View.VISIBLE);
    }
}
