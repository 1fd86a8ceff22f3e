/*
 * Binds the activity_scan_expire layout, which carries a cancel text, a confirm ButtonView and a
 * login tip text. inflate turns the layout into views and passes the root to bind. bind fetches
 * the three children by id and either returns a holder with all of them or throws naming the first
 * absent one.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.connect.R;
import com.solvivik.smart.view.ButtonView;

/***
 * 登录过期
 */
public final class ActivityScanExpireBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final ButtonView tvConfirm;

    @NonNull
    public final TextView tvLoginTip;

    public ActivityScanExpireBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
                                      @NonNull ButtonView tvConfirm, @NonNull TextView tvLoginTip) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvLoginTip = tvLoginTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanExpireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanExpireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflate with attach false so the returned view is the layout root that bind requires.
        // addView then attaches it when asked, which assumes parent is non-null.
        View root = inflater.inflate(R.layout.activity_scan_expire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanExpireBinding bind(@NonNull View rootView) {

         int id;
        // The ids here are snake_case (tv_cancel, tv_confirm, tv_login_tip) while the fields are
        // camelCase; these lookups are the only link between the two.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            ButtonView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_login_tip;
            TextView tvLoginTip = rootView.findViewById(id);
            if (tvLoginTip == null) {
                break missingId;
            }

            return new ActivityScanExpireBinding((LinearLayout) rootView, tvCancel, tvConfirm,
                    tvLoginTip);
        }
        // This is reached only through a break. id holds the failing resource, so a layout missing
        // tv_confirm yields a message ending in tv_confirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
