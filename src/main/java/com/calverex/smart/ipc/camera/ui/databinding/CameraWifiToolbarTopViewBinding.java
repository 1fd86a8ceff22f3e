/*
 * Binds a toolbar layout with a FrameLayout root holding seven menu images, three labels plus a
 * cancel label, a PagerTab, a Toolbar and a divider view. inflate loads the layout and delegates
 * to bind. bind checks fourteen child ids in declaration order and aborts at the first one absent,
 * naming it in a NullPointerException. Because every field is filled before the private
 * constructor runs, callers may use any field without null checks.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.tab.PagerTab;

public final class CameraWifiToolbarTopViewBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView ivMenuFirst;

    public final ImageView ivMenuIpc;

    public final ImageView ivMenuLeft1;

    public final ImageView ivMenuLeft2;

    public final ImageView ivMenuPlaceholder;

    public final ImageView ivMenuSecond;

    public final ImageView ivMenuSecurity;

    /**
     * Always the same object as rootView, because bind assigns the root to it rather than looking
     * up a child.
     */
    public final FrameLayout mainContent;

    public final TextView toolbarLeftTitle;

    public final PagerTab toolbarPb;

    public final TextView toolbarTitle;

    public final Toolbar toolbarTopView;

    public final TextView tvCancel;

    public final TextView tvRightColor;

    /**
     * Typed as plain View, so any view class in the layout is accepted for this id.
     */
    public final View vTitleDownLine;

    private CameraWifiToolbarTopViewBinding(FrameLayout rootView,
            ImageView ivMenuFirst, ImageView ivMenuIpc,
            ImageView ivMenuLeft1, ImageView ivMenuLeft2,
            ImageView ivMenuPlaceholder, ImageView ivMenuSecond,
            ImageView ivMenuSecurity, FrameLayout mainContent,
            TextView toolbarLeftTitle, PagerTab toolbarPb,
            TextView toolbarTitle, Toolbar toolbarTopView,
            TextView tvCancel, TextView tvRightColor,
            View vTitleDownLine) {
        this.rootView = rootView;
        this.ivMenuFirst = ivMenuFirst;
        this.ivMenuIpc = ivMenuIpc;
        this.ivMenuLeft1 = ivMenuLeft1;
        this.ivMenuLeft2 = ivMenuLeft2;
        this.ivMenuPlaceholder = ivMenuPlaceholder;
        this.ivMenuSecond = ivMenuSecond;
        this.ivMenuSecurity = ivMenuSecurity;
        this.mainContent = mainContent;
        this.toolbarLeftTitle = toolbarLeftTitle;
        this.toolbarPb = toolbarPb;
        this.toolbarTitle = toolbarTitle;
        this.toolbarTopView = toolbarTopView;
        this.tvCancel = tvCancel;
        this.tvRightColor = tvRightColor;
        this.vTitleDownLine = vTitleDownLine;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CameraWifiToolbarTopViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it.
     */
    public static CameraWifiToolbarTopViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent false makes the inflater return the layout's FrameLayout root, which is
        // what bind casts; attaching happens below only on request.
        View root = inflater.inflate(R.layout.camera_wifi_toolbar_top_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All fourteen lookups must succeed before anything is built. For example, if toolbar_pb is
     * absent, id is left at R.id.toolbar_pb, and toolbar_title through v_title_down_line are never
     * checked.
     */
    public static CameraWifiToolbarTopViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_menu_first;
            ImageView ivMenuFirst = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuFirst == null) {
                break missingId;
            }

            id = R.id.iv_menu_ipc;
            ImageView ivMenuIpc = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuIpc == null) {
                break missingId;
            }

            id = R.id.iv_menu_left_1;
            ImageView ivMenuLeft1 = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuLeft1 == null) {
                break missingId;
            }

            id = R.id.iv_menu_left_2;
            ImageView ivMenuLeft2 = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuLeft2 == null) {
                break missingId;
            }

            id = R.id.iv_menu_placeholder;
            ImageView ivMenuPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuPlaceholder == null) {
                break missingId;
            }

            id = R.id.iv_menu_second;
            ImageView ivMenuSecond = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuSecond == null) {
                break missingId;
            }

            id = R.id.iv_menu_security;
            ImageView ivMenuSecurity = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuSecurity == null) {
                break missingId;
            }

            // No id check here, so mainContent can never trigger the missing-view error; a
            // non-FrameLayout root throws ClassCastException.
            FrameLayout mainContent = (FrameLayout) rootView;

            id = R.id.toolbar_left_title;
            TextView toolbarLeftTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLeftTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_pb;
            PagerTab toolbarPb = ViewBindings.findChildViewById(rootView, id);
            if (toolbarPb == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_top_view;
            Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTopView == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_right_color;
            TextView tvRightColor = ViewBindings.findChildViewById(rootView, id);
            if (tvRightColor == null) {
                break missingId;
            }

            id = R.id.v_title_down_line;
            // The result is used uncast, matching the plain View field.
            View vTitleDownLine = ViewBindings.findChildViewById(rootView, id);
            if (vTitleDownLine == null) {
                break missingId;
            }

            return new CameraWifiToolbarTopViewBinding((FrameLayout) rootView, ivMenuFirst,
                    ivMenuIpc, ivMenuLeft1, ivMenuLeft2, ivMenuPlaceholder, ivMenuSecond,
                    ivMenuSecurity, mainContent, toolbarLeftTitle, toolbarPb, toolbarTitle,
                    toolbarTopView, tvCancel, tvRightColor, vTitleDownLine);
        }
        // id holds the first missing view's id, because each step assigns id before testing the
        // result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
