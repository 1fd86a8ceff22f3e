/*
 * Inflates camera_storage_playback_no_sdcard_not_support_cloud and holds its LinearLayout root,
 * one ImageView and two TextViews. The root is also exposed as playbackNoSdcard. bind checks
 * iv_icon, tv_content and tv_title in that order and throws a NullPointerException naming the
 * first one that is null.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStoragePlaybackNoSdcardNotSupportCloudBinding {

    public final ImageView ivIcon;

    /**
     * Same object as rootView, because bind passes the root for both constructor parameters.
     */
    public final LinearLayout playbackNoSdcard;

    public final TextView tvContent;

    public final TextView tvTitle;

    private final LinearLayout rootView;

    private CameraStoragePlaybackNoSdcardNotSupportCloudBinding(LinearLayout rootView,
            ImageView ivIcon, LinearLayout playbackNoSdcard, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.playbackNoSdcard = playbackNoSdcard;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static CameraStoragePlaybackNoSdcardNotSupportCloudBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraStoragePlaybackNoSdcardNotSupportCloudBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root is returned; with attachToParent true it is then
        // added to parent, which must be non-null.
        View root = inflater.inflate(R.layout.camera_storage_playback_no_sdcard_not_support_cloud, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraStoragePlaybackNoSdcardNotSupportCloudBinding bind(View rootView) {
        int id = R.id.iv_icon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            // Derived from the root by cast rather than checked as a child; a root that is not a
            // LinearLayout throws ClassCastException here, before tv_content is checked.
            LinearLayout playbackNoSdcard = (LinearLayout) rootView;
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent != null) {
                id = R.id.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    return new CameraStoragePlaybackNoSdcardNotSupportCloudBinding(playbackNoSdcard, ivIcon, playbackNoSdcard, tvContent, tvTitle);
                }
            }
        }
        // For example, if iv_icon and tv_content are present but tv_title is not, id was last set
        // to R.id.tv_title and the message names it.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId2));
    }
}
