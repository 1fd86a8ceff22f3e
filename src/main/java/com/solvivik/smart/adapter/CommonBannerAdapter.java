/*
 * Feeds a banner carousel from ShopBannerBean items, one full-size image page per item.
 * onCreateHolder inflates the item layout and forces it to MATCH_PARENT in both directions; the
 * holder looks up the image view once. onBindView then loads each item's picture in the mode
 * chosen by bannerStyle: style 1 uses rounded corners, style 2 uses center crop, and any other
 * value does a plain load with the same drawable for placeholder and error.
 */
package com.solvivik.smart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

import java.util.List;

public class CommonBannerAdapter extends BannerAdapter<ShopBannerBean, CommonBannerAdapter.BannerViewHolder> {
    /**
     * Public and mutable, and read on every bind, so a change only affects pages bound after it.
     */
    public int bannerStyle;// 1 圆角图片  2 居中裁剪  其他 默认加载

    public CommonBannerAdapter(List<ShopBannerBean> datas, int bannerStyle) {
        super(datas);
        this.bannerStyle = bannerStyle;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_banner, parent, false);
        // Replaces the params the inflater gave, so each page fills the banner container whatever
        // size the item layout declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, ShopBannerBean data, int position, int size) {
        if (bannerStyle == 1) {
            // The 10dp radius is converted to pixels, so the corners look the same on every screen
            // density; this branch passes no separate error drawable.
            ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(
                    data.getPicture(),
                    holder.imageView,
                    DpUtils.dp2px(10.0F),
                    R.drawable.icon_placeholder_banner
            );
        } else if (bannerStyle == 2) {
            ImageLoader.getInstance().loadWithPlaceholderAndError(
                    data.getPicture(),
                    holder.imageView,
                    R.drawable.icon_placeholder_banner,
                    R.drawable.icon_placeholder_banner
            );
            // Only this branch sets a scale type; the other branches leave whatever the ImageView
            // already has.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            ImageLoader.getInstance().loadWithPlaceholderAndError(
                    data.getPicture(),
                    holder.imageView,
                    R.drawable.icon_placeholder_banner,
                    R.drawable.icon_placeholder_banner
            );
        }

    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the holder is created and reused each time the holder is rebound.
         */
        public ImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_banner);
        }
    }
}
