/*
 * The presenter of the snapshot area page (one motion detection area): the camera's area is its
 * data point motion_area, {"num":1,"region0":{"x","y","xlen","ylen"}} in percent of the frame
 * (the whole frame when it has none); the page draws it over the camera's frame (the stand-in's
 * plain frame), a drag changes it, and Save sends it (the page closes once the camera has it, a
 * refusal is told by a toast).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;
import com.calverex.smart.ipc.panelmore.view.IScreenNapShotView;

public class ScreenNapShotPresenter extends BasePanelMorePresenter {
    static final String DP_MOTION_AREA = "motion_area";

    private final FuncListModel mModel;
    private final IScreenNapShotView mView;
    /** The area in percent of the frame: x, y, width, height. */
    private final int[] mArea = {0, 0, 100, 100};
    private boolean mRendered;

    public ScreenNapShotPresenter(Context context, String devId, IScreenNapShotView view) {
        super(context);
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        setmModel(mModel);
        JSONObject region = readRegion();
        if (region != null) {
            mArea[0] = region.getIntValue("x");
            mArea[1] = region.getIntValue("y");
            mArea[2] = region.getIntValue("xlen");
            mArea[3] = region.getIntValue("ylen");
        }
    }

    private JSONObject readRegion() {
        if (mModel.getCamera() == null || !mModel.getCamera().querySupportByDPCode(DP_MOTION_AREA)) return null;
        String value = mModel.getCamera().queryValueByDPCode(DP_MOTION_AREA, String.class);
        try {
            JSONObject area = value == null ? null : JSON.parseObject(value);
            return area == null ? null : area.getJSONObject("region0");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private View dragView() {
        return mContext instanceof Activity ? ((Activity) mContext).findViewById(R.id.snv_drag_view) : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mRendered) {
            mRendered = true;
            Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            mView.renderBitmap(frame);
        }
    }

    /** Draws the area over the frame as the drag view is now laid out. */
    public void refreshNapShotView() {
        View drag = dragView();
        if (drag == null || drag.getWidth() <= 0 || drag.getHeight() <= 0) return;
        int w = drag.getWidth(), h = drag.getHeight();
        mView.setNapShotView(mArea[0] * w / 100, mArea[1] * h / 100,
                (mArea[0] + mArea[2]) * w / 100, (mArea[1] + mArea[3]) * h / 100);
    }

    /** The area dragged, in the drag view's pixels. */
    public void setScreenSnapShot(int left, int top, int right, int bottom) {
        View drag = dragView();
        if (drag == null || drag.getWidth() <= 0 || drag.getHeight() <= 0) return;
        int w = drag.getWidth(), h = drag.getHeight();
        mArea[0] = Math.max(0, left * 100 / w);
        mArea[1] = Math.max(0, top * 100 / h);
        mArea[2] = Math.min(100 - mArea[0], (right - left) * 100 / w);
        mArea[3] = Math.min(100 - mArea[1], (bottom - top) * 100 / h);
    }

    public void publishSnapshot() {
        if (mModel.getCamera() == null) return;
        JSONObject region = new JSONObject().fluentPut("x", mArea[0]).fluentPut("y", mArea[1])
                .fluentPut("xlen", mArea[2]).fluentPut("ylen", mArea[3]);
        String value = new JSONObject().fluentPut("num", 1).fluentPut("region0", region).toJSONString();
        mView.showLoading();
        mModel.getCamera().publishDP(DP_MOTION_AREA, value, new IPublishDpsCallback() {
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

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203 || msg.what == 1116) {
            mView.hideLoading();
            if (msg.what == 1116) {
                Toast.makeText(mContext, R.string.ipc_errmsg_op_failed, Toast.LENGTH_SHORT).show();
            } else if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
        return super.handleMessage(msg);
    }
}
