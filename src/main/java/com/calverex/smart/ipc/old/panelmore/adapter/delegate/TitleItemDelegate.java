/*
 * Renders a TitleItem as a plain TextView section heading with no interaction. The layout's root
 * is the TextView itself, so the holder keeps it and each bind simply sets the item's title.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.TitleItem;

import java.util.List;

public class TitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public TitleItemDelegate(Context context){
        mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The layout's root element must be a TextView, or this cast throws a ClassCastException
        // when a holder is created.
        TextView view = (TextView) mInflater.inflate(R.layout.camera_recycle_item_title,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A position is claimed only for a TitleItem, which keeps the cast in onBindViewHolder
        // valid.
        return items.get(position) instanceof TitleItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((TitleItem) items.get(position));

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            this.tvTitle = itemView;
        }

        public void update(TitleItem titleItem){
            // The title is replaced on every bind, so a reused heading never shows the previous
            // item's text.
            tvTitle.setText(titleItem.getTitle());
        }
    }

}
