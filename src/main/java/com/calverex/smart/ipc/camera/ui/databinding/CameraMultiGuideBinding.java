/*
 * Gives typed access to the camera_multi_guide layout: a ConstraintLayout root holding a check
 * box, a close text, an indicator LinearLayout and a ViewPager. Both inflate overloads pass the
 * inflated tree to bind, which checks the four ids one after another. It builds the holder only if
 * all are found, and otherwise throws with the name of the first id that failed.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiGuideBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox guideChShow;

    @NonNull
    public final TextView guideTvActivatorClose;

    @NonNull
    public final LinearLayout llGuideIndicator;

    /**
     * This is the androidx.viewpager ViewPager class. The cast in bind throws ClassCastException
     * if the view under vp_guide_view_pager is of another class.
     */
    @NonNull
    public final ViewPager vpGuideViewPager;

    private CameraMultiGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox guideChShow, @NonNull TextView guideTvActivatorClose,
            @NonNull LinearLayout llGuideIndicator, @NonNull ViewPager vpGuideViewPager) {
        this.rootView = rootView;
        this.guideChShow = guideChShow;
        this.guideTvActivatorClose = guideTvActivatorClose;
        this.llGuideIndicator = llGuideIndicator;
        this.vpGuideViewPager = vpGuideViewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMultiGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMultiGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout parameters come from parent, but attaching is done below with parent.addView.
        // attachToParent true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.camera_multi_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMultiGuideBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Checks run in this order: guide_ch_show, guide_tv_activator_close, ll_guide_indicator,
        // vp_guide_view_pager. With the indicator missing, the message names ll_guide_indicator
        // and the pager is not looked up.
        missingId: {
            id = R.id.guide_ch_show;
            CheckBox guideChShow = ViewBindings.findChildViewById(rootView, id);
            if (guideChShow == null) {
                break missingId;
            }

            id = R.id.guide_tv_activator_close;
            TextView guideTvActivatorClose = ViewBindings.findChildViewById(rootView, id);
            if (guideTvActivatorClose == null) {
                break missingId;
            }

            id = R.id.ll_guide_indicator;
            LinearLayout llGuideIndicator = ViewBindings.findChildViewById(rootView, id);
            if (llGuideIndicator == null) {
                break missingId;
            }

            id = R.id.vp_guide_view_pager;
            ViewPager vpGuideViewPager = ViewBindings.findChildViewById(rootView, id);
            if (vpGuideViewPager == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed; any other root type
            // throws ClassCastException.
            return new CameraMultiGuideBinding((ConstraintLayout) rootView, guideChShow, guideTvActivatorClose,
                    llGuideIndicator, vpGuideViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
