/*
 * The presenter of the basic functions page: the night vision (basic_nightvision) and picture flip
 * (basic_flip) rows with their current values, each while the camera has the point; a row opens its
 * choice page, and the rows are read again when the page shows again.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraReversalActivity;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

import java.util.ArrayList;
import java.util.List;

public class CameraFunctionPresenter extends BasePanelMorePresenter {
    /**
     * Doubles as the row id of the night vision row, which onClick matches to open its choice
     * page.
     */
    static final String DP_NIGHT_VISION = "basic_nightvision";
    static final String DP_FLIP = "basic_flip";

    private final IBaseListView mView;
    private final FuncListModel mModel;

    /**
     * Builds no rows here, so the page stays empty until updateSettingList is called.
     */
    public CameraFunctionPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        setmModel(mModel);
    }

    /**
     * Reads the camera's stored values each call, adding night vision before flip and skipping any
     * point the camera lacks; with neither point the view gets an empty list.
     */
    public void updateSettingList() {
        IThingMqttCameraDeviceManager camera = mModel.getCamera();
        List<IDisplayableItem> rows = new ArrayList<>();
        if (camera.querySupportByDPCode(DP_NIGHT_VISION)) {
            String mode = camera.queryValueByDPCode(DP_NIGHT_VISION, String.class);
            // "1" shows off and "2" shows on; any other value, including "0" or null, falls to
            // auto, so a camera reporting "0" reads as auto.
            int label = "1".equals(mode) ? R.string.ipc_basic_night_vision_off
                    : "2".equals(mode) ? R.string.ipc_basic_night_vision_on : R.string.ipc_basic_night_vision_auto;
            rows.add(new ClickItem(DP_NIGHT_VISION, mContext.getString(R.string.ipc_basic_night_vision), mContext.getString(label), NormaItem.LOCATE.MIDDLE));
        }
        if (camera.querySupportByDPCode(DP_FLIP)) {
            // A null or missing value counts as not flipped, so the row reads normal.
            boolean flipped = Boolean.TRUE.equals(camera.queryValueByDPCode(DP_FLIP, Boolean.class));
            rows.add(new ClickItem(DP_FLIP, mContext.getString(R.string.ipc_basic_picture_flip),
                    mContext.getString(flipped ? R.string.ipc_basic_picture_flip_reversed : R.string.ipc_basic_picture_flip_normal), NormaItem.LOCATE.MIDDLE));
        }
        mView.updateSettingList(rows);
    }

    /**
     * Ids are the row ids set in updateSettingList; any other id is ignored.
     */
    public void onClick(String id) {
        if (DP_NIGHT_VISION.equals(id)) {
            mView.gotoActivity(CameraNightModeActivity.getGotoNightModeActivityIntent(mModel.getDevId(), mContext));
        } else if (DP_FLIP.equals(id)) {
            mView.gotoActivity(CameraReversalActivity.getGotoCameraReversalActivityIntent(mModel.getDevId(), mContext));
        }
    }

    /**
     * Both rows are click rows, so no switch ever reaches here.
     */
    public void onSwitched(String id, boolean on) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model's camera resources after the base presenter's own teardown.
        mModel.onDestroy();
    }
}
