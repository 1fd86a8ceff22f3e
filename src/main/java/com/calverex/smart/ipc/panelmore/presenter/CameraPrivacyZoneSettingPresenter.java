/*
 * The presenter of the privacy zone editor. The camera keeps its zones in the data point
 * ipc_privacy_area, a JSON array of regions ({"ispoly", "points": x0, y0, ... in percent}, as the
 * multi-area editors keep theirs; the code is written from the page, the tree names none), free
 * polygons while the camera has ipc_polygon_switch. The page shows the zones laid out on its
 * picture's size (one default zone when the camera keeps none), at most four, the last selected;
 * a zone added becomes the selected one, the selected one is removed while another stays, and Save
 * sends them all (the page closes once the camera has them, a refusal is told by a toast). The
 * camera's snapshot is not read here: the page draws the zones without a picture.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.camera.utils.ImageUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraMotionRegionBean;
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;
import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

import java.util.ArrayList;
import java.util.List;

public class CameraPrivacyZoneSettingPresenter extends BasePanelMorePresenter {
    static final String DP_PRIVACY_AREA = "ipc_privacy_area";
    static final String DP_POLYGON = "ipc_polygon_switch";
    private static final int MAX_ZONES = 4;
    private static final int MSG_SAVED = 30201;
    private static final int MSG_SAVE_FAILED = 30202;

    private final CameraMultiScreenNapShotContract.View mView;
    private final FuncListModel mModel;
    private final List<CameraPolygonDetectionAreaBean> mItems = new ArrayList<>();
    private int mWidth;
    private int mHeight;

    public CameraPrivacyZoneSettingPresenter(Context context, String devId, CameraMultiScreenNapShotContract.View view) {
        super(context);
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        setmModel(mModel);
        mView.setMultipleDetectionAreasViewVisibility(camera().querySupportByDPCode(DP_PRIVACY_AREA));
        ThreadEnv.computation().execute(() -> {
            Bitmap snapshot = ImageEncryptionUtil.decryptImage(IPCCameraUtils.silenceSnapshotPath(devId) + "encrypt_thing_camera.jpg",
                    ImageEncryptionUtil.getK(devId));
            if (snapshot == null) snapshot = ImageUtils.getImage(IPCCameraUtils.silenceSnapshotPath(devId) + "thing_camera.jpg");
            Bitmap picture = snapshot;
            ThreadEnv.ui().execute(() -> mView.setRenderBitmap(picture));
        });
    }

    private IThingMqttCameraDeviceManager camera() {
        return mModel.getCamera();
    }

    private CameraMotionRegionBean newRegion() {
        CameraMotionRegionBean region = new CameraMotionRegionBean();
        region.setIspoly(camera().querySupportByDPCode(DP_POLYGON) ? 1 : 0);
        return region;
    }

    /** The zones laid out on the picture's size. */
    public void getData(int width, int height) {
        mWidth = width;
        mHeight = height;
        mItems.clear();
        try {
            JSONArray zones = JSON.parseArray(camera().queryValueByDPCode(DP_PRIVACY_AREA, String.class));
            for (int i = 0; zones != null && i < zones.size() && mItems.size() < MAX_ZONES; i++) {
                CameraMotionRegionBean region = zones.getObject(i, CameraMotionRegionBean.class);
                region.setIspoly(newRegion().getIspoly());
                CameraPolygonDetectionAreaBean item = CameraPolygonDetectionAreaBean.Companion.initWithSize(width, height, region);
                if (item != null) mItems.add(item);
            }
        } catch (RuntimeException e) {
            mItems.clear();
        }
        if (mItems.isEmpty()) {
            CameraPolygonDetectionAreaBean item = CameraPolygonDetectionAreaBean.Companion.initWithSize(width, height, newRegion());
            if (item != null) mItems.add(item);
        }
        select(mItems.isEmpty() ? null : mItems.get(mItems.size() - 1));
    }

    private void select(CameraPolygonDetectionAreaBean chosen) {
        for (CameraPolygonDetectionAreaBean item : mItems) {
            item.setSelected(item == chosen);
        }
        mView.updateItems(mItems);
    }

    public void addItem() {
        if (mWidth <= 0 || mHeight <= 0 || mItems.size() >= MAX_ZONES) return;
        CameraPolygonDetectionAreaBean item = CameraPolygonDetectionAreaBean.Companion.initWithSize(mWidth, mHeight, newRegion());
        if (item == null) return;
        mItems.add(item);
        select(item);
    }

    public void removeItem() {
        if (mItems.size() <= 1) return;
        for (CameraPolygonDetectionAreaBean item : mItems) {
            if (item.isSelected()) {
                mItems.remove(item);
                select(mItems.get(mItems.size() - 1));
                return;
            }
        }
    }

    public void save() {
        if (mItems.isEmpty() || !camera().querySupportByDPCode(DP_PRIVACY_AREA)) return;
        JSONArray zones = new JSONArray();
        for (CameraPolygonDetectionAreaBean item : mItems) {
            CameraMotionRegionBean region = item.getCameraMotionRegionBean();
            if (region != null) zones.add(JSON.toJSON(region));
        }
        mView.showLoading();
        camera().publishDP(DP_PRIVACY_AREA, zones.toJSONString(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(MSG_SAVED);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(MSG_SAVE_FAILED);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SAVED) {
            mView.hideLoading();
            mView.finishActivity();
        } else if (msg.what == MSG_SAVE_FAILED) {
            mView.hideLoading();
            mView.showToast(R.string.fail);
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
