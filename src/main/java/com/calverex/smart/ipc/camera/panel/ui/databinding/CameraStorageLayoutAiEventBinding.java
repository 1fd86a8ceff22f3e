/*
 * Binds the camera_storage_layout_ai_event layout, whose root is a ConstraintLayout, to six typed
 * final fields. The inflate overloads inflate the layout and pass its root to bind, which also
 * accepts a root inflated elsewhere. bind looks up the six ids in order and builds the instance
 * only when all are non-null; otherwise it throws with the resource name of the first missing id.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageLayoutAiEventBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout flAiDetectConfig;

    public final ImageView ivAiEventClose;

    /**
     * bind casts the view under rl_ai_event_title to LinearLayout, so the layout must declare that
     * type for this id or bind throws ClassCastException.
     */
    public final LinearLayout rlAiEventTitle;

    public final RecyclerView rvCloudAiTagList;

    public final TextView tvAiEventSure;

    public final TextView tvAiEventTitle;

    /**
     * Only bind constructs instances, passing views it has already checked for null.
     */
    private CameraStorageLayoutAiEventBinding(ConstraintLayout rootView, FrameLayout flAiDetectConfig,
            ImageView ivAiEventClose, LinearLayout rlAiEventTitle, RecyclerView rvCloudAiTagList,
            TextView tvAiEventSure, TextView tvAiEventTitle) {
        this.rootView = rootView;
        this.flAiDetectConfig = flAiDetectConfig;
        this.ivAiEventClose = ivAiEventClose;
        this.rlAiEventTitle = rlAiEventTitle;
        this.rvCloudAiTagList = rvCloudAiTagList;
        this.tvAiEventSure = tvAiEventSure;
        this.tvAiEventTitle = tvAiEventTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CameraStorageLayoutAiEventBinding inflate(LayoutInflater inflater) {
        // Null parent and false: the root is returned unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    public static CameraStorageLayoutAiEventBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view the layout root that bind expects. It is
        // added to parent only on request, and a null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.camera_storage_layout_ai_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraStorageLayoutAiEventBinding bind(View rootView) {
        // The first view that is not found breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.fl_ai_detect_config;
            FrameLayout flAiDetectConfig = ViewBindings.findChildViewById(rootView, id);
            if (flAiDetectConfig == null) {
                break missingId;
            }

            id = R.id.iv_ai_event_close;
            ImageView ivAiEventClose = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEventClose == null) {
                break missingId;
            }

            id = R.id.rl_ai_event_title;
            LinearLayout rlAiEventTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlAiEventTitle == null) {
                break missingId;
            }

            id = R.id.rv_cloud_ai_tag_list;
            RecyclerView rvCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
            if (rvCloudAiTagList == null) {
                break missingId;
            }

            id = R.id.tv_ai_event_sure;
            TextView tvAiEventSure = ViewBindings.findChildViewById(rootView, id);
            if (tvAiEventSure == null) {
                break missingId;
            }

            id = R.id.tv_ai_event_title;
            TextView tvAiEventTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAiEventTitle == null) {
                break missingId;
            }

            // The root is cast, not looked up; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new CameraStorageLayoutAiEventBinding((ConstraintLayout) rootView,
                    flAiDetectConfig, ivAiEventClose, rlAiEventTitle, rvCloudAiTagList,
                    tvAiEventSure, tvAiEventTitle);
        }
        // If, say, rv_cloud_ai_tag_list and tv_ai_event_title are both absent, id is
        // R.id.rv_cloud_ai_tag_list at the break because that lookup comes first, so only that
        // name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
