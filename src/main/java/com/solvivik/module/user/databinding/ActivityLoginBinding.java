/*
 * Binds the activity_login_legacy layout, whose LinearLayout root holds account and password
 * inputs, a back icon, a login button, a country row, several text views, two plain Views, a
 * toolbar frame and the ll_third_login group with its rl_fecebook, rl_google and rl_line images.
 * bind looks up eighteen children in a fixed order and fails on the first missing one. The
 * constructor stores the root and twelve children in public fields. inflate only creates the view
 * tree and delegates to bind, so every path runs the same checks.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.example.common.widget.CustomEditText;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CustomEditText etAccount;

    @NonNull
    public final CustomEditText etPassword;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ButtonView tvLogin;

    @NonNull
    public final FrameLayout rlCountry;

    @NonNull
    public final TextView tvChangeLoginByCode;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvForget;

    @NonNull
    public final TextView tvLoginTitle;

    /**
     * Typed as plain View and bound from layout id view_etCount, so callers need a cast for
     * anything subclass-specific.
     */
    @NonNull
    public final View viewEtCount;

    @NonNull
    public final View viewPwd;

    @NonNull
    public final FrameLayout viewToolbar;

    @NonNull
    public final View rlCheck;

    /**
     * Receives every child bind resolves, in the same order as the lookups. Adding a view to the
     * layout means adding a parameter here and to the call at the end of bind, in the matching
     * position.
     */
    public ActivityLoginBinding(@NonNull LinearLayout rootLayout,
            @NonNull CustomEditText etCount, @NonNull CustomEditText etPwd,
            @NonNull ImageView ivBack, @NonNull LinearLayout llThirdLogin,
            @NonNull ButtonView loginBtn, @NonNull FrameLayout rlCountry,
            @NonNull ImageView rlFecebook, @NonNull ImageView rlGoogle,
            @NonNull ImageView rlLine, @NonNull TextView tvChangeLoginByCode,
            @NonNull TextView tvCountry, @NonNull TextView tvRetPassword,
            @NonNull TextView tvThirdName, @NonNull TextView tvTitle, @NonNull View viewEtCount,
            @NonNull View viewPwd, @NonNull FrameLayout viewToolbar, @NonNull View rlCheck) {
        this.rootLayout = rootLayout;
        this.etAccount = etCount;
        this.etPassword = etPwd;
        this.ivBack = ivBack;
        this.tvLogin = loginBtn;
        this.rlCountry = rlCountry;
        this.tvChangeLoginByCode = tvChangeLoginByCode;
        this.tvCountry = tvCountry;
        this.tvForget = tvRetPassword;
        this.tvLoginTitle = tvTitle;
        this.viewEtCount = viewEtCount;
        this.viewPwd = viewPwd;
        this.viewToolbar = viewToolbar;
        this.rlCheck = rlCheck;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView after inflation rather than by the inflater, so with
        // attachToParent true a null parent throws a NullPointerException at the add.
        View root = inflater.inflate(R.layout.activity_login_legacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets one shared throw serve all eighteen checks; break jumps
        // straight past the return.
        missingId: {
            id = R.id.etCount;
            CustomEditText etCount = rootView.findViewById(id);
            if (etCount == null) {
                break missingId;
            }

            id = R.id.etPwd;
            CustomEditText etPwd = rootView.findViewById(id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            // Layout ids here mix styles: ll_third_login, rl_fecebook, tv_title, view_pwd and
            // similar ids map to camel-case local names. Renaming an id in XML must be mirrored in
            // these lookups.
            id = R.id.ll_third_login;
            LinearLayout llThirdLogin = rootView.findViewById(id);
            if (llThirdLogin == null) {
                break missingId;
            }

            id = R.id.loginBtn;
            ButtonView loginBtn = rootView.findViewById(id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.rlCountry;
            FrameLayout rlCountry = rootView.findViewById(id);
            if (rlCountry == null) {
                break missingId;
            }

            id = R.id.rl_fecebook;
            ImageView rlFecebook = rootView.findViewById(id);
            if (rlFecebook == null) {
                break missingId;
            }

            id = R.id.rl_google;
            ImageView rlGoogle = rootView.findViewById(id);
            if (rlGoogle == null) {
                break missingId;
            }

            id = R.id.rl_line;
            ImageView rlLine = rootView.findViewById(id);
            if (rlLine == null) {
                break missingId;
            }

            id = R.id.tvChangeLoginByCode;
            TextView tvChangeLoginByCode = rootView.findViewById(id);
            if (tvChangeLoginByCode == null) {
                break missingId;
            }

            id = R.id.tvCountry;
            TextView tvCountry = rootView.findViewById(id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tvRetPassword;
            TextView tvRetPassword = rootView.findViewById(id);
            if (tvRetPassword == null) {
                break missingId;
            }

            id = R.id.tv_third_name;
            TextView tvThirdName = rootView.findViewById(id);
            if (tvThirdName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_etCount;
            View viewEtCount = rootView.findViewById(id);
            if (viewEtCount == null) {
                break missingId;
            }

            id = R.id.view_pwd;
            View viewPwd = rootView.findViewById(id);
            if (viewPwd == null) {
                break missingId;
            }

            id = R.id.rlCheck;
            View rlCheck = rootView.findViewById(id);
            if (rlCheck == null) {
                break missingId;
            }

            // This is the last check. Reaching the constructor means all eighteen lookups
            // returned non-null, which is what lets every field carry @NonNull.
            id = R.id.viewToolbar;
            FrameLayout viewToolbar = rootView.findViewById(id);
            if (viewToolbar == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout.
            return new ActivityLoginBinding((LinearLayout) rootView, etCount, etPwd, ivBack,
                    llThirdLogin, loginBtn, rlCountry, rlFecebook, rlGoogle, rlLine,
                    tvChangeLoginByCode, tvCountry, tvRetPassword, tvThirdName, tvTitle, viewEtCount,
                    viewPwd, viewToolbar, rlCheck);
        }
        // On any failed lookup, id holds that child's id. For example, a layout lacking rl_line
        // stops right after rl_google succeeds, reports rl_line's resource name and leaves the
        // later views unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
