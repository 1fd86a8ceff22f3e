/*
 * Binds SeekBarItem entries in the shared item list to a seek-bar row and reports the progress the
 * user settles on to the OnItemOperateListener, keyed by the item's id. The delegate framework
 * calls isForViewType to pick this delegate and onCreateViewHolder to inflate the row and hand the
 * listener to the holder. It then calls onBindViewHolder, which pushes the item into that holder.
 * The holder keeps the item it was last bound to, so its single seek-bar callback reports that
 * item's id even after the row is recycled.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarItem;
import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class SeekBarItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private OnItemOperateListener mOnItemOperateListener;
    private LayoutInflater mInflater;
    public SeekBarItemDelegate(Context context, OnItemOperateListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_seek_bar, parent, false), mOnItemOperateListener);
    }

    /**
     * Claims a position only when the item is a SeekBarItem, which is what keeps the casts in
     * onBindViewHolder valid.
     */
    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SeekBarItem;
    }

    /**
     * Payloads are ignored, so a partial rebind redraws the row exactly like a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((SeekBarItem) items.get(position));

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        OnItemOperateListener mOnItemOperateListener;
        SeekBarItem mItem;
        TouchSeekBar mSeekBar;
        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            mSeekBar = itemView.findViewById(R.id.camera_ring_volume_seekBar);
            // Registered once per holder; it reads mItem when it fires, so rebinding to a
            // different item redirects later reports without re-registering.
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(View v, int progress) {
                    mOnItemOperateListener.onProgressChanged(mItem.getId(),progress);
                }

                // Intermediate values during a drag are not forwarded; only onProgressChanged
                // reaches the listener.
                @Override
                public void onProgress(View v, int progress) {

                }
            });
        }

        /**
         * Only the progress is applied here; the bar's range is whatever the layout defines,
         * unlike the sub-item row, which also sets min and max.
         */
        public void update(SeekBarItem item){
            mItem = item;
            mSeekBar.setProgress(item.getProgress());
        }
    }

}
