/*
 * Bottom control bar for stored-video playback. It inflates a row of playback buttons (record,
 * snapshot, mute, fit, speed, fullscreen, download, delete and others) and registers each through
 * RXClickUtils with itself as callback. Every click is forwarded to a single OnChildClickListener,
 * which tells the buttons apart by view id. Callers toggle individual buttons by id with
 * setChildEnabled and setChildGone, and swap the record and portrait-fullscreen icons to match
 * playback state.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.ExpandableHorizontalScrollView;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class CameraStorageVideoController extends FrameLayout implements RXClickUtils.IRxCallback {
    private View mCloudLayout;
    private OnChildClickListener onChildClickListener;
    private ImageView mIvVerticalFullScreen;
    private ImageView mIvRecord;

    public CameraStorageVideoController(Context context) {
        this(context, null);
    }

    public CameraStorageVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraStorageVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the layout is attached to it and inflate returns this view, so
        // mCloudLayout is the controller itself and lookups search its whole subtree.
        mCloudLayout = inflater.inflate(R.layout.camera_storage_controller_layout, this);
        mIvRecord = (ImageView) mCloudLayout.findViewById(R.id.iv_cloud_record);
        mIvVerticalFullScreen = (ImageView) mCloudLayout.findViewById(R.id.iv_cloud_portrait_full_screen);
        ExpandableHorizontalScrollView scroll = (ExpandableHorizontalScrollView) mCloudLayout.findViewById(R.id.hsv_cloud_bottom_controls);
        View btnExpand = mCloudLayout.findViewById(R.id.iv_cloud_bottom_controls_expand);
        scroll.setExpandButton(btnExpand);

        // All ten buttons share this controller as callback, so every click ends in rxOnClick
        // regardless of which button fired.
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_record), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_snapshot), this);
        RXClickUtils.clickView(getChildView(R.id.iv_camera_cloud_mute), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_auto_fit), this);
        RXClickUtils.clickView(getChildView(R.id.tv_cloud_speed_play), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_portrait_full_screen), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_full_screen), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_long_short), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_download), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_delete), this);
    }

    public View getChildView(int resId) {
        return mCloudLayout.findViewById(resId);
    }

    /**
     * Recording shows the fixed red icon; otherwise the icon comes from the current theme's
     * camera_storage_record_icon attribute, so the idle appearance follows the theme.
     */
    public void recordState(boolean isRecord) {
        if (isRecord) {
            mIvRecord.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_record_red);
        } else {
            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(getContext(),
                    com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_record_icon);
            mIvRecord.setImageResource(typedValue.resourceId);
        }
    }

    @Override
    public void rxOnClick(View v) {
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(v);
        }
    }

    /**
     * Disabled buttons are also drawn at half opacity (0.5) and restored to 1 when re-enabled; ids
     * not found in the layout are skipped silently, and an empty id list does nothing.
     */
    public void setChildEnabled(boolean enable, int... resId) {
        for (int id : resId) {
            View view = mCloudLayout.findViewById(id);
            if (view != null) {
                view.setEnabled(enable);
                view.setAlpha(enable ? 1.f : 0.5f);
            }
        }
    }

    /**
     * Hidden buttons are set GONE, so they also give up their space in the row; nothing in this
     * class makes them visible again.
     */
    public void setChildGone(int... resId) {
        for (int id : resId) {
            View view = mCloudLayout.findViewById(id);
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    /**
     * Both states read their icon from theme attributes: the exit icon while in portrait
     * fullscreen, the enter icon otherwise.
     */
    public void setVerticalFullScreenState(boolean isFullScreen) {
        if (isFullScreen) {
            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(getContext(),
                    com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_exit_portrait_fullscreen_icon);
            mIvVerticalFullScreen.setImageResource(typedValue.resourceId);
        } else {
            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(getContext(),
                    com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_portrait_fullscreen_icon);
            mIvVerticalFullScreen.setImageResource(typedValue.resourceId);
        }
    }

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(View v);
    }
}
