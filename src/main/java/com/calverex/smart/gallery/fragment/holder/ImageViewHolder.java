/*
 * Sizes a grid cell once, at construction, and on each bind loads the item's image URI into it;
 * VideoViewHolder reuses both the sizing and the image view.
 */
package com.calverex.smart.gallery.fragment.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.gallery.R;
import com.calverex.smart.gallery.bean.GalleryBean;

/** A picture of the picker's grid: a square cell, a column of the span wide. */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    protected final ImageView image;

    public ImageViewHolder(View itemView, int spanCount) {
        super(itemView);
        image = itemView.findViewById(R.id.gallery_item_image);
        // The cell's height is the screen width split by the column count: 1080 px over 4 columns
        // gives 270. Math.max keeps a span of 0 from dividing by zero.
        int side = itemView.getResources().getDisplayMetrics().widthPixels / Math.max(1, spanCount);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
    }

    public void bindData(GalleryBean bean) {
        Glide.with(image).load(bean.getImgUri()).centerCrop().into(image);
    }
}
