/*
 * Binds the dialog_single_lock layout to final typed fields for its button container, images,
 * progress ring and labels. inflate builds the layout and passes it to bind, which is the only
 * path to the private constructor, so every instance has all seven children set. Lookups run in
 * declaration order, and the first absent child aborts with a NullPointerException that names it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class DialogSingleLockBinding {
    private final LinearLayout rootView;

    public final FrameLayout flLockBtn;

    public final ImageView ivLockBg;

    public final LinearLayout ivLockClose;

    public final ImageView ivLockIcon;

    public final ProgressBar pbLockRing;

    public final TextView tvLockName;

    public final TextView tvLockStatus;

    private DialogSingleLockBinding(LinearLayout rootView, FrameLayout flLockBtn,
            ImageView ivLockBg, LinearLayout ivLockClose, ImageView ivLockIcon,
            ProgressBar pbLockRing, TextView tvLockName, TextView tvLockStatus) {
        this.rootView = rootView;
        this.flLockBtn = flLockBtn;
        this.ivLockBg = ivLockBg;
        this.ivLockClose = ivLockClose;
        this.ivLockIcon = ivLockIcon;
        this.pbLockRing = pbLockRing;
        this.tvLockName = tvLockName;
        this.tvLockStatus = tvLockStatus;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSingleLockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument inflate calls this with a null parent and false. In that case the root
     * comes back detached, with no parent to resolve its layout attributes against.
     */
    public static DialogSingleLockBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_single_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSingleLockBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Suppose fl_lock_btn is found but iv_lock_bg is not. At the break, id holds
        // R.id.iv_lock_bg, so its resource name ends the message, and the FrameLayout reference
        // already found is simply dropped.
        missingId: {
            id = R.id.fl_lock_btn;
            FrameLayout flLockBtn = ViewBindings.findChildViewById(rootView, id);
            if (flLockBtn == null) {
                break missingId;
            }

            id = R.id.iv_lock_bg;
            ImageView ivLockBg = ViewBindings.findChildViewById(rootView, id);
            if (ivLockBg == null) {
                break missingId;
            }

            id = R.id.iv_lock_close;
            LinearLayout ivLockClose = ViewBindings.findChildViewById(rootView, id);
            if (ivLockClose == null) {
                break missingId;
            }

            id = R.id.iv_lock_icon;
            ImageView ivLockIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLockIcon == null) {
                break missingId;
            }

            id = R.id.pb_lock_ring;
            // The cast is applied before the null check, here as in every other step. A view with
            // this id but of another type therefore throws ClassCastException rather than the
            // missing-view error.
            ProgressBar pbLockRing = ViewBindings.findChildViewById(rootView, id);
            if (pbLockRing == null) {
                break missingId;
            }

            id = R.id.tv_lock_name;
            TextView tvLockName = ViewBindings.findChildViewById(rootView, id);
            if (tvLockName == null) {
                break missingId;
            }

            id = R.id.tv_lock_status;
            TextView tvLockStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvLockStatus == null) {
                break missingId;
            }

            return new DialogSingleLockBinding((LinearLayout) rootView, flLockBtn, ivLockBg,
                    ivLockClose, ivLockIcon, pbLockRing, tvLockName, tvLockStatus);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // This line is reached only through a break, never after a successful return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
