/*
 * Backs the gallery grid with a list of GalleryBean and chooses an image or video holder per item
 * from its MediaStore media type, passing the span count to each holder. GalleryFragment calls
 * clearData and then setData for the first page, and appendData for later pages. Each of these
 * methods sends the matching change notification so the grid updates only the affected range where
 * possible.
 */
package com.calverex.smart.gallery.fragment.adapter;

import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.gallery.R;
import com.calverex.smart.gallery.bean.GalleryBean;
import com.calverex.smart.gallery.fragment.holder.ImageViewHolder;
import com.calverex.smart.gallery.fragment.holder.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GalleryBean> mList = new ArrayList<>();
    /**
     * The adapter's own view type codes, mapped from MediaStore media types in getItemViewType.
     */
    private static final int ITEM_TYPE_IMAGE = 1;
    private static final int ITEM_TYPE_VIDEO = 2;
    private int mSpanCount;


    public GalleryAdapter(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids must be decimal strings, because Long.parseLong throws NumberFormatException
        // otherwise.
        return Long.parseLong(mList.get(position).getId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_IMAGE) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, null), mSpanCount);
        } else if (viewType == ITEM_TYPE_VIDEO) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, null), mSpanCount);
        }
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    public void setData(List<GalleryBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void appendData(List<GalleryBean> data) {
        // The inserted range starts at the old size; for example, 200 existing items plus 150 new
        // ones notifies positions 200 to 349.
        int startInsertIndex = mList.size();
        mList.addAll(data);
        notifyItemRangeInserted(startInsertIndex, data.size());
    }

    public void clearData() {
        int oldSize = mList.size();
        mList.clear();
        // No notification is sent when the list was already empty, so no empty removal range is
        // reported.
        if (oldSize > 0) {
            notifyItemRangeRemoved(0, oldSize);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getMediaType();
        // Media types other than image and video fall through to the base class type, which is 0
        // and matches neither holder.
        switch (type) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                return ITEM_TYPE_IMAGE;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                return ITEM_TYPE_VIDEO;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows whose type is neither image nor video are left unbound.
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_IMAGE) {
            ((ImageViewHolder) holder).bindData(mList.get(position));
        } else if (type == ITEM_TYPE_VIDEO) {
            ((VideoViewHolder) holder).bindData(mList.get(position));
        }
    }
}
