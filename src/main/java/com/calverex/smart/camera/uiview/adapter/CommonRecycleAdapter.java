/*
 * Base RecyclerView adapter holding a raw item list. Subclasses decide how setItems fills it, and
 * the item count comes from that list.
 */
package com.calverex.smart.camera.uiview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CommonRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List mItems = null;

    public abstract void setItems(List items);

    @Override
    public int getItemCount() {
        // A list that has never been set counts as empty, so the adapter can be attached before
        // any data arrives.
        if (mItems == null) {
            return 0;
        } else {
            return mItems.size();
        }
    }
}
