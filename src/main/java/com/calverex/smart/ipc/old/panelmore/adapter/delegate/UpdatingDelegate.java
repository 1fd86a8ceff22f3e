/*
 * Draws an UpdatingItem of the legacy camera settings list: its title over a progress bar.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.UpdatingItem;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

/**
 * A row type for a RecyclerView adapter built from adapterdelegates: the adapter asks
 * isForViewType for each position and hands the matching rows to this delegate.
 */
public class UpdatingDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private final LayoutInflater mInflater;

    public UpdatingDelegate(Context context) {
        // The inflater is made once from the context and reused for every row.
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_updating, parent, false));
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // This claims only UpdatingItem rows, leaving every other row to other delegates.
        return items.get(position) instanceof UpdatingItem;
    }

    /**
     * The payloads are ignored, so every bind redraws both the title and the progress in full.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((UpdatingItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;
        private final ProgressBar mProgressBar;

        ViewHolder(View itemView) {
            super(itemView);
            // Both views come from the camera_recycle_item_updating layout inflated above.
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mProgressBar = itemView.findViewById(R.id.progressBar1);
        }

        void update(UpdatingItem item) {
            mTvTitle.setText(item.getTitle());
            // The item's progress is set as it is; the bar's range comes from that layout.
            mProgressBar.setProgress(item.getProgress());
        }
    }
}
