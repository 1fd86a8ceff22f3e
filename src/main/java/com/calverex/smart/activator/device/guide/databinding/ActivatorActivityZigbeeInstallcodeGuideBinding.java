/*
 * Binds the activator_activity_zigbee_installcode_guide layout to typed fields: a LinearLayout
 * root holding two ImageViews, a LottieAnimationView, a RecyclerView and a TextView. Either
 * inflate overload builds the view tree and passes it to bind, which finds each child by ID and
 * then calls the private constructor. After that, callers read the public final fields or getRoot,
 * and none of them can be reassigned.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityZigbeeInstallcodeGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFailure;

    @NonNull
    public final LottieAnimationView lottieAnimator;

    @NonNull
    public final RecyclerView rvInfo;

    @NonNull
    public final TextView tvSearchContent;

    /**
     * Private, so bind is the only way to get an instance, and bind calls it only after all five
     * lookups have returned a view.
     */
    private ActivatorActivityZigbeeInstallcodeGuideBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivBack, @NonNull ImageView ivFailure,
            @NonNull LottieAnimationView lottieAnimator, @NonNull RecyclerView rvInfo,
            @NonNull TextView tvSearchContent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivFailure = ivFailure;
        this.lottieAnimator = lottieAnimator;
        this.rvInfo = rvInfo;
        this.tvSearchContent = tvSearchContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot resolve the root's layout_ attributes against a
     * container, and the view is returned detached.
     */
    @NonNull
    public static ActivatorActivityZigbeeInstallcodeGuideBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityZigbeeInstallcodeGuideBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params generated by that container,
        // with attaching done by hand below. attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.activator_activity_zigbee_installcode_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityZigbeeInstallcodeGuideBinding bind(@NonNull View rootView) {
        // Set before each lookup so the exception below can name the first ID that was not found.
        // The order is iv_back, iv_failure, lottieAnimator, rvInfo, tvSearchContent.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack != null) {
                id = R.id.iv_failure;
                ImageView ivFailure = ViewBindings.findChildViewById(rootView, id);
                if (ivFailure != null) {
                    id = R.id.lottieAnimator;
                    LottieAnimationView lottieAnimator = ViewBindings.findChildViewById(rootView, id);
                    if (lottieAnimator != null) {
                        id = R.id.rvInfo;
                        RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
                        if (rvInfo != null) {
                            id = R.id.tvSearchContent;
                            TextView tvSearchContent = ViewBindings.findChildViewById(rootView, id);
                            if (tvSearchContent != null) {
                                // Assumes the layout's root is a LinearLayout, or this cast throws
                                // ClassCastException.
                                return new ActivatorActivityZigbeeInstallcodeGuideBinding((LinearLayout) rootView, ivBack, ivFailure, lottieAnimator, rvInfo, tvSearchContent);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any nested check fails, because the ifs fall out of the labeled block. The
        // message is the fixed prefix plus the full resource name of id, for example the name for
        // R.id.rvInfo when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
