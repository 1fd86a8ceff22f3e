/*
 * Binds browsing-history rows for a sectioned list. Header items show a grouping label; record
 * items show a thumbnail, a title, a name and a time formatted by DateUtils.formatHourMinute. The
 * constructor registers both layouts under item types -99 and -100. For the thumbnail, convert
 * first passes the whole image path to bindRoundImageUrl, which loads a bitmap through Glide and
 * wraps it in a rounded drawable. It then loads into the same view again through ImageLoader with
 * rounded corners, using only the first entry when the path is comma-separated.
 */
package com.solvivik.smart.user.other.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.user.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseSectionAdapter;
import com.solvivik.smart.user.other.bean.BrowsedRecordBean;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BrowsedAdapter extends BaseSectionAdapter<BrowsedRecordBean> {
    public BrowsedAdapter(List<BrowsedRecordBean> data) {
        super(R.layout.item_browsed_record_head, R.layout.item_browsed_record_list, data);
        // -99: section header, -100: record item
        addItemType(-99, R.layout.item_browsed_record_head);
        addItemType(-100, R.layout.item_browsed_record_list);
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public void convert(@NotNull BaseViewHolder holder, BrowsedRecordBean browsedRecordBean) {
        // The icon is hidden when imgPath is empty, but both loads below still run against the
        // hidden view.
        holder.setGone(R.id.iv_icon, TextUtils.isEmpty(browsedRecordBean.imgPath));

        final String img = browsedRecordBean.imgPath;
        ImageView imageView = holder.getView(R.id.iv_icon);
        // A 5dp corner radius converted to pixels for the current screen density.
        final int radius = DpUtils.dp2px(5.0f);
        final int defaultId = R.drawable.icon_placeholder;
        // Receives the raw imgPath, commas included; the ImageLoader calls below target the same
        // ImageView afterwards.
        bindRoundImageUrl(img, imageView, radius, defaultId);

        holder.setText(R.id.tv_title, browsedRecordBean.title);
        holder.setText(R.id.tv_name, browsedRecordBean.name);
        holder.setText(R.id.tv_time, DateUtils.formatHourMinute(browsedRecordBean.time));
        // Multiple images are comma-separated; only the first one is shown
        if (!TextUtils.isEmpty(img)){
            // For example, "a.jpg,b.jpg" splits into two parts and only a.jpg is loaded, while a
            // path of only commas splits into an empty array, so the else branch loads the raw
            // string.
            if (img.contains(",")){
                String imgae[] = img.split(",");
                if (imgae.length > 0){
                    ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(imgae[0],(ImageView) holder.getView(R.id.iv_icon), DpUtils.dp2px(5.0f),R.drawable.icon_placeholder);
                } else {
                    ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(img,(ImageView) holder.getView(R.id.iv_icon), DpUtils.dp2px(5.0f),R.drawable.icon_placeholder);
                }
            }else {
                ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(img,(ImageView) holder.getView(R.id.iv_icon), DpUtils.dp2px(5.0f),R.drawable.icon_placeholder);
            }
        } else {
            // An empty or null path is handed to the loader as it is, together with the
            // placeholder id.
            ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(img,(ImageView) holder.getView(R.id.iv_icon), DpUtils.dp2px(5.0f),R.drawable.icon_placeholder);
        }

    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder holder, @NotNull BrowsedRecordBean item) {
        // Header rows show only the item's header text, set when the section list is built.
        holder.setText(R.id.tv_collection_time, item.header);
    }

    public void bindRoundImageUrl(String url, ImageView imageView,final int radius,int defaultId){
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .placeholder(defaultId)
                .error(defaultId)
                .into(new BitmapImageViewTarget(imageView){

                    @Override
                    public void setResource(Bitmap resource) {
                        // The parent call sets the plain bitmap first; the next lines replace it
                        // with a rounded drawable built from the same bitmap, using the radius
                        // passed in.
                        super.setResource(resource);
                        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                        roundDrawable.setCornerRadius(radius);
                        imageView.setImageDrawable(roundDrawable);
                    }
                });
    }
}
