/*
 * The view binding of activity_customer_service: the page's root and the container of its web page.
 */
package com.calverex.smart.personal.customer.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.calverex.smart.personal.customer.service.R;

/**
 * Binds the activity_customer_service layout. Its root is itself the FrameLayout that getRoot
 * returns.
 */
public final class ActivityCustomerServiceBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout webContainer;

    private ActivityCustomerServiceBinding(FrameLayout rootView, FrameLayout webContainer) {
        this.rootView = rootView;
        this.webContainer = webContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomerServiceBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached. The caller must install the
        // root itself, for example as the activity's content view.
        View root = inflater.inflate(R.layout.activity_customer_service, null, false);
        // The cast assumes the layout's root is a FrameLayout. If the layout has no web_container
        // id, webContainer is null.
        return new ActivityCustomerServiceBinding((FrameLayout) root, root.findViewById(R.id.web_container));
    }
}
