/*
 * Shows one album row. The cover, name and count views are looked up once, when the holder is
 * built, and bindData refills them each time the list binds a new album to the row.
 */
package com.calverex.smart.gallery.fragment.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.gallery.R;
import com.calverex.smart.gallery.bean.AlbumBean;

/** An album of the picker's album list: its cover, name and count. */
public class AlbumItemHolder extends RecyclerView.ViewHolder {
    private final ImageView cover;
    private final TextView name;
    private final TextView count;

    public AlbumItemHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.album_item_cover);
        name = itemView.findViewById(R.id.album_item_name);
        count = itemView.findViewById(R.id.album_item_count);
    }

    public void bindData(AlbumBean bean) {
        // The cover falls back to the video URI only when the image URI is null, and centerCrop
        // fills the view by cutting off the edges.
        Glide.with(cover).load(bean.getImgUri() != null ? bean.getImgUri() : bean.getVideoUri()).centerCrop().into(cover);
        name.setText(bean.getBucketDisplayName());
        count.setText(bean.getCount());
    }
}
