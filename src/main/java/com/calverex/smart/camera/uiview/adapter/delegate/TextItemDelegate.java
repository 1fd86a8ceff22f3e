/*
 * Binds TextItem entries to a clickable text row labelled with the item's button text and forwards
 * taps to OnItemOperateListener.onClick with the bound item's id. The delegate is chosen by item
 * type, inflates the row, and the holder keeps the last bound item so clicks on a recycled row
 * name the item it now shows.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.TextItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class TextItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private OnItemOperateListener mOnItemOperateListener;
    private LayoutInflater mInflater;
    public TextItemDelegate(Context context, OnItemOperateListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_text, parent, false), mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof TextItem;
    }

    /**
     * Payloads are ignored; every bind resets the label from the item.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((TextItem) items.get(position));

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        TextView tvButton;
        TextItem curItem;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mListener = listener;
            // The row's inflated root must itself be a TextView. Otherwise tvButton stays null, no
            // click listener is attached and update leaves the row without text.
            if (itemView instanceof TextView) {
                tvButton = (TextView) itemView;
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from curItem when the tap happens, not when the listener
                        // was set.
                        if (mListener != null) {
                            mListener.onClick(curItem.getId());
                        }
                    }
                });
            }
        }

        public void update(TextItem item) {
            curItem = item;
            // Guarded for the same reason as the constructor: a non-TextView root leaves tvButton
            // null.
            if (tvButton != null) {
                tvButton.setText(item.getBtText());
            }
        }
    }

}
