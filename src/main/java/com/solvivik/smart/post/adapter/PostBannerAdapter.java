/*
 * Backs a banner carousel of ShopBannerBean items. A type 1 item loads its picture with a banner
 * placeholder; a type 2 item loads a video thumbnail from the same field and shows a play icon.
 * Any other type loads nothing into the image, and the play icon stays hidden.
 */
package com.solvivik.smart.post.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.video.utils.Utils;
import com.solvivik.tuya.R;

import java.util.List;

public class PostBannerAdapter extends BannerAdapter<ShopBannerBean, PostBannerAdapter.BannerViewHolder> {

    public PostBannerAdapter(List<ShopBannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, ShopBannerBean data, int position, int size) {
        if (data.getType() == 1) {
            ImageLoader.getInstance().loadWithPlaceholderAndError(data.getPicture(),
                    holder.ivBanner,
                    R.drawable.icon_placeholder_banner, R.drawable.icon_placeholder_banner);
        } else if (data.getType() == 2) {
            Utils.displayVideoThumb(holder.ivBanner, data.getPicture());
        }
        // Set on every bind so a recycled holder doesn't keep the play icon from an earlier video
        // slide.
        holder.ivPlay.setVisibility(data.getType() == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false);
        // Forces each slide to fill the banner in both directions, whatever sizes the inflated
        // layout declares.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new BannerViewHolder(itemView);
    }

    /**
     * Caches the banner image and play icon lookups once per holder so onBindView skips
     * findViewById.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivBanner;
        public ImageView ivPlay;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            this.ivBanner = view.findViewById(R.id.iv_banner);
            this.ivPlay = view.findViewById(R.id.ivPlay);
        }
    }
}
