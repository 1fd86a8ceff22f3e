/*
 * Renders a SeekBarItem as a row holding a single TouchSeekBar and forwards progress changes to an
 * OnItemOperateListener. Binding stores the item and pushes its progress into the bar. When the
 * bar reports a new progress, the holder logs it and sends it on, tagged with the stored item's
 * id. The listener, not this class, decides what the new value means.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SeekBarItem;
import com.calverex.smart.ipc.old.panelmore.widget.TouchSeekBar;

import java.util.List;

public class SeekBarItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    public SeekBarItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_seek_bar,parent,false),mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A position is claimed only for a SeekBarItem, which keeps the cast in onBindViewHolder
        // valid.
        return items.get(position) instanceof SeekBarItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((SeekBarItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TouchSeekBar mSeekBar;

        /**
         * The item from the last update. Its id tags every progress change the bar reports.
         */
        SeekBarItem mItem;

        OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(@NonNull View itemView,OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            mSeekBar = itemView.findViewById(R.id.camera_ring_volume_seekBar);
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(View view, int progress) {
                    L.d("onProgressChanged","progress " + progress);
                    // The progress reaches the listener unchanged, paired with the id of whichever
                    // item this holder was last bound to.
                    mOnItemOperateListener.onProgressChanged(mItem.getId(),progress);
                }
            });

        }

        public void update(SeekBarItem seekBarItem){
            mItem = seekBarItem;
            // The bar takes the item's stored progress on every bind, so a recycled holder shows
            // the new item's value rather than the old one.
            mSeekBar.setProgress(seekBarItem.getProgress());
        }


    }
}
