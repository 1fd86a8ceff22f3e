/*
 * Binds the static-IP input layout: a LinearLayout root whose descendants include a loading
 * button, six text fields, a toggle image, seven inner LinearLayouts, a scroll view, a toolbar and
 * three texts. The layout is either inflated through one of the inflate overloads or an existing
 * view is handed to bind; every path ends in bind. bind looks up all twenty views by id in
 * alphabetical order of their id names, and the first one it cannot find ends the search with a
 * NullPointerException naming that id. Only bind calls the private constructor, so each public
 * field is non-null once an instance exists.
 */
package com.calverex.smart.activator.device.guide.databinding;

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

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * Use = ActivatorFragmentStaticIpInputBinding.inflate(...)
 * View = activator_fragment_static_ip_input.xml
 */
public final class ActivatorFragmentStaticIpInputBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; it is not one of the seven inner LinearLayout
     * fields below.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoadingButton btnNext;

    @NonNull
    public final EditText etDns;

    @NonNull
    public final EditText etGateway;

    @NonNull
    public final EditText etIpAddress;

    @NonNull
    public final EditText etMask;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etSsid;

    @NonNull
    public final ImageView ivPasswordToggle;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llDns;

    @NonNull
    public final LinearLayout llGateway;

    @NonNull
    public final LinearLayout llIpAddress;

    @NonNull
    public final LinearLayout llMask;

    @NonNull
    public final LinearLayout llWifiPassword;

    @NonNull
    public final LinearLayout llWifiSsid;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvChooseWifi;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that instances come only from bind after every argument has been found; parameter
     * order must stay in step with the argument order at the call in bind.
     */
    private ActivatorFragmentStaticIpInputBinding(
            @NonNull LinearLayout rootView,
            @NonNull LoadingButton btnNext,
            @NonNull EditText etDns,
            @NonNull EditText etGateway,
            @NonNull EditText etIpAddress,
            @NonNull EditText etMask,
            @NonNull EditText etPassword,
            @NonNull EditText etSsid,
            @NonNull ImageView ivPasswordToggle,
            @NonNull LinearLayout llContent,
            @NonNull LinearLayout llDns,
            @NonNull LinearLayout llGateway,
            @NonNull LinearLayout llIpAddress,
            @NonNull LinearLayout llMask,
            @NonNull LinearLayout llWifiPassword,
            @NonNull LinearLayout llWifiSsid,
            @NonNull ScrollView scrollView,
            @NonNull ThingCommonToolbar toolbar,
            @NonNull TextView tvChooseWifi,
            @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle) {
      this.rootView = rootView;

      this.btnNext = btnNext;
      this.etDns = etDns;
      this.etGateway = etGateway;
      this.etIpAddress = etIpAddress;
      this.etMask = etMask;
      this.etPassword = etPassword;
      this.etSsid = etSsid;
      this.ivPasswordToggle = ivPasswordToggle;
      this.llContent = llContent;
      this.llDns = llDns;
      this.llGateway = llGateway;
      this.llIpAddress = llIpAddress;
      this.llMask = llMask;
      this.llWifiPassword = llWifiPassword;
      this.llWifiSsid = llWifiSsid;
      this.scrollView = scrollView;
      this.toolbar = toolbar;
      this.tvChooseWifi = tvChooseWifi;
      this.tvSubtitle = tvSubtitle;
      this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the outer LinearLayout, which is what a fragment would hand back as its content
        // view.
        return rootView;
    }

    @NonNull
    public static ActivatorFragmentStaticIpInputBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the view is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorFragmentStaticIpInputBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated with false so that bind gets the new layout root rather than the parent; when
        // attachToRoot is true it is added afterwards, and root must then be non-null.
        View view = inflater.inflate(R.layout.activator_fragment_static_ip_input, root, false);

      if (attachToRoot) {
            root.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ActivatorFragmentStaticIpInputBinding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id;
        // The checks follow alphabetical order of the id names, btn_next through tv_title, so when
        // several views are missing the message reports the alphabetically first one, not the
        // first one in the layout.
        missingId: {
            id = R.id.btn_next;
            // findChildViewById returns whatever type the variable asks for, so a view with this
            // id of another type fails with ClassCastException at this assignment rather than with
            // the missing-view message.
            LoadingButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.et_dns;
            EditText etDns = ViewBindings.findChildViewById(rootView, id);
            if (etDns == null) {
                break missingId;
            }

            id = R.id.et_gateway;
            EditText etGateway = ViewBindings.findChildViewById(rootView, id);
            if (etGateway == null) {
                break missingId;
            }

            id = R.id.et_ip_address;
            EditText etIpAddress = ViewBindings.findChildViewById(rootView, id);
            if (etIpAddress == null) {
                break missingId;
            }

            id = R.id.et_mask;
            EditText etMask = ViewBindings.findChildViewById(rootView, id);
            if (etMask == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_ssid;
            EditText etSsid = ViewBindings.findChildViewById(rootView, id);
            if (etSsid == null) {
                break missingId;
            }

            id = R.id.iv_password_toggle;
            ImageView ivPasswordToggle = ViewBindings.findChildViewById(rootView, id);
            if (ivPasswordToggle == null) {
                break missingId;
            }

            // ll_content is an inner container found by id, not the root; the root is the view
            // passed in and is never looked up.
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_dns;
            LinearLayout llDns = ViewBindings.findChildViewById(rootView, id);
            if (llDns == null) {
                break missingId;
            }

            id = R.id.ll_gateway;
            LinearLayout llGateway = ViewBindings.findChildViewById(rootView, id);
            if (llGateway == null) {
                break missingId;
            }

            id = R.id.ll_ip_address;
            LinearLayout llIpAddress = ViewBindings.findChildViewById(rootView, id);
            if (llIpAddress == null) {
                break missingId;
            }

            id = R.id.ll_mask;
            LinearLayout llMask = ViewBindings.findChildViewById(rootView, id);
            if (llMask == null) {
                break missingId;
            }

            id = R.id.ll_wifi_password;
            LinearLayout llWifiPassword = ViewBindings.findChildViewById(rootView, id);
            if (llWifiPassword == null) {
                break missingId;
            }

            id = R.id.ll_wifi_ssid;
            LinearLayout llWifiSsid = ViewBindings.findChildViewById(rootView, id);
            if (llWifiSsid == null) {
                break missingId;
            }

            // The scroll view is a descendant of rootView, not the root itself, which the cast
            // below requires to be a LinearLayout.
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Ids such as toolbar, btn_next, ll_content, scroll_view and tv_title also appear in
            // other layouts bound in this package; each lookup is limited to rootView's subtree,
            // so the same id elsewhere does not interfere.
            id = R.id.toolbar;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_choose_wifi;
            TextView tvChooseWifi = ViewBindings.findChildViewById(rootView, id);
            if (tvChooseWifi == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The six EditText and seven inner LinearLayout arguments share types, so swapping two
            // of them here would still compile but bind the wrong views; the order must match the
            // constructor's parameters exactly.
            return new ActivatorFragmentStaticIpInputBinding((LinearLayout) rootView,
                                                       btnNext,
                                                       etDns,
                                                       etGateway,
                                                       etIpAddress,
                                                       etMask,
                                                       etPassword,
                                                       etSsid,
                                                       ivPasswordToggle,
                                                       llContent,
                                                       llDns,
                                                       llGateway,
                                                       llIpAddress,
                                                       llMask,
                                                       llWifiPassword,
                                                       llWifiSsid,
                                                       scrollView,
                                                       toolbar,
                                                       tvChooseWifi,
                                                       tvSubtitle,
                                                       tvTitle);
        }
        // For example, if every view up to et_mask is present but et_password is absent, id holds
        // R.id.et_password here and the fourteen later lookups never ran.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
