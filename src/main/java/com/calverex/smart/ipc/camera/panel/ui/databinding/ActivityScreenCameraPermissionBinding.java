/*
 * Gives typed references to the eight required children of the activity_screen_camera_permission
 * layout. Either inflate overload yields the root LinearLayout and passes it to bind. bind checks
 * each child id in a fixed order, then calls the private constructor once. A null result for any
 * id aborts bind with an exception naming that id, so an instance always has every field set.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

/**
 * 用于 activity_screen_camera_permission.xml
 */
public final class ActivityScreenCameraPermissionBinding {
    /**
     * This is the layout's top LinearLayout. bind casts its argument to this type, so a root of
     * any other type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final TextView btnNoMore;

    @NonNull
    public final FrameLayout flTitle;

    @NonNull
    public final ImageView ivIllustration;

    @NonNull
    public final RelativeLayout rlNotificationPermission;

    /**
     * bind casts this child to SwitchButton, so the layout must declare that class or a subclass
     * at sw_notification.
     */
    @NonNull
    public final SwitchButton swNotification;

    @NonNull
    public final TextView tbTitleView;

    @NonNull
    public final Toolbar toolbarTopView;

    /**
     * The constructor is private and reached only from bind, after all eight arguments have passed
     * their null checks. Three parameters are TextView, so argument order in bind must follow this
     * signature exactly.
     */
    private ActivityScreenCameraPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnNext, @NonNull TextView btnNoMore, @NonNull FrameLayout flTitle,
            @NonNull ImageView ivIllustration, @NonNull RelativeLayout rlNotificationPermission,
            @NonNull SwitchButton swNotification, @NonNull TextView tbTitleView,
            @NonNull Toolbar toolbarTopView) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnNoMore = btnNoMore;
        this.flTitle = flTitle;
        this.ivIllustration = ivIllustration;
        this.rlNotificationPermission = rlNotificationPermission;
        this.swNotification = swNotification;
        this.tbTitleView = tbTitleView;
        this.toolbarTopView = toolbarTopView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScreenCameraPermissionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The attach flag passed to LayoutInflater is always false, so the returned view is the layout
     * root; attaching is done by hand afterwards. parent must be non-null when attachToParent is
     * true.
     */
    @NonNull
    public static ActivityScreenCameraPermissionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_screen_camera_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each ViewBindings.findChildViewById call, so a break leaves id naming the first child that came back
     * null. For example, with sw_notification giving null, the first five checks pass and the
     * message names sw_notification. ViewBindings.findChildViewById is not called for the ids after it.
     */
    @NonNull
    public static ActivityScreenCameraPermissionBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.btn_next;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_no_more;
            TextView btnNoMore = ViewBindings.findChildViewById(rootView, id);
            if (btnNoMore == null) {
                break missingId;
            }

            id = R.id.fl_title;
            FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
            if (flTitle == null) {
                break missingId;
            }

            id = R.id.iv_illustration;
            ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
            if (ivIllustration == null) {
                break missingId;
            }

            id = R.id.rl_notification_permission;
            RelativeLayout rlNotificationPermission = ViewBindings.findChildViewById(rootView, id);
            if (rlNotificationPermission == null) {
                break missingId;
            }

            id = R.id.sw_notification;
            SwitchButton swNotification = ViewBindings.findChildViewById(rootView, id);
            if (swNotification == null) {
                break missingId;
            }

            id = R.id.tb_title_view;
            TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
            if (tbTitleView == null) {
                break missingId;
            }

            id = R.id.toolbar_top_view;
            Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTopView == null) {
                break missingId;
            }

            return new ActivityScreenCameraPermissionBinding((LinearLayout) rootView, btnNext,
                    btnNoMore, flTitle, ivIllustration, rlNotificationPermission, swNotification,
                    tbTitleView, toolbarTopView);
        }
        // This line runs only after a break. getResourceName throws Resources.NotFoundException
        // for an id these resources do not contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
