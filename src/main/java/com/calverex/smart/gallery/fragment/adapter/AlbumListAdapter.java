/*
 * Lists albums in a RecyclerView and binds each one through AlbumItemHolder. When a listener is
 * set, it reports taps with the album's bucket id and display name. setData replaces the whole
 * list and redraws every row.
 */
package com.calverex.smart.gallery.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.gallery.R;
import com.calverex.smart.gallery.bean.AlbumBean;
import com.calverex.smart.gallery.fragment.holder.AlbumItemHolder;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumItemHolder> {

    private List<AlbumBean> mList = new ArrayList<>();

    private AlbumItemClickListener mItemClickListener;

    public interface AlbumItemClickListener {
        void onItemClick(String albumId, String albumName);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<AlbumBean> albums) {
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not alter what is shown.
        mList.clear();
        mList.addAll(albums);
        notifyDataSetChanged();
    }

    public void setItemClickListener(AlbumItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumItemHolder holder, int position) {
        AlbumBean bean = mList.get(position);
        if (bean != null) {
            holder.bindData(bean);
            // The listener is attached at bind time, so rows bound before setItemClickListener is
            // called get no click handler until they are rebound.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(bean.getBucketId(), bean.getBucketDisplayName());
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public AlbumItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_ly, parent, false);
        return new AlbumItemHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Bucket ids must be decimal strings, because Long.parseLong throws NumberFormatException
        // otherwise.
        return Long.parseLong(mList.get(position).getBucketId());
    }

}
