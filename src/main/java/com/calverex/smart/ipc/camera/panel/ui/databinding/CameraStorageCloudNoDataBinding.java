/*
 * Binds the views of the camera_storage_cloud_no_data layout to typed final fields, so callers
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which end in bind, or passes a root it already holds straight to bind. bind
 * looks up nine ids under the root in a fixed order and uses the root itself as the tenth view. It
 * builds the instance only when every lookup returned non-null; otherwise it throws with the
 * resource name of the first id that came back null. The fields never change after construction.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageCloudNoDataBinding {
    /**
     * Returned by getRoot; bind stores the same object in rlCloudNoData, so the two fields always
     * refer to one view.
     */
    private final RelativeLayout rootView;

    public final Button btnOpenNow;

    public final CardView cardviewBuyCloud;

    public final TextView emptyContent;

    public final LinearLayout emptyContentLl;

    public final AppCompatImageView ivNoSdcardBannerBg;

    public final LinearLayout llBuyCloudStorage;

    /**
     * Not looked up by id: bind casts the root view itself into this field.
     */
    public final RelativeLayout rlCloudNoData;

    public final Button storageOperaBtn;

    public final TextView tvNoSdcardBannerDetail;

    public final TextView tvNoSdcardBannerTitle;

    /**
     * Private, so bind is the only way to create an instance, and every argument has already been
     * checked non-null by the time it arrives here.
     */
    private CameraStorageCloudNoDataBinding(RelativeLayout rootView, Button btnOpenNow,
            CardView cardviewBuyCloud, TextView emptyContent, LinearLayout emptyContentLl,
            AppCompatImageView ivNoSdcardBannerBg, LinearLayout llBuyCloudStorage,
            RelativeLayout rlCloudNoData, Button storageOperaBtn, TextView tvNoSdcardBannerDetail,
            TextView tvNoSdcardBannerTitle) {
        this.rootView = rootView;
        this.btnOpenNow = btnOpenNow;
        this.cardviewBuyCloud = cardviewBuyCloud;
        this.emptyContent = emptyContent;
        this.emptyContentLl = emptyContentLl;
        this.ivNoSdcardBannerBg = ivNoSdcardBannerBg;
        this.llBuyCloudStorage = llBuyCloudStorage;
        this.rlCloudNoData = rlCloudNoData;
        this.storageOperaBtn = storageOperaBtn;
        this.tvNoSdcardBannerDetail = tvNoSdcardBannerDetail;
        this.tvNoSdcardBannerTitle = tvNoSdcardBannerTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CameraStorageCloudNoDataBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a container and
        // is never attached.
        return inflate(inflater, null, false);
    }

    public static CameraStorageCloudNoDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false is passed to the inflater even when attaching, because with true it would return
        // parent rather than the layout root that bind needs. With attachToParent true and a null
        // parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.camera_storage_cloud_no_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws only once the root is already
        // inside parent.
        return bind(root);
    }

    public static CameraStorageCloudNoDataBinding bind(View rootView) {
        // The first view that is not found breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.btn_open_now;
            Button btnOpenNow = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenNow == null) {
                break missingId;
            }

            id = R.id.cardview_buy_cloud;
            CardView cardviewBuyCloud = ViewBindings.findChildViewById(rootView, id);
            if (cardviewBuyCloud == null) {
                break missingId;
            }

            id = R.id.empty_content;
            TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
            if (emptyContent == null) {
                break missingId;
            }

            id = R.id.empty_content_ll;
            LinearLayout emptyContentLl = ViewBindings.findChildViewById(rootView, id);
            if (emptyContentLl == null) {
                break missingId;
            }

            id = R.id.iv_no_sdcard_banner_bg;
            AppCompatImageView ivNoSdcardBannerBg = ViewBindings.findChildViewById(rootView, id);
            if (ivNoSdcardBannerBg == null) {
                break missingId;
            }

            id = R.id.ll_buy_cloud_storage;
            LinearLayout llBuyCloudStorage = ViewBindings.findChildViewById(rootView, id);
            if (llBuyCloudStorage == null) {
                break missingId;
            }

            // The root is used here with no lookup; a root that is not a RelativeLayout fails with
            // ClassCastException at this cast rather than through the missing-id path.
            RelativeLayout rlCloudNoData = (RelativeLayout) rootView;

            id = R.id.storage_opera_btn;
            Button storageOperaBtn = ViewBindings.findChildViewById(rootView, id);
            if (storageOperaBtn == null) {
                break missingId;
            }

            id = R.id.tv_no_sdcard_banner_detail;
            TextView tvNoSdcardBannerDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSdcardBannerDetail == null) {
                break missingId;
            }

            id = R.id.tv_no_sdcard_banner_title;
            TextView tvNoSdcardBannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSdcardBannerTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; this second cast of rootView
            // yields the same object as rlCloudNoData.
            return new CameraStorageCloudNoDataBinding((RelativeLayout) rootView, btnOpenNow,
                    cardviewBuyCloud, emptyContent, emptyContentLl, ivNoSdcardBannerBg,
                    llBuyCloudStorage, rlCloudNoData, storageOperaBtn, tvNoSdcardBannerDetail,
                    tvNoSdcardBannerTitle);
        }
        // id still holds the last value assigned before the break. For example, a null
        // tv_no_sdcard_banner_detail reports that name and never the title's, even if both are
        // missing. getResourceName can itself throw if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
