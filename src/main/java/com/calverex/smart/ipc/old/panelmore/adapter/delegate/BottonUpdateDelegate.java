/*
 * Draws an update button row as a single TextView whose text color comes from the item. A click
 * reports the bound item's id to the listener. The view holder keeps the current item so a
 * recycled view reports the row it now shows.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.ButtonUpdateItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class BottonUpdateDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * These three values are the red, green and blue parts of the BLUE text color used by
     * update().
     */
    private static final int BLUE_RED_VALUE = 104;
    private static final int BLUE_GREEN_VALUE = 140;
    private static final int BULE_BLUE_VALUE = 204;

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public BottonUpdateDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout's root must be a TextView, because it is cast directly and used as the
        // button.
        TextView view = (TextView) mInflater.inflate(R.layout.camera_recycle_item_btn_update, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims only ButtonUpdateItem rows, so the cast in onBindViewHolder always holds.
        return items.get(position) instanceof ButtonUpdateItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.update((ButtonUpdateItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        TextView tvButton;
        ButtonUpdateItem curItem;

        public ViewHolder(TextView view, OnItemOperateListener listener) {
            super(view);
            mListener = listener;
            tvButton = view;
            // The id is read from curItem when the click happens, not when the holder is created.
            // A recycled holder therefore reports the item bound last.
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener)
                        mListener.onClick(curItem.getId());
                }
            });
        }

        /**
         * Stores the item before painting so the click listener matches what is on screen. For
         * example, BLUE gives rgb(104, 140, 204) and BLACK gives Color.BLACK. Any other color
         * value leaves the text color from the previous bind.
         */
        public void update(ButtonUpdateItem item) {
            curItem = item;
            switch (item.getColor()) {
                case BLUE:
                    tvButton.setTextColor(Color.rgb(BLUE_RED_VALUE,BLUE_GREEN_VALUE,BULE_BLUE_VALUE));
                    break;
                case BLACK:
                    tvButton.setTextColor(Color.BLACK);
                    break;
            }
            tvButton.setText(item.getBtText());
        }
    }
}
