/*
 * Runs the room title on the multi-view screen and the room picker popup. Clicks on the title go
 * to the operate listener with code 9 rather than opening the popup here. updateData caches
 * whether the presenter is in IPC gateway mode and fills in the title. showRoomPopupWindow relies
 * on that cached flag, so updateData must have run for the popup to be blocked in gateway mode.
 * Picking a room sends it to the presenter, which owns the room list and the current room.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.multi.windows.MultiRoomPopupWindow;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 多览页面-房间切换
 */
public class MultiRoomsAssist {
    private TextView tvRoomName;
    private final IMultiPresenter mPresenter;
    private MultiRoomPopupWindow mRoomPopupWindow;
    private final CameraMultiActivity mMultiActivity;
    private boolean isIPCGateWay;
    /**
     * Gets title clicks as numeric operation codes. It may be null, in which case clicks do
     * nothing.
     */
    private OnMultiOperateListener operateListener;

    public MultiRoomsAssist(CameraMultiActivity multiActivity, IMultiPresenter mPresenter, final OnMultiOperateListener operateListener) {
        this.mMultiActivity = multiActivity;
        this.mPresenter = mPresenter;
        this.operateListener = operateListener;

        findView();

        initListener();
    }

    private void findView() {
        tvRoomName = mMultiActivity.findViewById(R.id.tv_room_name);
    }

    private void initListener() {
        // 设置全局房间列表展示事件
        RXClickUtils.clickView(tvRoomName, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                if (operateListener != null) {
                    // 9: show the room list
                    operateListener.onClick(9);
                }
            }
        });
    }

    public void destroy() {
        // The popup is destroyed only while showing. A dismissed popup stays referenced until it
        // is replaced.
        if (mRoomPopupWindow != null && mRoomPopupWindow.isShowing()) {
            mRoomPopupWindow.destroy();
        }
    }

    public void showRoomPopupWindow() {
        // Any open popup is closed first, so at most one exists, even when gateway mode then stops
        // a new one from opening.
        if (mRoomPopupWindow != null && mRoomPopupWindow.isShowing()) {
            mRoomPopupWindow.destroy();
        }
        if (isIPCGateWay) {
            return;
        }
        mRoomPopupWindow = new MultiRoomPopupWindow(mMultiActivity,
                mPresenter.getRoomList(), new MultiRoomPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(RoomBean bean) {
                // The presenter is told about the new room before the popup is dismissed.
                mPresenter.updateRoomBean(bean);
                if (mRoomPopupWindow != null) {
                    mRoomPopupWindow.dismiss();
                }
            }
        });
        mRoomPopupWindow.show(mPresenter.getCurRoomBean(), tvRoomName);
    }

    /**
     * 配置变更后，更新UI
     */
    public void updateConfiguration() {
        if (mRoomPopupWindow != null && mRoomPopupWindow.isShowing()) {
            mRoomPopupWindow.destroy();
        }
    }

    /**
     * 需要刷新数据时，刷新对应的Views
     */
    public void updateData() {
        // Cached here and read by showRoomPopupWindow.
        this.isIPCGateWay = mPresenter.isIPCGateWay();
        // In gateway mode the title shows the gateway device's name with no drop-down arrow. It is
        // only set when the home proxy exists and the activity's device id is non-empty.
        if (this.isIPCGateWay) {
            IThingIPCHomeProxy iThingIPCHomeProxy = ThingIPCSdk.getHomeProxy();
            if (iThingIPCHomeProxy != null && !TextUtils.isEmpty(mMultiActivity.mDevId)) {
                DeviceBean deviceBean = iThingIPCHomeProxy.getDataInstance().getDeviceBean(mMultiActivity.mDevId);
                tvRoomName.setText(deviceBean.getName());
            }
            tvRoomName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            RoomBean roomBean = mPresenter.getCurRoomBean();
            // A null current room means all cameras, shown with the localised label. The down
            // arrow marks the title as a room picker.
            tvRoomName.setText(roomBean == null ? mMultiActivity.getString(R.string.ipc_multi_view_all_cam) : roomBean.getName());
            tvRoomName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.multi_title_icon_down, 0);
        }
    }
}
