/*
 * Builds the cloud video control bar from video_cloud_newui_controller_layout. init inflates the
 * layout into this view and registers play, snapshot, record, delete and download with
 * RXClickUtils. rxOnClick then hands only the clicked view's id to the OnChildClickListener.
 * recordState swaps the record icon, taking the idle icon from a theme attribute so it follows the
 * current theme. setChildEnabled and setChildGone act on buttons by id.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraCloudVideoController extends FrameLayout implements RXClickUtils.IRxCallback {
    /**
     * Because inflate is given this as root, it returns the root, so this field is the controller
     * itself and getChildView searches every inflated child.
     */
    private View mCloudLayout;
    private ImageView mIvRecord;
    private OnChildClickListener onChildClickListener;

    public interface OnChildClickListener {
        /**
         * Receives the view id, so callers compare against R.id values such as R.id.iv_cloud_play
         * rather than holding view references.
         */
        void onCameraVideoControllerChildClick(int id);
    }

    public CameraCloudVideoController(Context context) {
        this(context, null);
    }

    public CameraCloudVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCloudVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCloudLayout = mLayoutInflater.inflate(R.layout.video_cloud_newui_controller_layout, this);
        mIvRecord = mCloudLayout.findViewById(R.id.iv_cloud_record);

        //回放
        View childView = getChildView(R.id.iv_cloud_play);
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

    public void recordState(boolean isRecord) {
        if (isRecord) {
            mIvRecord.setImageResource(R.drawable.camera_recording);
        } else {
            // The idle icon is the resource id resolved from the camera_record_video theme
            // attribute, so each theme can supply its own drawable.
            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.camera_record_video);
            mIvRecord.setImageResource(typedValue.resourceId);
        }
    }

    @Override
    public void rxOnClick(View v) {
        if (null != onChildClickListener) {
            onChildClickListener.onCameraVideoControllerChildClick(v.getId());
        }
    }

    public void setChildEnabled(boolean enabled, int... id) {
        for (int i : id) {
            // Every id passed must be present in the layout, since a null result from findViewById
            // would throw here; disabled buttons are dimmed to half opacity.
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
