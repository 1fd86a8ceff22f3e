/*
 * Binds a step indicator made of an ImageView, a background View and a TextView. The layout is
 * inflated straight into a caller-supplied parent, so the binding's root is that parent. bind
 * searches the parent's descendants for the three ids and throws a NullPointerException naming the
 * first id not found.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ConfigStepGroupStepBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView mStepIv;

    @NonNull
    public final View stepBg;

    @NonNull
    public final TextView tvStep;

    private ConfigStepGroupStepBinding(@NonNull View rootView, @NonNull ImageView mStepIv, @NonNull View stepBg, @NonNull TextView tvStep) {
        this.rootView = rootView;
        this.mStepIv = mStepIv;
        this.stepBg = stepBg;
        this.tvStep = tvStep;
    }

    @NonNull
    public static ConfigStepGroupStepBinding bind(@NonNull View view) {
        int id = R.id.mStepIv;
        ImageView mStepIv = ViewBindings.findChildViewById(view, id);
        if (mStepIv != null) {
            id = R.id.stepBg;
            View stepBg = ViewBindings.findChildViewById(view, id);
            if (stepBg != null) {
                id = R.id.tvStep;
                TextView tvStep = ViewBindings.findChildViewById(view, id);
                if (tvStep != null) {
                    // The view passed in is kept as root without a cast, so any View type is
                    // accepted. Through inflate it is the parent group, not a view created by this
                    // layout.
                    return new ConfigStepGroupStepBinding(view, mStepIv, stepBg, tvStep);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    // the layout uses a merge root, so it is inflated straight into the parent
    @NonNull
    public static ConfigStepGroupStepBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The explicit check turns a null parent into a NullPointerException with the message
        // parent, before inflation starts.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // With a root and no attach flag, inflate adds the layout's children to viewGroup. bind
        // then finds them under viewGroup.
        layoutInflater.inflate(R.layout.config_step_group_step, viewGroup);
        return bind(viewGroup);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
