/*
 * Supplies the RecyclerView row for UpdatingItem entries, which is a title shown above or beside a
 * progress bar. The adapter routes positions holding an UpdatingItem here through isForViewType,
 * and onCreateViewHolder inflates the updating layout. Each bind copies the item's title and
 * progress into views that the ViewHolder looks up once.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.UpdatingItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class UpdatingDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public UpdatingDelegate(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_updating_btn, parent, false));
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof UpdatingItem;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int position,
                                 RecyclerView.ViewHolder holder, List<Object> payloads) {
        ((ViewHolder) holder).update((UpdatingItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        ProgressBar mProgressBar;

        /**
         * Views are found once per holder and reused on every bind; update assumes both ids exist
         * in the inflated layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mProgressBar = itemView.findViewById(R.id.progressBar1);
        }

        public void update(UpdatingItem updatingItem) {
            mTvTitle.setText(updatingItem.getTitle());
            // The value is passed through unchanged, and ProgressBar clamps anything outside its
            // own min and max.
            mProgressBar.setProgress(updatingItem.getProgress());
        }
    }
}
