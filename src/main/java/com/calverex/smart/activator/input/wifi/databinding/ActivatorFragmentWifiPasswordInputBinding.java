/*
 * Gives typed access to the views of the activator_fragment_wifi_password_input layout, whose root
 * is a LinearLayout. inflate builds the tree and calls bind, which looks up ten children by id and
 * takes container straight from the root instead of searching for it. All of them go to the
 * private constructor, so instances exist only once every lookup has succeeded. The fields are
 * final and the class keeps no other state.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class ActivatorFragmentWifiPasswordInputBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind requires it to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoadingButton btnNext;

    /**
     * The same object as rootView: bind fills it from the root itself, not from a child lookup, so
     * the two fields are aliases.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final ImageView leftActionIcon;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvPwdError;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that only bind, after checking every child, can create an instance.
     */
    private ActivatorFragmentWifiPasswordInputBinding(@NonNull LinearLayout rootView,
            @NonNull LoadingButton btnNext, @NonNull LinearLayout container,
            @NonNull View dividerLine, @NonNull EditText etPassword, @NonNull ImageView ivLock,
            @NonNull ImageView ivSwitch, @NonNull ImageView leftActionIcon,
            @NonNull ScrollView scrollView, @NonNull TextView tvPwdError,
            @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.container = container;
        this.dividerLine = dividerLine;
        this.etPassword = etPassword;
        this.ivLock = ivLock;
        this.ivSwitch = ivSwitch;
        this.leftActionIcon = leftActionIcon;
        this.scrollView = scrollView;
        this.tvPwdError = tvPwdError;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
     * attached.
     */
    @NonNull
    public static ActivatorFragmentWifiPasswordInputBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false and adds the root by hand afterwards, so bind
     * receives the layout root; a parent given without attaching still supplies layout params to
     * the inflater.
     */
    @NonNull
    public static ActivatorFragmentWifiPasswordInputBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activator_fragment_wifi_password_input, parent, false);
        // Precondition: attachToParent true needs a non-null parent, or addView is called on null
        // and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first missing view; for example, if iv_lock is
     * absent, btnNext, divider_line and etPassword have been found, id holds R.id.iv_lock, and the
     * remaining six are never searched.
     */
    @NonNull
    public static ActivatorFragmentWifiPasswordInputBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // A break leaves this labeled block without reaching the return, so control falls to the
        // error path with id naming the failed lookup.
        missingId: {
            id = R.id.btnNext;
            LoadingButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            // No lookup here: the root itself is cast, so a root that is not a LinearLayout throws
            // ClassCastException at this point, after btnNext was found and before the other
            // lookups run.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.ivSwitch;
            ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.leftActionIcon;
            ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftActionIcon == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvPwdError;
            TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
            if (tvPwdError == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root reaches the constructor twice, once as rootView and once through container.
            return new ActivatorFragmentWifiPasswordInputBinding((LinearLayout) rootView, btnNext,
                    container, dividerLine, etPassword, ivLock, ivSwitch, leftActionIcon, scrollView,
                    tvPwdError, tvSubtitle, tvTitle);
        }
        // getResourceName maps the numeric id to its resource name so the message identifies the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps callers from ever holding a partly bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
