/*
 * Binds the views of the camera_storage_cloud_timerange_recycle_item layout, whose root is a
 * ConstraintLayout, to six typed final fields. The inflate overloads inflate the layout and pass
 * the root to bind; bind can also be called directly on a root inflated elsewhere. bind looks up
 * each child id in a fixed order and constructs the instance only after all six are non-null;
 * otherwise it throws, naming the first missing id.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageCloudTimerangeRecycleItemBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than
     * a plain View.
     */
    private final ConstraintLayout rootView;

    public final FlexboxLayout cameraPlaybackLensTags;

    public final LottieAnimationView ivTimeRangeSelected;

    public final GlideDecryptImageView ivTimeRangeSnapshot;

    public final RecyclerView rvCloudAiTagIconList;

    public final TextView tvTimeRangeEventModel;

    public final TextView tvTimeRangeStartTime;

    /**
     * Only bind calls this constructor, after every argument has been checked non-null.
     */
    private CameraStorageCloudTimerangeRecycleItemBinding(ConstraintLayout rootView,
            FlexboxLayout cameraPlaybackLensTags, LottieAnimationView ivTimeRangeSelected,
            GlideDecryptImageView ivTimeRangeSnapshot, RecyclerView rvCloudAiTagIconList,
            TextView tvTimeRangeEventModel, TextView tvTimeRangeStartTime) {
        this.rootView = rootView;
        this.cameraPlaybackLensTags = cameraPlaybackLensTags;
        this.ivTimeRangeSelected = ivTimeRangeSelected;
        this.ivTimeRangeSnapshot = ivTimeRangeSnapshot;
        this.rvCloudAiTagIconList = rvCloudAiTagIconList;
        this.tvTimeRangeEventModel = tvTimeRangeEventModel;
        this.tvTimeRangeStartTime = tvTimeRangeStartTime;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CameraStorageCloudTimerangeRecycleItemBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root receives no container layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    public static CameraStorageCloudTimerangeRecycleItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand keeps the returned view the item root itself.
        // Calling with attachToParent true and a null parent throws from addView.
        View root = inflater.inflate(R.layout.camera_storage_cloud_timerange_recycle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraStorageCloudTimerangeRecycleItemBinding bind(View rootView) {
        // The first view that is not found breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.camera_playback_lens_tags;
            FlexboxLayout cameraPlaybackLensTags = ViewBindings.findChildViewById(rootView, id);
            if (cameraPlaybackLensTags == null) {
                break missingId;
            }

            id = R.id.iv_time_range_selected;
            LottieAnimationView ivTimeRangeSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeRangeSelected == null) {
                break missingId;
            }

            id = R.id.iv_time_range_snapshot;
            // The cast relies on the layout declaring this id as a GlideDecryptImageView; a
            // different view type throws ClassCastException instead of the missing-view error.
            GlideDecryptImageView ivTimeRangeSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeRangeSnapshot == null) {
                break missingId;
            }

            id = R.id.rv_cloud_ai_tag_icon_list;
            RecyclerView rvCloudAiTagIconList = ViewBindings.findChildViewById(rootView, id);
            if (rvCloudAiTagIconList == null) {
                break missingId;
            }

            id = R.id.tv_time_range_event_model;
            TextView tvTimeRangeEventModel = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeRangeEventModel == null) {
                break missingId;
            }

            id = R.id.tv_time_range_start_time;
            TextView tvTimeRangeStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeRangeStartTime == null) {
                break missingId;
            }

            // The root is cast here and not looked up, so a root that is not a ConstraintLayout
            // fails with ClassCastException only after all six children were found.
            return new CameraStorageCloudTimerangeRecycleItemBinding((ConstraintLayout) rootView,
                    cameraPlaybackLensTags, ivTimeRangeSelected, ivTimeRangeSnapshot,
                    rvCloudAiTagIconList, tvTimeRangeEventModel, tvTimeRangeStartTime);
        }
        // With two ids missing, say iv_time_range_snapshot and tv_time_range_start_time, only the
        // snapshot id is reported, because it is checked first and the block is left at once.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
