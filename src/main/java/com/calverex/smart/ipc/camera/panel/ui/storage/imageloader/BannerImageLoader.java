/*
 * Fills a banner's image view and its title and detail text views from a CameraCloudBannerBean. A
 * null bean only sets the placeholder image. Otherwise the texts are set at once, and the image is
 * requested from the bean's URL with the same placeholder. When the image is ready, the detail
 * text is limited to as many whole lines as fit its current height.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

public final class BannerImageLoader {

    /**
     * Only the static load method is used, so the class is never instantiated.
     */
    private BannerImageLoader() {
    }

    private static final int FALLBACK_LINE_HEIGHT_PX = 20;

    public static void load(final ImageView ivBanner,
                            final TextView tvTitle, final TextView tvDetail,
                            CameraCloudBannerBean bean, int placeholdRes) {

        // With no bean the title and detail views are not touched, so they keep any text they
        // showed before.
        if (bean == null) {
            ivBanner.setImageResource(placeholdRes);
            return;
        }
        tvTitle.setText(bean.getTitle());
        tvDetail.setText(bean.getDesc());


        Glide.with(ivBanner)
                .load(bean.getImageUrl())
                .placeholder(placeholdRes)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure nothing is adjusted here, and the title and description stay
                        // as set above.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int line = tvDetail.getLineHeight();
                        if (line <= 0) {
                            line = FALLBACK_LINE_HEIGHT_PX;
                        }
                        int measuredHeight = tvDetail.getHeight();
                        if (measuredHeight > 0) {
                            // Integer division drops partial lines: a height of 130 px and a line
                            // height of 40 px give 3 lines. A height of 0, before layout, leaves
                            // max lines unchanged.
                            int maxLine = measuredHeight / line;
                            tvDetail.setMaxLines(maxLine);
                        }
                        return false;
                    }
                })
                .into(ivBanner);
    }

}
