/*
 * Holds typed references to the views of the view_camera_doorbell_call_notification1 layout,
 * rooted at a LinearLayout. inflate builds the layout and passes its root to bind, which checks
 * each required child in a fixed order and either builds the holder or throws for the first one
 * missing. All fields are final, so a holder always points at the views it was bound to.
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

public final class ViewCameraDoorbellCallNotification1Binding {
    private final LinearLayout rootView;
    public final LinearLayout btnNotificationAccept;
    public final LinearLayout btnNotificationReject;
    public final ImageView ivNotificationPic;
    public final TextView tvNotificationContent;
    public final TextView tvNotificationStatus;
    public final TextView tvNotificationTitle;
    /**
     * Not checked by ID: bind sets it to the root view itself, so it and rootView always name one
     * object.
     */
    public final LinearLayout viewNotificationRoot;

    private ViewCameraDoorbellCallNotification1Binding(LinearLayout rootView, LinearLayout btnNotificationAccept, LinearLayout btnNotificationReject, ImageView ivNotificationPic, TextView tvNotificationContent, TextView tvNotificationStatus, TextView tvNotificationTitle, LinearLayout viewNotificationRoot) {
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
     * id always holds the last ID tried, so on failure the message names that one. If accept is
     * present but reject yields null, the message names btn_notification_reject and the later IDs
     * are never tried. rootView must be a LinearLayout or the casts throw ClassCastException.
     */
    public static ViewCameraDoorbellCallNotification1Binding bind(View rootView) {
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
                                return new ViewCameraDoorbellCallNotification1Binding((LinearLayout) rootView, btnNotificationAccept, btnNotificationReject, ivNotificationPic, tvNotificationContent, tvNotificationStatus, tvNotificationTitle, viewNotificationRoot);
                            }
                        }
                    }
                }
            }
        }
        // The numeric ID is turned into its resource name for the message; bind throws rather than
        // returning null, so callers never get a null holder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewCameraDoorbellCallNotification1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCameraDoorbellCallNotification1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout parameters from parent without
        // attaching it; attaching happens below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_camera_doorbell_call_notification1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
