/*
 * Sets up the top bar of the multi-camera screen. It paints the status bar black, sends tip-icon
 * taps to the operate listener as code 7, and maps the close icon to the activity's back handling.
 * It also keeps the title in step with the selected camera. updateTitleName takes the current
 * MultiCameraView and reads its bean for the name and its status flags for the coloured dot.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

public class MultiToolBarAssist {
    private TextView mToolTitleView;
    private final IMultiPresenter mPresenter;
    private final CameraMultiActivity mMultiActivity;
    private OnMultiOperateListener operateListener;

    public MultiToolBarAssist(CameraMultiActivity multiActivity, IMultiPresenter presenter,
                              OnMultiOperateListener listener) {
        mPresenter = presenter;
        mMultiActivity = multiActivity;
        this.operateListener = listener;
        initToolbar();
    }


    public void initToolbar() {
        StatusBarCompat.setStatusBarColor(mMultiActivity, Color.parseColor("#000000"));
        // The title view is kept in a field because updateTitleName writes to it later; the two
        // icons are only needed here.
        mToolTitleView = mMultiActivity.findViewById(R.id.tb_title_view);
        ImageView ivFullScreen = mMultiActivity.findViewById(R.id.iv_multi_tip);
        ImageView ivClose = mMultiActivity.findViewById(R.id.iv_multi_close);
        RXClickUtils.clickView(ivFullScreen, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                // The listener may be null, in which case a tap on the tip icon does nothing.
                if (operateListener != null) {
                    // device tip
                    operateListener.onClick(7);
                }
            }
        });

        RXClickUtils.clickView(ivClose, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                // Close behaves exactly like the system back key.
                mMultiActivity.onBackPressed();
            }
        });

        RXClickUtils.clickView(mToolTitleView, null);
    }

    public void updateTitleName(MultiCameraView multiCamera) {
        // Returns silently if initToolbar found no title view or no camera is given.
        if (mToolTitleView == null || multiCamera == null) {
            return;
        }
        MultiCameraBean cameraBean = multiCamera.getCameraBean();
        // Without a bean the previous name stays, but the status dot below is still updated.
        if (cameraBean != null) {
            DeviceBean deviceBean = cameraBean.getDeviceBean();
            mToolTitleView.setText(deviceBean.getName());
        }
        // A red dot shows when the camera is unsupported or offline and a green one otherwise; the
        // drawable sits to the left of the text.
        if (multiCamera.isUnSupport() || multiCamera.isOffline()) {
            mToolTitleView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.multi_list_title_status_red,
                    0,0,0);
        } else {
            mToolTitleView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.multi_list_title_status_green,
                    0,0,0);
        }
    }

}
