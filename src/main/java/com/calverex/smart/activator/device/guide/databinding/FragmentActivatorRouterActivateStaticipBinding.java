/*
 * Binds the fragment_activator_router_activate_staticip layout to typed fields. Its LinearLayout
 * root holds five EditText fields (IP address, subnet mask, default gateway and two DNS servers),
 * a title and an activate button. inflate builds the view, adds it to a parent only when asked,
 * and passes it to bind. bind checks seven children in order and builds the binding only if all
 * exist. The first absent child ends the chain, and its resource name goes into a
 * NullPointerException.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

/**
 * Fields are public final and set once in the private constructor, so callers read views directly
 * and cannot replace them.
 */
public final class FragmentActivatorRouterActivateStaticipBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThingCommonButton btnActivate;

    @NonNull
    public final EditText etDefaultGateway;

    @NonNull
    public final EditText etIp;

    @NonNull
    public final EditText etMainDnsServer;

    @NonNull
    public final EditText etSecondDnsServer;

    @NonNull
    public final EditText etSubnetMask;

    @NonNull
    public final TextView tvTitle;

    private FragmentActivatorRouterActivateStaticipBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonButton btnActivate, @NonNull EditText etDefaultGateway, @NonNull EditText etIp, @NonNull EditText etMainDnsServer, @NonNull EditText etSecondDnsServer, @NonNull EditText etSubnetMask, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnActivate = btnActivate;
        this.etDefaultGateway = etDefaultGateway;
        this.etIp = etIp;
        this.etMainDnsServer = etMainDnsServer;
        this.etSecondDnsServer = etSecondDnsServer;
        this.etSubnetMask = etSubnetMask;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentActivatorRouterActivateStaticipBinding bind(@NonNull View view) {
        // The lookup order (button, gateway, ip, main DNS, second DNS, subnet mask, title) decides
        // which id is reported when several views are missing. Only the earliest one in this order
        // is named.
        int id = R.id.btn_activate;
        ThingCommonButton btnActivate = ViewBindings.findChildViewById(view, id);
        if (btnActivate != null) {
            id = R.id.et_default_gateway;
            EditText etDefaultGateway = ViewBindings.findChildViewById(view, id);
            if (etDefaultGateway != null) {
                id = R.id.et_ip;
                EditText etIp = ViewBindings.findChildViewById(view, id);
                if (etIp != null) {
                    id = R.id.et_main_dns_server;
                    EditText etMainDnsServer = ViewBindings.findChildViewById(view, id);
                    if (etMainDnsServer != null) {
                        id = R.id.et_second_dns_server;
                        EditText etSecondDnsServer = ViewBindings.findChildViewById(view, id);
                        if (etSecondDnsServer != null) {
                            id = R.id.et_subnet_mask;
                            EditText etSubnetMask = ViewBindings.findChildViewById(view, id);
                            if (etSubnetMask != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                if (tvTitle != null) {
                                    // The root is cast only after every child is found. A root
                                    // that isn't a LinearLayout throws ClassCastException here.
                                    return new FragmentActivatorRouterActivateStaticipBinding((LinearLayout) view, btnActivate, etDefaultGateway, etIp, etMainDnsServer, etSecondDnsServer, etSubnetMask, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if et_ip and et_subnet_mask are both missing, the chain stops at et_ip, so
        // only et_ip appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentActivatorRouterActivateStaticipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentActivatorRouterActivateStaticipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false and then adding manually keeps a single path to bind. When
        // attachToParent is true, viewGroup must be non-null or addView throws a
        // NullPointerException.
        View view = layoutInflater.inflate(R.layout.fragment_activator_router_activate_staticip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }
}
