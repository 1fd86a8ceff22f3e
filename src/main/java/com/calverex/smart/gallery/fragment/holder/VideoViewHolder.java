/*
 * Reuses the picture cell's sizing and image view, loads the video URI instead, and adds the
 * video's length as text.
 */
package com.calverex.smart.gallery.fragment.holder;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calverex.smart.gallery.R;
import com.calverex.smart.gallery.bean.GalleryBean;

/** A video of the picker's grid: its first frame and its length. */
public class VideoViewHolder extends ImageViewHolder {
    private final TextView duration;

    public VideoViewHolder(View itemView, int spanCount) {
        super(itemView, spanCount);
        duration = itemView.findViewById(R.id.gallery_item_duration);
    }

    @Override
    public void bindData(GalleryBean bean) {
        Glide.with(image).load(bean.getVideoUri()).centerCrop().into(image);
        // Milliseconds become whole seconds first and the remainder is dropped, so 83500 gives 83,
        // which is shown as 01:23.
        duration.setText(DateUtils.formatElapsedTime(bean.getDuration() / 1000));
    }
}
