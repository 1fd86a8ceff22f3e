/*
 * Wraps the view_camera_doorbell_call_notification_google layout, whose root is a LinearLayout, in
 * an object with one final field per named child. Both inflate overloads end in bind, which
 * requires all six children and the LinearLayout root before building the object; any gap ends in
 * an exception instead of a partly filled holder. Its fields match the notification1 holder in
 * this package one for one, though each binds its own layout.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class ViewCameraDoorbellCallNotificationGoogleBinding {
    private final LinearLayout rootView;
    public final LinearLayout btnNotificationAccept;
    public final LinearLayout btnNotificationReject;
    public final ImageView ivNotificationPic;
    public final TextView tvNotificationContent;
    public final TextView tvNotificationStatus;
    public final TextView tvNotificationTitle;
    /**
     * Same object as rootView; bind assigns the root itself here rather than checking an ID.
     */
    public final LinearLayout viewNotificationRoot;

    private ViewCameraDoorbellCallNotificationGoogleBinding(LinearLayout rootView, LinearLayout btnNotificationAccept, LinearLayout btnNotificationReject, ImageView ivNotificationPic, TextView tvNotificationContent, TextView tvNotificationStatus, TextView tvNotificationTitle, LinearLayout viewNotificationRoot) {
        this.rootView = rootView;
        this.btnNotificationAccept = btnNotificationAccept;
        this.btnNotificationReject = btnNotificationReject;
        this.ivNotificationPic = ivNotificationPic;
        this.tvNotificationContent = tvNotificationContent;
        this.tvNotificationStatus = tvNotificationStatus;
        this.tvNotificationTitle = tvNotificationTitle;
        this.viewNotificationRoot = viewNotificationRoot;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Checks run accept, reject, picture, content, status, title, and each one reassigns id before
     * its test, so the failing ID is what reaches the message. With status missing, for instance,
     * the title ID is never tried and the message names tv_notification_status.
     */
    public static ViewCameraDoorbellCallNotificationGoogleBinding bind(View rootView) {
        int id = R.id.btn_notification_accept;
        LinearLayout btnNotificationAccept = ViewBindings.findChildViewById(rootView, id);
        if (btnNotificationAccept != null) {
            id = R.id.btn_notification_reject;
            LinearLayout btnNotificationReject = ViewBindings.findChildViewById(rootView, id);
            if (btnNotificationReject != null) {
                id = R.id.iv_notification_pic;
                ImageView ivNotificationPic = ViewBindings.findChildViewById(rootView, id);
                if (ivNotificationPic != null) {
                    id = R.id.tv_notification_content;
                    TextView tvNotificationContent = ViewBindings.findChildViewById(rootView, id);
                    if (tvNotificationContent != null) {
                        id = R.id.tv_notification_status;
                        TextView tvNotificationStatus = ViewBindings.findChildViewById(rootView, id);
                        if (tvNotificationStatus != null) {
                            id = R.id.tv_notification_title;
                            TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
                            if (tvNotificationTitle != null) {
                                LinearLayout viewNotificationRoot = (LinearLayout) rootView;
                                return new ViewCameraDoorbellCallNotificationGoogleBinding((LinearLayout) rootView, btnNotificationAccept, btnNotificationReject, ivNotificationPic, tvNotificationContent, tvNotificationStatus, tvNotificationTitle, viewNotificationRoot);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check fails; the throw means bind either returns a full holder or
        // nothing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewCameraDoorbellCallNotificationGoogleBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the root is left detached and its layout parameters are
        // not set from a parent.
        return inflate(inflater, null, false);
    }

    public static ViewCameraDoorbellCallNotificationGoogleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; addView below does it instead, which needs
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_camera_doorbell_call_notification_google, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
