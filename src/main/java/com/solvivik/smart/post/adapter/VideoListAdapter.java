/*
 * Lists demo videos by title with a rounded-corner thumbnail loaded through Glide. convert passes
 * each item's picture URL to bindRoundImageUrl with a 10 dp radius and the shared placeholder.
 * That method decodes the image as a centre-cropped bitmap, then wraps it in a rounded drawable
 * once it arrives.
 */
package com.solvivik.smart.post.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.post.R;
import com.solvivik.smart.utils.DpUtils;

import org.jetbrains.annotations.NotNull;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {

    public VideoListAdapter() {
        super(R.layout.item_demo_video);
    }

    // 圆角
    public void bindRoundImageUrl(String url, ImageView imageView, int roundPx,int icon_placeholder) {
        // The same resource is used while loading and on failure, so a bad URL leaves the
        // placeholder without rounded corners.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .error(icon_placeholder)
                .placeholder(icon_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap bitmap) {
                        // The base call first shows the plain bitmap, which is then replaced by
                        // the rounded drawable built from it.
                        super.setResource(bitmap);
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), bitmap);
                        // roundPx is in pixels; convert supplies dp2px(10), so the radius scales
                        // with screen density.
                        circularBitmapDrawable.setCornerRadius(roundPx);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, VideoListBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        bindRoundImageUrl(item.getPicture(), helper.getView(R.id.ivVideo), DpUtils.dp2px(10),R.drawable.icon_placeholder);
    }
}
