/*
 * The alarm feature list's presenter (motion detection): the motion_switch switch (sent to the
 * camera, the rows shown again once it is there, as the other rows show or hide with it), and the
 * rows of the pages it leads to: the alarm interval (1688), the recording time (1687) and the
 * cross-line detection (1689) pages, each opened for the same camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordingTimeActivity;
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorAlarmInterval;
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorRecordingTime;
import com.calverex.smart.ipc.panelmore.func.FuncOutOffBounds;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A FuncListModel holds the three page rows, and this presenter puts its own motion switch row in
 * front of them.
 */
public class MotionMonitorPresenter extends BasePanelMorePresenter {
    private static final String MOTION_SWITCH = "motion_switch";

    private final IBaseListView mView;
    private final String mDevId;
    private final FuncListModel mModel;

    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new FuncListModel(context, devId, mHandler);
        mModel.add(new FuncMotionMonitorAlarmInterval(mModel.getCamera()))
                .add(new FuncMotionMonitorRecordingTime(mModel.getCamera()))
                .add(new FuncOutOffBounds(mModel.getCamera()));
        setmModel(mModel);
        mView.updateSettingList(rows());
    }

    /**
     * The switch row comes first and is added only when there is a camera that supports
     * motion_switch; a null value shows as off because of Boolean.TRUE.equals. The model's rows
     * follow.
     */
    private List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (mModel.getCamera() != null && mModel.getCamera().querySupportByDPCode(MOTION_SWITCH)) {
            Boolean on = mModel.getCamera().queryValueByDPCode(MOTION_SWITCH, Boolean.class);
            rows.add(DelegateUtil.generateSwitchItem(MOTION_SWITCH, mContext.getString(R.string.ipc_motion_settings),
                    NormaItem.LOCATE.SINGLE, Boolean.TRUE.equals(on)));
        }
        rows.addAll(mModel.getListShowData());
        return rows;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each page case only picks its activity here; one call after the switch opens it with the
        // camera id.
        Intent page = null;
        switch (msg.what) {
            // Both the sent and the refused answer rebuild the rows from the camera's current
            // value, so after a refusal the switch shows the value the camera kept.
            case 1203:
            case 1116:
                mView.hideLoading();
                mView.updateSettingList(rows());
                break;
            case 1688:
                page = new Intent(mContext, CameraMotionAlarmInterValActivity.class);
                break;
            case 1687:
                page = new Intent(mContext, CameraRecordingTimeActivity.class);
                break;
            case 1689:
                page = new Intent(mContext, CameraOutOffBoundsActivity.class);
                break;
            default:
                break;
        }
        // Only 1688, 1687 and 1689 set a page; other messages open nothing.
        if (page != null) {
            mView.gotoActivity(page.putExtra("extra_camera_uuid", mDevId));
        }
        // Every message, handled here or not, still goes on to the base presenter.
        return super.handleMessage(msg);
    }

    public void onSwitched(String id, boolean isOpen) {
        // Any other id, or this switch when there is no camera, goes to the model as a SWITCH
        // operation, with no loading shown.
        if (!MOTION_SWITCH.equals(id) || mModel.getCamera() == null) {
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen);
            return;
        }
        mView.showLoading();
        // The answer is posted to mHandler, so the list is redrawn in handleMessage: 1203 when
        // sent, 1116 when refused.
        mModel.getCamera().publishDP(MOTION_SWITCH, isOpen, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1203);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1116);
            }
        });
    }

    public void onClick(String id) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    /**
     * Check rows go to the model as CHECK operations with the new state.
     */
    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
