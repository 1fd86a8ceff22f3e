/*
 * Wraps the inflated no-SD-card playback layout and holds typed references to its button, card,
 * images, containers and text views, so callers reach them without repeated lookups. Either
 * inflate overload loads the layout resource and hands the root to bind. bind resolves every child
 * in a fixed order and builds the instance only when all of them are present. No state is kept
 * beyond these final references, so the object is fixed once created and matches the view tree it
 * came from.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPlaybackActivityNewuiNoSdcardCommonBinding {
    public final Button btnOpenNow;
    public final CardView cardviewBuyCloud;
    public final ImageView ivIcon;
    public final ImageView ivIcon2;
    public final AppCompatImageView ivNoSdcardBannerBg;
    public final LinearLayout llBuyCloudStorage;
    public final LinearLayout llIcons;
    /**
     * Not a separate child: bind passes the root view in this slot as well, so this field and
     * getRoot return the same RelativeLayout.
     */
    public final RelativeLayout playbackNoSdcardCommon;
    /**
     * Kept private and exposed only through getRoot, which returns the top-level view to show or
     * to add to a container.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout rlTips;
    public final TextView tvContent;
    public final TextView tvNoSdcardBannerDetail;
    public final TextView tvNoSdcardBannerTitle;
    public final TextView tvTitle;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument here is ever null.
     */
    private CameraPlaybackActivityNewuiNoSdcardCommonBinding(RelativeLayout rootView2, Button btnOpenNow2, CardView cardviewBuyCloud2, ImageView ivIcon2, ImageView ivIcon22, AppCompatImageView ivNoSdcardBannerBg2, LinearLayout llBuyCloudStorage2, LinearLayout llIcons2, RelativeLayout playbackNoSdcardCommon2, RelativeLayout rlTips2, TextView tvContent2, TextView tvNoSdcardBannerDetail2, TextView tvNoSdcardBannerTitle2, TextView tvTitle2) {
        this.rootView = rootView2;
        this.btnOpenNow = btnOpenNow2;
        this.cardviewBuyCloud = cardviewBuyCloud2;
        this.ivIcon = ivIcon2;
        this.ivIcon2 = ivIcon22;
        this.ivNoSdcardBannerBg = ivNoSdcardBannerBg2;
        this.llBuyCloudStorage = llBuyCloudStorage2;
        this.llIcons = llIcons2;
        this.playbackNoSdcardCommon = playbackNoSdcardCommon2;
        this.rlTips = rlTips2;
        this.tvContent = tvContent2;
        this.tvNoSdcardBannerDetail = tvNoSdcardBannerDetail2;
        this.tvNoSdcardBannerTitle = tvNoSdcardBannerTitle2;
        this.tvTitle = tvTitle2;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the root gets no layout parameters from a container; use the
     * three-argument form when the parent is known.
     */
    public static CameraPlaybackActivityNewuiNoSdcardCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraPlaybackActivityNewuiNoSdcardCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attachment, so a given parent only supplies layout
        // parameters, and the view is added afterwards; bind therefore always sees the layout's
        // own root. When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.camera_playback_activity_newui_no_sdcard_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every child here is required. Each lookup result is cast and then null-checked, and the
     * first null stops the chain. id is reassigned before each lookup, so if iv_icon_2 is absent
     * after btn_open_now through iv_icon were found, id still holds iv_icon_2 and the exception
     * names that resource. A child of the wrong type fails at its cast with a ClassCastException
     * instead.
     */
    public static CameraPlaybackActivityNewuiNoSdcardCommonBinding bind(View rootView2) {
        int id = R.id.btn_open_now;
        Button btnOpenNow2 = ViewBindings.findChildViewById(rootView2, id);
        if (btnOpenNow2 != null) {
            id = R.id.cardview_buy_cloud;
            CardView cardviewBuyCloud2 = ViewBindings.findChildViewById(rootView2, id);
            if (cardviewBuyCloud2 != null) {
                id = R.id.iv_icon;
                ImageView ivIcon2 = ViewBindings.findChildViewById(rootView2, id);
                if (ivIcon2 != null) {
                    id = R.id.iv_icon_2;
                    ImageView ivIcon22 = ViewBindings.findChildViewById(rootView2, id);
                    if (ivIcon22 != null) {
                        id = R.id.iv_no_sdcard_banner_bg;
                        AppCompatImageView ivNoSdcardBannerBg2 = ViewBindings.findChildViewById(rootView2, id);
                        if (ivNoSdcardBannerBg2 != null) {
                            id = R.id.ll_buy_cloud_storage;
                            LinearLayout llBuyCloudStorage2 = ViewBindings.findChildViewById(rootView2, id);
                            if (llBuyCloudStorage2 != null) {
                                id = R.id.ll_icons;
                                LinearLayout llIcons2 = ViewBindings.findChildViewById(rootView2, id);
                                if (llIcons2 != null) {
                                    // The root must itself be a RelativeLayout; any other type
                                    // throws ClassCastException here, after the first seven
                                    // children have been found.
                                    RelativeLayout rootView3 = (RelativeLayout) rootView2;
                                    id = R.id.rl_tips;
                                    RelativeLayout rlTips2 = ViewBindings.findChildViewById(rootView2, id);
                                    if (rlTips2 != null) {
                                        id = R.id.tv_content;
                                        TextView tvContent2 = ViewBindings.findChildViewById(rootView2, id);
                                        if (tvContent2 != null) {
                                            id = R.id.tv_no_sdcard_banner_detail;
                                            TextView tvNoSdcardBannerDetail2 = ViewBindings.findChildViewById(rootView2, id);
                                            if (tvNoSdcardBannerDetail2 != null) {
                                                id = R.id.tv_no_sdcard_banner_title;
                                                TextView tvNoSdcardBannerTitle2 = ViewBindings.findChildViewById(rootView2, id);
                                                if (tvNoSdcardBannerTitle2 != null) {
                                                    id = R.id.tv_title;
                                                    TextView tvTitle2 = ViewBindings.findChildViewById(rootView2, id);
                                                    if (tvTitle2 != null) {
                                                        // rootView3 is passed twice, once as the root and
                                                        // once as playbackNoSdcardCommon.
                                                        CameraPlaybackActivityNewuiNoSdcardCommonBinding cameraPlaybackActivityNewuiNoSdcardCommonBinding = new CameraPlaybackActivityNewuiNoSdcardCommonBinding(rootView3, btnOpenNow2, cardviewBuyCloud2, ivIcon2, ivIcon22, ivNoSdcardBannerBg2, llBuyCloudStorage2, llIcons2, rootView3, rlTips2, tvContent2, tvNoSdcardBannerDetail2, tvNoSdcardBannerTitle2, tvTitle2);
                                                        return cameraPlaybackActivityNewuiNoSdcardCommonBinding;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
