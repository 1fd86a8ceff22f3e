/*
 * Binds SeekBarSubItem entries to a seek-bar row that takes its range from the item and reports
 * the progress the user settles on to the OnItemOperateListener by item id. The framework picks
 * the delegate by type, inflates the row and passes the listener into the holder. The holder keeps
 * the last bound item so the once-registered callback always names the item currently shown.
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
import com.calverex.smart.camera.uiview.adapter.item.SeekBarSubItem;
import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class SeekBarSubItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private OnItemOperateListener mOnItemOperateListener;
    private LayoutInflater mInflater;
    public SeekBarSubItemDelegate(Context context, OnItemOperateListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_sub, parent, false), mOnItemOperateListener);
    }

    /**
     * Matches only SeekBarSubItem, which makes the cast in onBindViewHolder hold.
     */
    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SeekBarSubItem;
    }

    /**
     * Payloads are not consulted, so any rebind reapplies range and progress in full.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((SeekBarSubItem) items.get(position));

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        OnItemOperateListener mOnItemOperateListener;
        SeekBarSubItem mItem;
        TouchSeekBar mSeekBar;
        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            mSeekBar = itemView.findViewById(R.id.camera_ring_volume_seekBar);
            // The callback reads mItem at fire time, so after recycling it reports the id of the
            // newly bound item.
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(View v, int progress) {
                    mOnItemOperateListener.onProgressChanged(mItem.getId(),progress);
                }

                // Values reported mid-drag are dropped; the listener hears only the final value.
                @Override
                public void onProgress(View v, int progress) {

                }
            });
        }

        /**
         * The item is stored first and the range is set before the progress. When progress is
         * applied, the bar already holds this item's min and max rather than those of the item the
         * recycled row showed before.
         */
        public void update(SeekBarSubItem item){
            mItem = item;
            mSeekBar.setProgressMax(item.getMax());
            mSeekBar.setProgressMin(item.getMin());
            mSeekBar.setProgress(item.getProgress());
        }
    }

}
