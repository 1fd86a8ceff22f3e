/*
 * Inflates camera_storage_playback_no_sdcard_common and holds typed references to its
 * RelativeLayout root and thirteen views. Twelve of them are children; the thirteenth,
 * playbackNoSdcardCommon, is the root itself. bind checks the twelve children one by one in a
 * fixed order, each check nested inside the previous success, so the instance is built only when
 * every child is present. Any null result skips to the end, where a NullPointerException names the
 * first missing id.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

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
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStoragePlaybackNoSdcardCommonBinding {

    public final Button btnOpenNow;

    public final CardView cardviewBuyCloud;

    public final ImageView ivIcon;

    public final ImageView ivIcon2;

    public final AppCompatImageView ivNoSdcardBannerBg;

    public final LinearLayout llBuyCloudStorage;

    public final LinearLayout llIcons;

    /**
     * Holds the same view as rootView; bind takes it from the root instead of looking it up as a
     * child.
     */
    public final RelativeLayout playbackNoSdcardCommon;

    public final RelativeLayout rlTips;

    public final TextView tvContent;

    public final TextView tvNoSdcardBannerDetail;

    public final TextView tvNoSdcardBannerTitle;

    public final TextView tvTitle;

    /**
     * Returned by getRootView and, typed as View, by getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * Parameter order must match the argument order used in bind. Many parameters share a type
     * (four TextViews, three RelativeLayouts, two LinearLayouts, two ImageViews), so swapping two
     * of them would still compile but would bind views to the wrong fields.
     */
    private CameraStoragePlaybackNoSdcardCommonBinding(RelativeLayout rootView, Button btnOpenNow,
            CardView cardviewBuyCloud, ImageView ivIcon, ImageView ivIcon2,
            AppCompatImageView ivNoSdcardBannerBg, LinearLayout llBuyCloudStorage,
            LinearLayout llIcons, RelativeLayout playbackNoSdcardCommon, RelativeLayout rlTips,
            TextView tvContent, TextView tvNoSdcardBannerDetail, TextView tvNoSdcardBannerTitle,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnOpenNow = btnOpenNow;
        this.cardviewBuyCloud = cardviewBuyCloud;
        this.ivIcon = ivIcon;
        this.ivIcon2 = ivIcon2;
        this.ivNoSdcardBannerBg = ivNoSdcardBannerBg;
        this.llBuyCloudStorage = llBuyCloudStorage;
        this.llIcons = llIcons;
        this.playbackNoSdcardCommon = playbackNoSdcardCommon;
        this.rlTips = rlTips;
        this.tvContent = tvContent;
        this.tvNoSdcardBannerDetail = tvNoSdcardBannerDetail;
        this.tvNoSdcardBannerTitle = tvNoSdcardBannerTitle;
        this.tvTitle = tvTitle;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    public static CameraStoragePlaybackNoSdcardCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraStoragePlaybackNoSdcardCommonBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind receives the layout root; if attachToParent is true
        // the root is added afterwards, and a null parent would then throw a NullPointerException.
        View root = inflater.inflate(R.layout.camera_storage_playback_no_sdcard_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraStoragePlaybackNoSdcardCommonBinding bind(View rootView) {
        // The first check is btn_open_now and the last is tv_title; id is reassigned before each
        // one, so after a failure it holds the id that returned null.
        int id = R.id.btn_open_now;
        Button btnOpenNow = ViewBindings.findChildViewById(rootView, id);
        if (btnOpenNow != null) {
            id = R.id.cardview_buy_cloud;
            CardView cardviewBuyCloud = ViewBindings.findChildViewById(rootView, id);
            if (cardviewBuyCloud != null) {
                id = R.id.iv_icon;
                ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
                if (ivIcon != null) {
                    id = R.id.iv_icon_2;
                    ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
                    if (ivIcon2 != null) {
                        id = R.id.iv_no_sdcard_banner_bg;
                        // Cast to AppCompatImageView, so a view of another type at this id throws
                        // ClassCastException instead of the missing-view exception.
                        AppCompatImageView ivNoSdcardBannerBg = ViewBindings.findChildViewById(rootView, id);
                        if (ivNoSdcardBannerBg != null) {
                            id = R.id.ll_buy_cloud_storage;
                            LinearLayout llBuyCloudStorage = ViewBindings.findChildViewById(rootView, id);
                            if (llBuyCloudStorage != null) {
                                id = R.id.ll_icons;
                                LinearLayout llIcons = ViewBindings.findChildViewById(rootView, id);
                                if (llIcons != null) {
                                    // Taken from the root, so unlike its neighbours it has no null
                                    // check and does not change id; rl_tips is the next id
                                    // checked.
                                    RelativeLayout playbackNoSdcardCommon = (RelativeLayout) rootView;
                                    id = R.id.rl_tips;
                                    RelativeLayout rlTips = ViewBindings.findChildViewById(rootView, id);
                                    if (rlTips != null) {
                                        id = R.id.tv_content;
                                        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
                                        if (tvContent != null) {
                                            id = R.id.tv_no_sdcard_banner_detail;
                                            TextView tvNoSdcardBannerDetail = ViewBindings.findChildViewById(rootView, id);
                                            if (tvNoSdcardBannerDetail != null) {
                                                id = R.id.tv_no_sdcard_banner_title;
                                                TextView tvNoSdcardBannerTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (tvNoSdcardBannerTitle != null) {
                                                    id = R.id.tv_title;
                                                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvTitle != null) {
                                                        // rootView is cast again here and passed alongside
                                                        // playbackNoSdcardCommon, so both constructor slots
                                                        // receive the same RelativeLayout.
                                                        return new CameraStoragePlaybackNoSdcardCommonBinding((RelativeLayout) rootView, btnOpenNow, cardviewBuyCloud, ivIcon, ivIcon2, ivNoSdcardBannerBg, llBuyCloudStorage, llIcons, playbackNoSdcardCommon, rlTips, tvContent, tvNoSdcardBannerDetail, tvNoSdcardBannerTitle, tvTitle);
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
        // Example: if every view up to tv_no_sdcard_banner_detail is present but the
        // tv_no_sdcard_banner_title check returns null, id holds R.id.tv_no_sdcard_banner_title
        // and its resource name ends the message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId2));
    }
}
