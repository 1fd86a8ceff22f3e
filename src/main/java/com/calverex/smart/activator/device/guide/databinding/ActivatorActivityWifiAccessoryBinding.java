/*
 * Binds the Wi-Fi accessory layout, a RelativeLayout root, to typed references for its icon, title
 * view, two text views and two plain views. The root doubles as the content field: bind assigns it
 * to flContent by a cast, then looks up the six children by ID in order. An instance exists only
 * when all six are found; otherwise bind throws, naming the first missing ID.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityWifiAccessoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the same view as getRoot, since bind passes the root for both.
     */
    @NonNull
    public final RelativeLayout flContent;

    @NonNull
    public final ImageView imgIcon;

    /**
     * Typed as a plain View, so callers must cast it to use any subclass methods.
     */
    @NonNull
    public final View llWifiAccessoryTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvHelp;

    @NonNull
    public final View viewPad;

    @NonNull
    public final View viewPhone;

    private ActivatorActivityWifiAccessoryBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout flContent, @NonNull ImageView imgIcon,
            @NonNull View llWifiAccessoryTitle, @NonNull TextView tvContent,
            @NonNull TextView tvHelp, @NonNull View viewPad, @NonNull View viewPhone) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.imgIcon = imgIcon;
        this.llWifiAccessoryTitle = llWifiAccessoryTitle;
        this.tvContent = tvContent;
        this.tvHelp = tvHelp;
        this.viewPad = viewPad;
        this.viewPhone = viewPhone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityWifiAccessoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityWifiAccessoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params without attaching; the explicit addView
        // below does the attaching, so bind still receives the layout root.
        View root = inflater.inflate(R.layout.activator_activity_wifi_accessory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityWifiAccessoryBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        missingId: {
            // Set from the root by a cast before any lookup runs, because the child lookup
            // searches only below the root and could not return the root itself.
            RelativeLayout flContent = (RelativeLayout) rootView;

            // If the root is not a RelativeLayout, the cast above throws a ClassCastException
            // before this first lookup runs.
            id = R.id.img_icon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.ll_wifi_accessory_title;
            View llWifiAccessoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (llWifiAccessoryTitle == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_help;
            TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) {
                break missingId;
            }

            id = R.id.view_pad;
            View viewPad = ViewBindings.findChildViewById(rootView, id);
            if (viewPad == null) {
                break missingId;
            }

            id = R.id.view_phone;
            View viewPhone = ViewBindings.findChildViewById(rootView, id);
            if (viewPhone == null) {
                break missingId;
            }

            // flContent and the first argument are the same object, so getRoot and flContent
            // agree.
            return new ActivatorActivityWifiAccessoryBinding((RelativeLayout) rootView, flContent, imgIcon, llWifiAccessoryTitle, tvContent, tvHelp, viewPad, viewPhone);
        }
        // For example, with img_icon and ll_wifi_accessory_title present but tv_content absent, id
        // holds tv_content's ID when the break lands here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
