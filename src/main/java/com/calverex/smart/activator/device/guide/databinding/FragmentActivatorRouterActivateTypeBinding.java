/*
 * Binds the fragment_activator_router_activate_type layout under a RelativeLayout root. The layout
 * holds a title, a second title, a loading ImageView, a ScrollView, a LinearLayout container, an
 * activate button and one included item bound through ItemRouterConnectTypeBinding. inflate builds
 * and optionally attaches the view before calling bind. bind walks the seven ids in order, nesting
 * a child binding for the included item, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentActivatorRouterActivateTypeBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ThingCommonButton btnActivate;

    /**
     * Callers reach the included layout's views through this nested binding, not through a plain
     * View field.
     */
    @NonNull
    public final ItemRouterConnectTypeBinding firstType;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final LinearLayout llConnectType;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvOtherTitle;

    @NonNull
    public final TextView tvTitle;

    private FragmentActivatorRouterActivateTypeBinding(@NonNull RelativeLayout rootView, @NonNull ThingCommonButton btnActivate, @NonNull ItemRouterConnectTypeBinding firstType, @NonNull ImageView ivLoading, @NonNull LinearLayout llConnectType, @NonNull ScrollView scrollView, @NonNull TextView tvOtherTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnActivate = btnActivate;
        this.firstType = firstType;
        this.ivLoading = ivLoading;
        this.llConnectType = llConnectType;
        this.scrollView = scrollView;
        this.tvOtherTitle = tvOtherTitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentActivatorRouterActivateTypeBinding bind(@NonNull View view) {
        int id = R.id.btn_activate;
        ThingCommonButton btnActivate = ViewBindings.findChildViewById(view, id);
        if (btnActivate != null) {
            id = R.id.first_type;
            // The included item is looked up as a plain View and then handed to the nested
            // binding.
            View firstTypeView = ViewBindings.findChildViewById(view, id);
            if (firstTypeView != null) {
                // This runs before the remaining lookups. If ItemRouterConnectTypeBinding.bind
                // throws, that exception propagates, and iv_loading and the later ids are never
                // checked.
                ItemRouterConnectTypeBinding firstType = ItemRouterConnectTypeBinding.bind(firstTypeView);
                id = R.id.iv_loading;
                ImageView ivLoading = ViewBindings.findChildViewById(view, id);
                if (ivLoading != null) {
                    id = R.id.ll_connect_type;
                    // llConnectType is only located here; nothing in this class adds or removes
                    // its children.
                    LinearLayout llConnectType = ViewBindings.findChildViewById(view, id);
                    if (llConnectType != null) {
                        id = R.id.scroll_view;
                        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
                        if (scrollView != null) {
                            id = R.id.tv_other_title;
                            TextView tvOtherTitle = ViewBindings.findChildViewById(view, id);
                            if (tvOtherTitle != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                if (tvTitle != null) {
                                    // The root cast happens last, after all seven lookups and the
                                    // nested bind succeed.
                                    return new FragmentActivatorRouterActivateTypeBinding((RelativeLayout) view, btnActivate, firstType, ivLoading, llConnectType, scrollView, tvOtherTitle, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the id last assigned. A missing first_type view reports first_type,
        // while a failure inside the nested bind surfaces from that call instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentActivatorRouterActivateTypeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentActivatorRouterActivateTypeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup only supplies layout parameters here. The view joins it solely through addView
        // below, which requires viewGroup to be non-null when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.fragment_activator_router_activate_type, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
