/*
 * Binds the activator_dialog_check_wifi_info layout: a LinearLayout root with two TextViews named
 * as buttons, a CheckBoxWithAnim, and two more TextViews. The inflate overloads build the view
 * tree and hand it to bind, which resolves every child by ID before the private constructor runs.
 * Code that uses it then reads the public final fields or getRoot.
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
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class ActivatorDialogCheckWifiInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final CheckBoxWithAnim checkbox;

    @NonNull
    public final TextView tvPwd;

    @NonNull
    public final TextView tvSsid;

    /**
     * Only bind calls this, and only with views it has already found, so every field is set and
     * non-null.
     */
    private ActivatorDialogCheckWifiInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCancel, @NonNull TextView btnNext,
            @NonNull CheckBoxWithAnim checkbox, @NonNull TextView tvPwd, @NonNull TextView tvSsid) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnNext = btnNext;
        this.checkbox = checkbox;
        this.tvPwd = tvPwd;
        this.tvSsid = tvSsid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attaching, so the root's layout_ attributes
     * have no container to resolve against.
     */
    @NonNull
    public static ActivatorDialogCheckWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorDialogCheckWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but false gives the root layout params from parent without adding it yet.
        // If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activator_dialog_check_wifi_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorDialogCheckWifiInfoBinding bind(@NonNull View rootView) {
        // Holds the ID being searched so a failure can report it. The lookups go in the order
        // btn_cancel, btn_next, checkbox, tv_pwd, tv_ssid, and the first one missing is the one
        // named.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel != null) {
                id = R.id.btn_next;
                TextView btnNext = ViewBindings.findChildViewById(rootView, id);
                if (btnNext != null) {
                    id = R.id.checkbox;
                    CheckBoxWithAnim checkbox = ViewBindings.findChildViewById(rootView, id);
                    if (checkbox != null) {
                        id = R.id.tv_pwd;
                        TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
                        if (tvPwd != null) {
                            id = R.id.tv_ssid;
                            TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
                            if (tvSsid != null) {
                                // A root that is not a LinearLayout throws ClassCastException
                                // here, after all lookups have succeeded.
                                return new ActivatorDialogCheckWifiInfoBinding((LinearLayout) rootView, btnCancel, btnNext, checkbox, tvPwd, tvSsid);
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup lands here, since a full success returns inside the nested ifs.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
