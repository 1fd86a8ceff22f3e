/*
 * Holds a live and a playback control layout stacked in one frame, both hidden once construction
 * ends.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;

public class CameraVideoController extends FrameLayout {

    private View mPlaybackLayout;
    private View mLiveLayout;

    /**
     * Each constructor calls its matching super constructor and then init instead of chaining, so
     * init runs exactly once per instance.
     */
    public CameraVideoController(@NonNull Context context) {
        super(context);
        init(context);
    }


    public CameraVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflating with a null root drops the layout root's own layout attributes, so
        // MATCH_PARENT params are set on each view explicitly; both views share one params object.
        mPlaybackLayout = inflater.inflate(R.layout.video_playback_newui_controller_layout,null);
        mPlaybackLayout.setLayoutParams(layoutParams);
        mLiveLayout = inflater.inflate(R.layout.video_live_newui_controller_layout,null);
        mLiveLayout.setLayoutParams(layoutParams);
        // Live is added first, so the playback layout draws above it when both are visible.
        addView(mLiveLayout);
        addView(mPlaybackLayout);
        mLiveLayout.setVisibility(View.GONE);
        mPlaybackLayout.setVisibility(GONE);

    }
}
