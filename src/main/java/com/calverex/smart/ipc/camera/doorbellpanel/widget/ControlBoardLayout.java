/*
 * The doorbell panel's control board (in no file; written from the panel's and its presenter's calls): the live
 * functions of ControlBoardPresenter in a grid (camera_layout_control_panel_doorbell, through the camera boards'
 * ControlBoardAdapter's live page: each button's icon in its state and its name), a tapped button that is not disabled
 * handed to the presenter by its id, and the album and motion detection pages the presenter asks for. The presenter is
 * made by initControlBoardPresenter and let go when the board leaves the window.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.adapter.ControlBoardAdapter;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.ControlBoardPresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IControlBoardView;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.ui.R;

public class ControlBoardLayout extends RelativeLayout implements IControlBoardView {
    private static final int SPAN_COUNT = 4;

    private ControlBoardPresenter mPresenter;
    private ControlBoardAdapter mAdapter;

    public ControlBoardLayout(Context context) {
        this(context, null);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.camera_layout_control_panel_doorbell, this, true);
    }

    public void initControlBoardPresenter(Context context, IDoorBellCameraView cameraView, String devId) {
        mPresenter = new ControlBoardPresenter(context, this, cameraView, devId);
        // The board is the camera boards' live page alone: its grid's adapter serves this layout's list.
        mAdapter = new ControlBoardAdapter(context, mPresenter.getDataPreviewList(), null, functionCode -> {
            if (mPresenter != null) {
                mPresenter.onFuncClick(functionCode);
            }
        }, null);
        RecyclerView livePage = (RecyclerView) mAdapter.instantiateItem(new FrameLayout(context), 0);
        RecyclerView controller = findViewById(R.id.rv_controller);
        controller.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        controller.setAdapter(livePage.getAdapter());
    }

    @Override
    public void updateUIStatus() {
        if (mPresenter != null) {
            mAdapter.updateDataPreviewList(mPresenter.getDataPreviewList());
        }
    }

    @Override
    public void gotoPhotosActivity(String devId) {
        UrlRouterUtils.gotoLocalVideoPhoto(getContext(), devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        if (PanelVersionUtil.getCurrentPanelVersion() == 1) {
            UrlRouterUtils.gotoOldCameraMotionActivity(getContext(), devId, 2);
        } else {
            UrlRouterUtils.gotoCameraMotionActivity(getContext(), devId, CameraUIThemeUtils.getCurrentThemeId());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}
