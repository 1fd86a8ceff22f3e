/*
 * Binds the router-connect layout: a LinearLayout root with a next button, a toolbar, a reconnect
 * text and two tip texts, every one required. Callers either inflate the layout through one of the
 * two inflate overloads or pass an existing view to bind; each path ends in bind, which looks each
 * view up by id and throws a single NullPointerException naming the first id it could not find.
 * The resulting object only holds these references and hands out the root through getRoot.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * Use = ActivatorFragmentRouterConnectBinding.inflate(...)
 * View = activator_fragment_router_connect.xml
 */
public final class ActivatorFragmentRouterConnectBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThingCommonButton btnNext;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvReconnect;

    @NonNull
    public final TextView tvTipOne;

    @NonNull
    public final TextView tvTipTwo;

    private ActivatorFragmentRouterConnectBinding(
            @NonNull LinearLayout rootView,
            @NonNull ThingCommonButton btnNext,
            @NonNull ThingCommonToolbar toolbar,
            @NonNull TextView tvReconnect,
            @NonNull TextView tvTipOne,
            @NonNull TextView tvTipTwo) {
      this.rootView = rootView;

      this.btnNext = btnNext;
      this.toolbar = toolbar;
      this.tvReconnect = tvReconnect;
      this.tvTipOne = tvTipOne;
      this.tvTipTwo = tvTipTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorFragmentRouterConnectBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), so the new view has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorFragmentRouterConnectBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Always inflated detached so that bind receives the new view rather than the parent; when
        // attachToRoot is true it is added to root afterwards, and root must then be non-null.
        View view = inflater.inflate(R.layout.activator_fragment_router_connect, root, false);

      if (attachToRoot) {
            root.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ActivatorFragmentRouterConnectBinding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id;
        // Lookups run in a fixed order inside this labeled block; the first null breaks out with
        // id still set to that view's id, so every later lookup is skipped.
        missingId: {
            id = R.id.btn_next;
            // findChildViewById returns whatever type the variable asks for, so a view with this
            // id that is not that button type fails with ClassCastException at this assignment.
            ThingCommonButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_reconnect;
            TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
            if (tvReconnect == null) {
                break missingId;
            }

            id = R.id.tv_tip_one;
            TextView tvTipOne = ViewBindings.findChildViewById(rootView, id);
            if (tvTipOne == null) {
                break missingId;
            }

            id = R.id.tv_tip_two;
            TextView tvTipTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvTipTwo == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast fails if the bound view is
            // not a LinearLayout.
            return new ActivatorFragmentRouterConnectBinding((LinearLayout) rootView,
                                                       btnNext,
                                                       toolbar,
                                                       tvReconnect,
                                                       tvTipOne,
                                                       tvTipTwo);
        }
        // For example, if btn_next and toolbar are found but tv_reconnect is not, id is
        // R.id.tv_reconnect here and tv_tip_one and tv_tip_two were never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
