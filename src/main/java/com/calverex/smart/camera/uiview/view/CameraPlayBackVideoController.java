/*
 * Wraps an inflated playback control bar of snapshot, delete, download, record and two full-screen
 * buttons, and reports each tap to one OnChildClickListener as the tapped view's id. The snapshot,
 * delete, download and both full-screen buttons are registered with RXClickUtils with this view as
 * the callback, so their taps arrive at rxOnClick. The record button goes through
 * onFullScreenClick and onRecordClick instead, and always reports R.id.iv_cloud_record. Callers
 * change buttons by id through the setChild helpers, which look each id up in the inflated layout
 * on every call.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * 云存储控制控件
 */
public class CameraPlayBackVideoController extends FrameLayout implements RXClickUtils.IRxCallback {
    /**
     * Inflated layout root; because inflate is given this as parent, it returns this view itself,
     * so lookups search the whole controller.
     */
    private View mCloudLayout;
    /**
     * Record button image, switched between a recording drawable and the theme's idle icon by
     * recordState.
     */
    private ImageView mIvRecord;
    private ImageView VFullScreen;

    private OnChildClickListener onChildClickListener;
    private boolean isHFullScreenClicked = false;

    public CameraPlayBackVideoController(@NonNull Context context) {
        this(context, null);
    }

    public CameraPlayBackVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPlayBackVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must run before any other method, because every field and every id lookup depends on the
     * inflated layout.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCloudLayout = inflater.inflate(R.layout.video_playback_controller_layout, this);
        mIvRecord = mCloudLayout.findViewById(R.id.iv_cloud_record);
        VFullScreen = mCloudLayout.findViewById(R.id.iv_vertical_full_screen);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_snapshot), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_delete), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_download), this);
        RXClickUtils.clickView(getChildView(R.id.iv_full_screen), this);
        RXClickUtils.clickView(getChildView(R.id.iv_vertical_full_screen), this);
        // The record button is not registered with RXClickUtils directly; a plain click listener
        // calls onFullScreenClick, which hands onRecordClick to RXClickUtils.
        getChildView(R.id.iv_cloud_record).setOnClickListener(v -> onFullScreenClick(v));
    }

    /**
     * Returns null when the id is not in the inflated layout, as findViewById does.
     */
    public View getChildView(int id) {
        return mCloudLayout.findViewById(id);
    }

    /**
     * true shows the camera_recording drawable; false looks up the resource id of the
     * camera_record_video theme attribute through ThemeUtils, so the idle icon follows the current
     * theme.
     */
    public void recordState(boolean record) {
        if (record) {
            mIvRecord.setImageResource(R.drawable.camera_recording);
        } else {
            mIvRecord.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.camera_record_video).resourceId);
        }
    }

    @Override
    public void rxOnClick(@NonNull View view) {
        // With no listener set, taps are dropped.
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(view.getId());
        }
    }

    /**
     * Each id must exist in the layout, otherwise setAlpha is called on null; an empty array does
     * nothing.
     */
    public void setChildAlpha(float alpha, int... childArray) {
        for (int childId : childArray) {
            mCloudLayout.findViewById(childId).setAlpha(alpha);
        }
    }

    /**
     * Disabling also dims the view to 0.5 alpha and enabling restores 1, so a disabled button
     * looks faded without a separate alpha call.
     */
    public void setChildEnabled(boolean isEnable, int... childArray) {
        for (int childId : childArray) {
            View child = mCloudLayout.findViewById(childId);
            child.setEnabled(isEnable);
            child.setAlpha(isEnable ? 1 : 0.5f);

        }
    }

    public void setChildGone(int... childArray) {
        for (int childId : childArray) {
            mCloudLayout.findViewById(childId).setVisibility(GONE);
        }
    }

    public void setChildVisible(int... childArray) {
        for (int childId : childArray) {
            mCloudLayout.findViewById(childId).setVisibility(VISIBLE);
        }

    }

    public void setHFullScreenEnable(boolean isEnable) {
        setChildEnabled(isEnable, R.id.iv_full_screen);
        setChildAlpha(isEnable ? 1 : 0.5f, R.id.iv_full_screen);
    }

    /**
     * Hiding also disables the button, so a later setChildVisible alone leaves it shown but
     * disabled and faded.
     */
    public void setHFullScreenVisibility(boolean isVisible) {
        if (isVisible) {
            setChildVisible(R.id.iv_full_screen);
            setHFullScreenEnable(true);
        } else {
            setChildGone(R.id.iv_full_screen);
            setHFullScreenEnable(false);
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    public void setVFullScreenClicked(boolean VFullScreenClicked) {
        isHFullScreenClicked = VFullScreenClicked;
        // true plays camera_full_down_anim on the vertical full-screen button and false plays
        // camera_full_up_anim; the flag is stored before the animation starts.
        Animation animation = VFullScreenClicked
                ? AnimationUtils.loadAnimation(getContext(), R.anim.camera_full_down_anim)
                : AnimationUtils.loadAnimation(getContext(), R.anim.camera_full_up_anim);
        VFullScreen.startAnimation(animation);
    }

    public void setVFullScreenVisibility(boolean isVisible) {
        if (isVisible) {
            setChildVisible(R.id.iv_vertical_full_screen);
            setChildEnabled(true, R.id.iv_vertical_full_screen);
        } else {
            setChildGone(R.id.iv_vertical_full_screen);
            setChildEnabled(false, R.id.iv_vertical_full_screen);
        }
    }

    private void onFullScreenClick(View v) {
        RXClickUtils.clickView(() -> onRecordClick());
    }

    private void onRecordClick() {
        // Reports the record button's id, so listeners receive it through the same callback and id
        // check as the other buttons.
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(R.id.iv_cloud_record);
        }
    }

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(int viewId);
    }
}
