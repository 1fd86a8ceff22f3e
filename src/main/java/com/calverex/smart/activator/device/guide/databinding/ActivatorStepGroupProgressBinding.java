/*
 * Binds the step-group progress layout, whose only bound view is a progress bar. Unlike the other
 * bindings here, inflate requires a parent, inflates the layout straight into it and then binds
 * that parent, so getRoot returns the caller's ViewGroup, not a newly created view.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

/**
 * Use = ActivatorStepGroupProgressBinding.inflate(...)
 * View = activator_step_group_progress.xml
 */
public final class ActivatorStepGroupProgressBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whatever the caller passed, usually the parent ViewGroup
     * from inflate.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressBar mProgress;

    private ActivatorStepGroupProgressBinding(
            @NonNull View rootView,
            @NonNull ProgressBar mProgress) {
      this.rootView = rootView;

      this.mProgress = mProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorStepGroupProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup root) {
        // Rejects a null parent with a NullPointerException whose message is just "parent", before
        // anything is inflated.
        if (root == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated views to root, so the progress bar
        // becomes a descendant of root and bind can find it there.
        inflater.inflate(R.layout.activator_step_group_progress, root);

        // Binds the parent itself; calling bind on any other view requires that view to contain
        // mProgress among its descendants.
        return bind(root);
    }

    @NonNull
    public static ActivatorStepGroupProgressBinding bind(@NonNull View rootView) {
        int id = R.id.mProgress;
        ProgressBar mProgress = ViewBindings.findChildViewById(rootView, id);
        // With a single required view, a missing mProgress throws at once, without a labeled
        // block.
        if (mProgress == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new ActivatorStepGroupProgressBinding(rootView,
                                                   mProgress);
    }
}
