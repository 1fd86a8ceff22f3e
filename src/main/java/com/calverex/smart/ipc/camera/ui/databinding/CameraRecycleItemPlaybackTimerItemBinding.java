/*
 * Holds typed references to one playback-timer row: a RelativeLayout root and four child views.
 * Both inflate overloads end in bind. bind checks each required child in a fixed order and throws
 * on the first one that is missing, so an instance never has a null field. The constructor is
 * private, so instances come only from inflate or bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraRecycleItemPlaybackTimerItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivTimerType;

    public final TextView tvStartTime;

    public final TextView tvTimer;

    public final TextView tvTimerType;

    private CameraRecycleItemPlaybackTimerItemBinding(RelativeLayout rootView,
            ImageView ivTimerType, TextView tvStartTime,
            TextView tvTimer, TextView tvTimerType) {
        this.rootView = rootView;
        this.ivTimerType = ivTimerType;
        this.tvStartTime = tvStartTime;
        this.tvTimer = tvTimer;
        this.tvTimerType = tvTimerType;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CameraRecycleItemPlaybackTimerItemBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because it receives addView.
     */
    public static CameraRecycleItemPlaybackTimerItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False is passed so the inflater returns the layout's own root, which bind needs, rather
        // than the parent. The parent, when given, still supplies layout parameters, and attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.camera_recycle_item_playback_timer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if rootView is not a RelativeLayout or a child has another type.
     */
    public static CameraRecycleItemPlaybackTimerItemBinding bind(View rootView) {
        int id;
        // id is stored before each test, so on break it still names the view that failed. For
        // example, a layout lacking tv_start_time leaves id at R.id.tv_start_time, and tv_timer is
        // never checked.
        missingId: {
            id = R.id.iv_timer_type;
            ImageView ivTimerType = ViewBindings.findChildViewById(rootView, id);
            if (ivTimerType == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tv_timer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.tv_timer_type;
            TextView tvTimerType = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerType == null) {
                break missingId;
            }

            return new CameraRecycleItemPlaybackTimerItemBinding((RelativeLayout) rootView,
                    ivTimerType, tvStartTime, tvTimer, tvTimerType);
        }
        // getResourceName turns the int id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
