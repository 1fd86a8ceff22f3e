/*
 * Draws a single text button row for ButtonUpdateItem entries and reports taps on it as a click
 * carrying the item's id. The item's color choice selects black or a fixed blue text color.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.ButtonUpdateItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class BottonUpdateDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * RGB components of the blue text color: 0x68, 0x8c and 0xcc give Color.rgb(104, 140, 204).
     */
    private static final int BLUE_RED_VALUE=0x68;
    private static final int BLUE_GREEN_VALUE=0x8c;
    private static final int BULE_BLUE_VALUE=0xcc;

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public BottonUpdateDelegate(Context context, OnItemOperateListener listener) {
        this.mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout's root view must itself be a TextView, because the cast here and the
        // ViewHolder constructor both depend on it.
        final TextView view = (TextView) mInflater.inflate(R.layout.camera_newui_recycle_item_btn_update, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonUpdateItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((ButtonUpdateItem) items.get(position));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        TextView tvButton;
        /**
         * Set on every bind, so a tap reports the id of the item most recently bound to this
         * recycled view.
         */
        ButtonUpdateItem curItem;

        public ViewHolder(TextView view, OnItemOperateListener listener) {
            super(view);
            mListener = listener;
            this.tvButton = view;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(ButtonUpdateItem item) {
            curItem = item;

            // Color values other than BLACK and BLUE leave the text color that this recycled view
            // last had.
            switch (item.getColor()) {
                case BLACK:
                    tvButton.setTextColor(Color.BLACK);
                    break;
                case BLUE:
                    tvButton.setTextColor(Color.rgb(BLUE_RED_VALUE,BLUE_GREEN_VALUE,BULE_BLUE_VALUE));
                    break;
            }
            tvButton.setText(item.getBtText());
        }
    }
}
