/*
 * Binds a waiting indicator whose RelativeLayout root carries an image and a text view. inflate
 * loads the layout and passes its root to bind. bind looks up the two children by id and throws,
 * naming the first missing one. The root is exposed twice, as getRoot and as doorbellSubTitle.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraTextviewWaitingBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Always the same object as rootView, because bind assigns the root to it.
     */
    public final RelativeLayout doorbellSubTitle;

    public final ImageView waitingIv;

    public final TextView waitingTv;

    private CameraTextviewWaitingBinding(RelativeLayout rootView,
            RelativeLayout doorbellSubTitle, ImageView waitingIv,
            TextView waitingTv) {
        this.rootView = rootView;
        this.doorbellSubTitle = doorbellSubTitle;
        this.waitingIv = waitingIv;
        this.waitingTv = waitingTv;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CameraTextviewWaitingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since addView is called on it.
     */
    public static CameraTextviewWaitingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_textview_waiting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraTextviewWaitingBinding bind(View rootView) {
        int id;
        missingId: {
            // No id is checked here, so this field can never trigger the missing-view error; a
            // root that is not a RelativeLayout fails with ClassCastException instead.
            RelativeLayout doorbellSubTitle = (RelativeLayout) rootView;

            id = R.id.waiting_iv;
            ImageView waitingIv = ViewBindings.findChildViewById(rootView, id);
            if (waitingIv == null) {
                break missingId;
            }

            id = R.id.waiting_tv;
            TextView waitingTv = ViewBindings.findChildViewById(rootView, id);
            if (waitingTv == null) {
                break missingId;
            }

            return new CameraTextviewWaitingBinding((RelativeLayout) rootView, doorbellSubTitle,
                    waitingIv, waitingTv);
        }
        // Reached only through a break, where id is waiting_iv or waiting_tv, whichever was absent
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
