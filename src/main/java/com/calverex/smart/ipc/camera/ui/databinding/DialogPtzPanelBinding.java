/*
 * Holds typed references to the views of the dialog_ptz_panel layout so callers avoid repeated
 * lookups. An instance comes from inflate, which builds the layout and hands its root to bind, or
 * from bind called directly on a root that is already inflated. The constructor is private, so
 * bind is the only place that assembles one. bind checks every required child in a fixed order and
 * either returns a binding with all fields non-null or throws. Beyond the view references set once
 * in the constructor, an instance keeps no state.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.CodeDrawPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class DialogPtzPanelBinding {
    /**
     * Root of the layout. bind casts the view it is given to LinearLayout, so a root of any other
     * type fails with ClassCastException.
     */
    private final LinearLayout rootView;

    public final CodeDrawPTZControlView dialogPtzControl;

    public final LinearLayout ivPtzClose;

    public final ImageView ivPtzZoomIn;

    public final ImageView ivPtzZoomOut;

    public final LinearLayout llPtzZoom;

    public final TextView tvPtzTitle;

    private DialogPtzPanelBinding(LinearLayout rootView,
            CodeDrawPTZControlView dialogPtzControl, LinearLayout ivPtzClose,
            ImageView ivPtzZoomIn, ImageView ivPtzZoomOut, LinearLayout llPtzZoom,
            TextView tvPtzTitle) {
        this.rootView = rootView;
        this.dialogPtzControl = dialogPtzControl;
        this.ivPtzClose = ivPtzClose;
        this.ivPtzZoomIn = ivPtzZoomIn;
        this.ivPtzZoomOut = ivPtzZoomOut;
        this.llPtzZoom = llPtzZoom;
        this.tvPtzTitle = tvPtzTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPtzPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPtzPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent but is told not to attach, so the root can take layout params
        // from parent. Attaching is done separately below, so the same code serves both flag
        // values. With attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_ptz_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPtzPanelBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Each null result breaks out of this labeled block with id still holding the id just
        // tried, so the message below names exactly that view. For example, a null for
        // iv_ptz_close stops the checks there and reports that id, and the zoom and title views
        // are never looked at.
        missingId: {
            id = R.id.dialog_ptz_control;
            CodeDrawPTZControlView dialogPtzControl = ViewBindings.findChildViewById(rootView, id);
            if (dialogPtzControl == null) {
                break missingId;
            }

            id = R.id.iv_ptz_close;
            LinearLayout ivPtzClose = ViewBindings.findChildViewById(rootView, id);
            if (ivPtzClose == null) {
                break missingId;
            }

            id = R.id.iv_ptz_zoom_in;
            ImageView ivPtzZoomIn = ViewBindings.findChildViewById(rootView, id);
            if (ivPtzZoomIn == null) {
                break missingId;
            }

            id = R.id.iv_ptz_zoom_out;
            ImageView ivPtzZoomOut = ViewBindings.findChildViewById(rootView, id);
            if (ivPtzZoomOut == null) {
                break missingId;
            }

            id = R.id.ll_ptz_zoom;
            LinearLayout llPtzZoom = ViewBindings.findChildViewById(rootView, id);
            if (llPtzZoom == null) {
                break missingId;
            }

            id = R.id.tv_ptz_title;
            TextView tvPtzTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPtzTitle == null) {
                break missingId;
            }

            return new DialogPtzPanelBinding((LinearLayout) rootView, dialogPtzControl,
                    ivPtzClose, ivPtzZoomIn, ivPtzZoomOut, llPtzZoom, tvPtzTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
