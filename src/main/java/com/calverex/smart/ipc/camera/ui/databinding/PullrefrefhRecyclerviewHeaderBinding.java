/*
 * Gives typed access to the pullrefrefh_recyclerview_header layout: its progress bar and its root
 * LinearLayout. inflate always ends in bind, and bind fails at once when the progress bar is
 * absent, so a built binding never holds null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class PullrefrefhRecyclerviewHeaderBinding implements ViewBinding {
    public final ProgressBar pullRefreshProgressbar;
    /**
     * Same object as rootView; bind fills it by casting the root instead of looking up a child.
     */
    public final LinearLayout pullRefreshRealityContent;
    private final LinearLayout rootView;

    private PullrefrefhRecyclerviewHeaderBinding(LinearLayout rootView, ProgressBar pullRefreshProgressbar, LinearLayout pullRefreshRealityContent) {
        this.rootView = rootView;
        this.pullRefreshProgressbar = pullRefreshProgressbar;
        this.pullRefreshRealityContent = pullRefreshRealityContent;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PullrefrefhRecyclerviewHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PullrefrefhRecyclerviewHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that bind gets the header root rather than parent;
        // attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.pullrefrefh_recyclerview_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PullrefrefhRecyclerviewHeaderBinding bind(View rootView) {
        int id = R.id.pullRefresh_progressbar;
        ProgressBar pullRefreshProgressbar = ViewBindings.findChildViewById(rootView, id);
        // With only one required child, the failure is reported right here instead of after a
        // chain of lookups.
        if (pullRefreshProgressbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        LinearLayout pullRefreshRealityContent = (LinearLayout) rootView;
        return new PullrefrefhRecyclerviewHeaderBinding((LinearLayout) rootView, pullRefreshProgressbar, pullRefreshRealityContent);
    }
}
