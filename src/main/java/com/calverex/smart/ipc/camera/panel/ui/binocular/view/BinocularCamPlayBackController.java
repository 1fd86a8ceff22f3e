/*
 * Wraps the binocular camera playback control bar as a FrameLayout: it inflates the bar's buttons
 * into itself and sends each button click to one listener as the clicked view id. RXClickUtils
 * registers every button with this view as the callback, and rxOnClick passes the id on. Helper
 * methods let the owner show, hide, enable or fade buttons by id, and swap the record icon to
 * match recording state.
 */
package com.calverex.smart.ipc.camera.panel.ui.binocular.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class BinocularCamPlayBackController extends FrameLayout implements RXClickUtils.IRxCallback{

    private View mCloudLayout;
    private ImageView mIvRecord;

    private OnChildClickListener onChildClickListener;

    public BinocularCamPlayBackController(Context context) {
        this(context, null);
    }

    public BinocularCamPlayBackController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BinocularCamPlayBackController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout and returns this view, so every
        // lookup through mCloudLayout searches this view's own children.
        mCloudLayout = inflater.inflate(R.layout.cam_view_binocular_playback_controller, this);

        mIvRecord = mCloudLayout.findViewById(R.id.iv_cloud_record);

        // click
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_snapshot), this);
        // All buttons share one callback, which tells them apart by view id.
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_record), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_delete), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_download), this);

        RXClickUtils.clickView(getChildView(R.id.iv_full_screen), this);
        RXClickUtils.clickView(getChildView(R.id.iv_pause), this);
        RXClickUtils.clickView(getChildView(R.id.iv_mute), this);
    }

    /**
     * Returns null when the id is not in the inflated layout.
     */
    public View getChildView(int resId) {
        return mCloudLayout.findViewById(resId);
    }

    // 录制状态
    public void recordState(boolean isRecording) {
        // Only the record button's icon changes; nothing else is touched.
        if (isRecording) {
            mIvRecord.setImageResource(R.drawable.cam_controller_icon_recording);
        } else {
            mIvRecord.setImageResource(R.drawable.cam_controller_icon_record);
        }
    }

    @Override
    public void rxOnClick(View view) {
        // Clicks before a listener is set are dropped.
        if (onChildClickListener != null){
            onChildClickListener.onCameraVideoControllerChildClick(view.getId());
        }
    }

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(int viewId);
    }

    public void setChildAlpha(float alpha, int ...childIds){
        for (int childId : childIds) {
            // Every id passed must exist in the layout, otherwise the lookup yields null and the
            // call throws.
            mCloudLayout.findViewById(childId).setAlpha(alpha);
        }
    }

    public void setChildEnabled(boolean enable, int ...childIds){
        for (int childId : childIds) {
            View view = mCloudLayout.findViewById(childId);
            view.setEnabled(enable);
            // Disabled buttons are drawn at half opacity, enabled ones at full.
            view.setAlpha(enable ? 1.0f : 0.5f);
        }
    }

    public void setChildGone(int ...childIds){
        for (int childId : childIds) {
            mCloudLayout.findViewById(childId).setVisibility(GONE);
        }
    }

    public void setChildVisible(int ...childIds) {
        for (int childId : childIds) {
            mCloudLayout.findViewById(childId).setVisibility(VISIBLE);
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener){
        onChildClickListener = listener;
    }

    public void setHFullScreenEnable(boolean enable) {
        setChildEnabled(enable, R.id.iv_full_screen);
        // Sets the same alpha that setChildEnabled has already applied.
        setChildAlpha(enable ? 1.0f : 0.5f, R.id.iv_full_screen);
    }

    // 是否显示全屏按钮
    public void setHFullScreenVisibility(boolean visibility){
        // Hiding the full-screen button also disables it, and showing it enables it again.
        if (visibility){
            setChildVisible(R.id.iv_full_screen);
            setHFullScreenEnable(true);
        } else {
            setChildGone(R.id.iv_full_screen);
            setHFullScreenEnable(false);
        }
    }
}
