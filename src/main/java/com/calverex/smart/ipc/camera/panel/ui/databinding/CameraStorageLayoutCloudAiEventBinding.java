/*
 * Inflates the camera_storage_layout_cloud_ai_event layout and holds typed references to its
 * ConstraintLayout root and six required child views. Both inflate overloads end in bind. bind
 * checks each child in a fixed order and builds the instance only when all are present; otherwise
 * it throws a NullPointerException. The fields are final and set once in the private constructor,
 * so inflate and bind are the only ways to get an instance.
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

public final class CameraStorageLayoutCloudAiEventBinding {

    public final FrameLayout flAiDetectConfig;

    public final ImageView ivAiEventClose;

    public final LinearLayout rlAiEventTitle;

    public final RecyclerView rvCloudAiTagList;

    public final TextView tvAiEventSure;

    public final TextView tvAiEventTitle;

    /**
     * Kept private; callers reach it through getRootView, or through getRoot when only a View is
     * needed.
     */
    private final ConstraintLayout rootView;

    private CameraStorageLayoutCloudAiEventBinding(ConstraintLayout rootView,
            FrameLayout flAiDetectConfig, ImageView ivAiEventClose, LinearLayout rlAiEventTitle,
            RecyclerView rvCloudAiTagList, TextView tvAiEventSure, TextView tvAiEventTitle) {
        this.rootView = rootView;
        this.flAiDetectConfig = flAiDetectConfig;
        this.ivAiEventClose = ivAiEventClose;
        this.rlAiEventTitle = rlAiEventTitle;
        this.rvCloudAiTagList = rvCloudAiTagList;
        this.tvAiEventSure = tvAiEventSure;
        this.tvAiEventTitle = tvAiEventTitle;
    }

    public View getRoot() {
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static CameraStorageLayoutCloudAiEventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since parent.addView
     * would otherwise throw a NullPointerException; the one-argument overload always passes null
     * and false.
     */
    public static CameraStorageLayoutCloudAiEventBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than the parent, which is what bind needs; attaching is then done separately below.
        View root = inflater.inflate(R.layout.camera_storage_layout_cloud_ai_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraStorageLayoutCloudAiEventBinding bind(View rootView) {
        // id always holds the id being checked, so when a result is null the nested checks fall
        // through with id naming the first missing view; for example, a null result for the second
        // check leaves id equal to R.id.iv_ai_event_close.
        int id = R.id.fl_ai_detect_config;
        FrameLayout flAiDetectConfig = ViewBindings.findChildViewById(rootView, id);
        if (flAiDetectConfig != null) {
            id = R.id.iv_ai_event_close;
            ImageView ivAiEventClose = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEventClose != null) {
                id = R.id.rl_ai_event_title;
                LinearLayout rlAiEventTitle = ViewBindings.findChildViewById(rootView, id);
                if (rlAiEventTitle != null) {
                    id = R.id.rv_cloud_ai_tag_list;
                    RecyclerView rvCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
                    if (rvCloudAiTagList != null) {
                        id = R.id.tv_ai_event_sure;
                        TextView tvAiEventSure = ViewBindings.findChildViewById(rootView, id);
                        if (tvAiEventSure != null) {
                            id = R.id.tv_ai_event_title;
                            TextView tvAiEventTitle = ViewBindings.findChildViewById(rootView, id);
                            if (tvAiEventTitle != null) {
                                // The root is cast to ConstraintLayout, so binding a root of any
                                // other type throws ClassCastException even when every child is
                                // present.
                                return new CameraStorageLayoutCloudAiEventBinding((ConstraintLayout) rootView, flAiDetectConfig, ivAiEventClose, rlAiEventTitle, rvCloudAiTagList, tvAiEventSure, tvAiEventTitle);
                            }
                        }
                    }
                }
            }
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId2));
    }
}
