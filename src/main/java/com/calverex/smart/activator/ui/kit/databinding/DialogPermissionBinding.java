/*
 * Binds the dialog_permission layout, whose root is a NestedScrollView, and holds fifteen required
 * child views: four layouts, six image views and five text views. The inflate overloads create the
 * tree and pass its root to bind. bind searches for each child by ID in a fixed order and
 * constructs the binding only when all are present. A single missing child aborts the whole bind
 * with a NullPointerException naming that child's ID, so a layout that lacks any of these IDs
 * fails at bind time rather than at first use of the field.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class DialogPermissionBinding implements ViewBinding {
    /**
     * The scrolling root is kept private and handed out through getRoot; it is the only view not
     * looked up by ID.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imgBluePermission;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivGoSetting;

    @NonNull
    public final ImageView ivOpenBlue;

    @NonNull
    public final ImageView ivtip;

    @NonNull
    public final ImageView ivtip2;

    @NonNull
    public final LinearLayout llGoSetting;

    @NonNull
    public final LinearLayout llOpenBlue;

    @NonNull
    public final RelativeLayout rltip;

    @NonNull
    public final TextView tvBluePermissionState;

    @NonNull
    public final TextView tvGoSetting;

    @NonNull
    public final TextView tvOpenBlue;

    @NonNull
    public final TextView tvtip1;

    @NonNull
    public final TextView tvtip2;

    /**
     * Private, so a binding exists only after bind has located all fifteen children. The argument
     * order must match the call at the end of bind, because several parameters share a type and a
     * swap would still compile.
     */
    private DialogPermissionBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout container, @NonNull ImageView imgBluePermission,
            @NonNull ImageView ivClose, @NonNull ImageView ivGoSetting,
            @NonNull ImageView ivOpenBlue, @NonNull ImageView ivtip, @NonNull ImageView ivtip2,
            @NonNull LinearLayout llGoSetting, @NonNull LinearLayout llOpenBlue,
            @NonNull RelativeLayout rltip, @NonNull TextView tvBluePermissionState,
            @NonNull TextView tvGoSetting, @NonNull TextView tvOpenBlue, @NonNull TextView tvtip1,
            @NonNull TextView tvtip2) {
        this.rootView = rootView;
        this.container = container;
        this.imgBluePermission = imgBluePermission;
        this.ivClose = ivClose;
        this.ivGoSetting = ivGoSetting;
        this.ivOpenBlue = ivOpenBlue;
        this.ivtip = ivtip;
        this.ivtip2 = ivtip2;
        this.llGoSetting = llGoSetting;
        this.llOpenBlue = llOpenBlue;
        this.rltip = rltip;
        this.tvBluePermissionState = tvBluePermissionState;
        this.tvGoSetting = tvGoSetting;
        this.tvOpenBlue = tvOpenBlue;
        this.tvtip1 = tvtip1;
        this.tvtip2 = tvtip2;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without parent layout params; the caller is responsible for
        // adding it to a window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root. When
        // attaching is wanted, addView adds it afterwards, so bind and getRoot always see that
        // root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first assigns id, so breaking out of this labeled block leaves id equal to
        // the ID just searched for. The order here decides what is reported: if iv_close and
        // tvtip2 are both missing, only iv_close appears in the exception, and views after the
        // first failure are never searched.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.img_blue_permission;
            ImageView imgBluePermission = ViewBindings.findChildViewById(rootView, id);
            if (imgBluePermission == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The R.id constant keeps the layout's own spelling, which in this layout mixes
            // camelCase and snake_case and does not always match the field's style.
            id = R.id.ivGoSetting;
            ImageView ivGoSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivGoSetting == null) {
                break missingId;
            }

            id = R.id.iv_open_blue;
            ImageView ivOpenBlue = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenBlue == null) {
                break missingId;
            }

            id = R.id.ivtip;
            ImageView ivtip = ViewBindings.findChildViewById(rootView, id);
            if (ivtip == null) {
                break missingId;
            }

            id = R.id.ivtip2;
            ImageView ivtip2 = ViewBindings.findChildViewById(rootView, id);
            if (ivtip2 == null) {
                break missingId;
            }

            id = R.id.llGoSetting;
            LinearLayout llGoSetting = ViewBindings.findChildViewById(rootView, id);
            if (llGoSetting == null) {
                break missingId;
            }

            id = R.id.ll_open_blue;
            LinearLayout llOpenBlue = ViewBindings.findChildViewById(rootView, id);
            if (llOpenBlue == null) {
                break missingId;
            }

            id = R.id.rltip;
            RelativeLayout rltip = ViewBindings.findChildViewById(rootView, id);
            if (rltip == null) {
                break missingId;
            }

            id = R.id.tv_blue_permission_state;
            TextView tvBluePermissionState = ViewBindings.findChildViewById(rootView, id);
            if (tvBluePermissionState == null) {
                break missingId;
            }

            id = R.id.tvGoSetting;
            TextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvGoSetting == null) {
                break missingId;
            }

            id = R.id.tv_open_blue;
            TextView tvOpenBlue = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenBlue == null) {
                break missingId;
            }

            id = R.id.tvtip1;
            TextView tvtip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvtip1 == null) {
                break missingId;
            }

            id = R.id.tvtip2;
            TextView tvtip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvtip2 == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a NestedScrollView. The children only
            // need to be found somewhere beneath the root, not as its direct children.
            return new DialogPermissionBinding((NestedScrollView) rootView, container,
                    imgBluePermission, ivClose, ivGoSetting, ivOpenBlue, ivtip, ivtip2,
                    llGoSetting, llOpenBlue, rltip, tvBluePermissionState, tvGoSetting, tvOpenBlue,
                    tvtip1, tvtip2);
        }
        // Only reached via a break; getResourceName yields the full package-qualified name of the
        // failed ID, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
