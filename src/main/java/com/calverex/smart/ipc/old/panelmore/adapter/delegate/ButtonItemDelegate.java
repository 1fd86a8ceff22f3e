/*
 * Binds a plain button row: a single TextView whose label comes from a ButtonItem. Clicking it
 * reports that item's id to the shared listener. The holder keeps the bound item so recycled views
 * report the right row.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.ButtonItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class ButtonItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims only ButtonItem rows, which keeps the cast in onBindViewHolder valid.
        return items.get(position) instanceof ButtonItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The layout root must itself be the TextView, because the inflated view is cast and used
        // as the button.
        TextView view = (TextView) mInflater.inflate(R.layout.camera_recycle_item_button, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.update((ButtonItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        ButtonItem curItem;
        TextView tvButton;

        public ViewHolder(TextView view, OnItemOperateListener listener) {
            super(view);
            mListener = listener;
            tvButton = view;
            // curItem is read when the click happens, so after recycling the id belongs to the row
            // now on screen.
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener)
                        mListener.onClick(curItem.getId());
                }
            });
        }

        /**
         * Only the label changes per item. The text color and style come from the layout.
         */
        public void update(ButtonItem item) {
            curItem = item;
            tvButton.setText(item.getBtText());
        }
    }
}
