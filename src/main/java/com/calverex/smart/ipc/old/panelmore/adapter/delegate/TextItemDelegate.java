/*
 * Renders a TextItem as a single tappable TextView whose text comes from the item's button text.
 * The inflated layout's root is the view itself, so the holder uses it directly as the button. A
 * tap sends the id of the item last bound to the OnItemOperateListener's onClick. Binding only
 * swaps the stored item and the text.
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
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.TextItem;

import java.util.List;

public class TextItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    public TextItemDelegate(Context context, OnItemOperateListener listener){
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The cast requires the layout's root element to be a TextView. Any other root type fails
        // here with a ClassCastException when the holder is created.
        TextView view = (TextView) mInflater.inflate(R.layout.camera_recycle_item_text,parent,false);
        return new ViewHolder(view,mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A position is claimed only for a TextItem, which keeps the cast in onBindViewHolder
        // valid.
        return items.get(position) instanceof TextItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((TextItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvButton;

        TextItem curItem;

        OnItemOperateListener mListener;

        public ViewHolder(@NonNull TextView itemView, OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            tvButton = itemView;
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onClick(curItem.getId());

                }
            });
        }

        public void update(TextItem item){
            // Storing the item is what lets the click handler report the right id after the holder
            // is reused for another position.
            curItem = item;
            tvButton.setText(item.getBtText());
        }

    }
}
