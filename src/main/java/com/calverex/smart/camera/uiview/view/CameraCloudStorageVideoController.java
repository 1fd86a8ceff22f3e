/*
 * Builds the cloud-storage playback control bar. init inflates its own layout and routes clicks
 * from five buttons through RXClickUtils back into rxOnClick, which forwards the clicked View to
 * whichever OnChildClickListener was set. Callers switch the record icon with recordState and
 * enable, dim or hide buttons by id. All lookups go through mCloudLayout, which init fills before
 * any other method can run.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraCloudStorageVideoController extends FrameLayout implements RXClickUtils.IRxCallback {
    /**
     * inflate with a non-null root attaches the views and returns that root, so this field holds
     * the controller itself and lookups search its whole tree.
     */
    private View mCloudLayout;
    private ImageView mIvRecord;
    private OnChildClickListener onChildClickListener;

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(View clickView);
    }

    public CameraCloudStorageVideoController(Context context) {
        this(context, null);
    }

    public CameraCloudStorageVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCloudStorageVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCloudLayout = mLayoutInflater.inflate(R.layout.video_cloud_storage_controller_layout, this);
        mIvRecord = mCloudLayout.findViewById(R.id.iv_cloud_record);

        //全屏
        View childView = getChildView(R.id.iv_cloud_full_screen);
        // Every button registered here reports to rxOnClick; a button left out of this list never
        // reaches the listener.
        RXClickUtils.clickView(childView, this);
        //抓拍
        childView = getChildView(R.id.iv_cloud_snapshot);
        RXClickUtils.clickView(childView, this);
        //录制视频
        childView = getChildView(R.id.iv_cloud_record);
        RXClickUtils.clickView(childView, this);
        //删除
        childView = getChildView(R.id.iv_cloud_delete);
        RXClickUtils.clickView(childView, this);
        //下载
        childView = getChildView(R.id.iv_cloud_download);
        RXClickUtils.clickView(childView, this);

    }

    public View getChildView(int id) {
        return mCloudLayout.findViewById(id);
    }

    /**
     * true shows the recording drawable and false the white record drawable; the caller must keep
     * this in step with the real recording state.
     */
    public void recordState(boolean isRecord) {
        if (isRecord) {
            mIvRecord.setImageResource(R.drawable.camera_cloud_storage_recording);
        } else {
            mIvRecord.setImageResource(R.drawable.camera_cloud_storage_record_white);
        }
    }

    @Override
    public void rxOnClick(View v) {
        // With no listener set, clicks are dropped silently.
        if (null != onChildClickListener) {
            onChildClickListener.onCameraVideoControllerChildClick(v);
        }
    }

    /**
     * Each id must exist in the inflated layout, or findViewById returns null and setEnabled
     * throws; disabled buttons are drawn at half opacity, and an empty id list does nothing.
     */
    public void setChildEnabled(boolean enabled, int... id) {
        for (int i : id) {
            View v = mCloudLayout.findViewById(i);
            v.setEnabled(enabled);
            v.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    public void setChildGone(int... id) {
        for (int i : id) {
            View v = mCloudLayout.findViewById(i);
            v.setVisibility(GONE);
        }
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }


}
