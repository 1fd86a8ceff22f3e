/*
 * Binds the siren adjustment screen. The LinearLayout root holds a nested toolbar binding, two
 * CameraSeekBarWithTitleLayout controls, a RelativeLayout and two titles. inflate loads the layout
 * and hands its root to bind. bind checks each required id in order, wraps the toolbar child in
 * its own binding class, and throws naming the first absent id. A binding object therefore exists
 * only when every field is non-null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraSirenAdjustBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Holds a CameraNewuiPanelMoreToolbarTopViewBinding rather than a view, so the toolbar's
     * children are reached through that nested object.
     */
    public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

    public final CameraSeekBarWithTitleLayout displayBrightLl;

    public final CameraSeekBarWithTitleLayout displayContrastLl;

    public final RelativeLayout rlSirenChoose;

    public final TextView tvSirenSubTitle;

    public final TextView tvSirenTitle;

    private CameraSirenAdjustBinding(LinearLayout rootView,
            CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
            CameraSeekBarWithTitleLayout displayBrightLl,
            CameraSeekBarWithTitleLayout displayContrastLl,
            RelativeLayout rlSirenChoose, TextView tvSirenSubTitle,
            TextView tvSirenTitle) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.displayBrightLl = displayBrightLl;
        this.displayContrastLl = displayContrastLl;
        this.rlSirenChoose = rlSirenChoose;
        this.tvSirenSubTitle = tvSirenSubTitle;
        this.tvSirenTitle = tvSirenTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CameraSirenAdjustBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it.
     */
    public static CameraSirenAdjustBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false yields the layout root itself, which is what bind
        // expects; attaching happens afterwards only when requested.
        View root = inflater.inflate(R.layout.camera_siren_adjust, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the children in declaration order: action bar, bright seek bar, contrast seek bar,
     * siren chooser, subtitle, title. A later child is reached only if every earlier one was
     * found.
     */
    public static CameraSirenAdjustBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.action_bar_layout;
            // Kept as a plain View because it is not stored directly; it is passed to the nested
            // binding's bind instead.
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }
            // The nested bind runs before the remaining checks, so a fault inside the toolbar
            // layout surfaces from that class before this method looks at display_bright_Ll.
            CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

            id = R.id.display_bright_Ll;
            CameraSeekBarWithTitleLayout displayBrightLl = ViewBindings.findChildViewById(rootView, id);
            if (displayBrightLl == null) {
                break missingId;
            }

            id = R.id.display_contrast_Ll;
            CameraSeekBarWithTitleLayout displayContrastLl = ViewBindings.findChildViewById(rootView, id);
            if (displayContrastLl == null) {
                break missingId;
            }

            id = R.id.rl_siren_choose;
            RelativeLayout rlSirenChoose = ViewBindings.findChildViewById(rootView, id);
            if (rlSirenChoose == null) {
                break missingId;
            }

            id = R.id.tv_siren_sub_title;
            TextView tvSirenSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSirenSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_siren_title;
            TextView tvSirenTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSirenTitle == null) {
                break missingId;
            }

            return new CameraSirenAdjustBinding((LinearLayout) rootView, binding_actionBarLayout,
                    displayBrightLl, displayContrastLl, rlSirenChoose, tvSirenSubTitle,
                    tvSirenTitle);
        }
        // id still holds the last id tried, so the message names exactly the first view that was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
