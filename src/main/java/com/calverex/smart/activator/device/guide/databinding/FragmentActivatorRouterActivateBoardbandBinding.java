/*
 * Binds the fragment_activator_router_activate_boardband layout under a RelativeLayout root. The
 * layout holds username and password EditTexts, an ImageView, a hint, a title and an activate
 * button. The inflate overloads build the view and pass it to bind. bind checks six children in a
 * fixed order and constructs the binding only when all are present; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentActivatorRouterActivateBoardbandBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ThingCommonButton btnActivate;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvTitle;

    private FragmentActivatorRouterActivateBoardbandBinding(@NonNull RelativeLayout rootView, @NonNull ThingCommonButton btnActivate, @NonNull EditText etPassword, @NonNull EditText etUsername, @NonNull ImageView ivSwitch, @NonNull TextView tvHint, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnActivate = btnActivate;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.ivSwitch = ivSwitch;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentActivatorRouterActivateBoardbandBinding bind(@NonNull View view) {
        // The chain mixes id naming styles (btn_activate, etPassword, et_username, ivSwitch). Each
        // R.id name must match the layout's android:id value exactly, or that lookup returns null.
        int id = R.id.btn_activate;
        ThingCommonButton btnActivate = ViewBindings.findChildViewById(view, id);
        if (btnActivate != null) {
            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(view, id);
            if (etPassword != null) {
                id = R.id.et_username;
                EditText etUsername = ViewBindings.findChildViewById(view, id);
                if (etUsername != null) {
                    id = R.id.ivSwitch;
                    ImageView ivSwitch = ViewBindings.findChildViewById(view, id);
                    if (ivSwitch != null) {
                        id = R.id.tv_hint;
                        TextView tvHint = ViewBindings.findChildViewById(view, id);
                        if (tvHint != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = ViewBindings.findChildViewById(view, id);
                            if (tvTitle != null) {
                                // The root cast comes only after all six lookups succeed, so a
                                // missing child is reported before a wrong root type would be.
                                return new FragmentActivatorRouterActivateBoardbandBinding((RelativeLayout) view, btnActivate, etPassword, etUsername, ivSwitch, tvHint, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null. Because id was reassigned just before that
        // lookup, the message names exactly that view; for example, a missing ivSwitch gives a
        // message ending in id/ivSwitch.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentActivatorRouterActivateBoardbandBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The one-argument overload inflates with no parent and no attachment. The root's layout_
        // attributes therefore have no parent to resolve against.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentActivatorRouterActivateBoardbandBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_activator_router_activate_boardband, viewGroup, false);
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
