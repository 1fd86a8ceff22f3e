/*
 * Displays ProgressItem rows as a ProgressBar with a text label. The delegate claims rows by type,
 * inflates the progress layout and, on bind, passes the item to ViewHolder.update, which copies
 * its progress value and its text into the views. The holder stores the listener it is given but
 * attaches no click handler.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.ProgressItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class ProgressBarItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * Only the inflater is kept, since binding needs no Context.
     */
    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    public ProgressBarItemDelegate(Context context, OnItemOperateListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_progress, parent, false), mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // This type test is what makes the cast in onBindViewHolder hold.
        return items.get(position) instanceof ProgressItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ProgressItem item = (ProgressItem) items.get(position);
        // Payloads are ignored; every bind sets both views.
        holder.update(item);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        ProgressBar progressBar;
        TextView textView;
        /**
         * The last item given to update, stored even when it is null.
         */
        ProgressItem curItem;

        public ViewHolder(View itemView, OnItemOperateListener mListener) {
            super(itemView);
            textView = itemView.findViewById(R.id.setting_item_text);
            progressBar = itemView.findViewById(R.id.setting_item_progress);
            this.mListener = mListener;
        }

        public void update(ProgressItem item) {
            this.curItem = item;
            // A null item leaves both views showing their previous values.
            if (item != null) {
                // Each view is null-checked because findViewById returns null when the layout has
                // no view with that id.
                if (this.progressBar != null) {
                    // The value is passed as it is, and ProgressBar clamps it to its own min to
                    // max range.
                    progressBar.setProgress(item.getProgress());
                }
                if (this.textView != null) {
                    this.textView.setText(item.getText());
                }
            }
        }
    }
}
