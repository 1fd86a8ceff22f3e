/*
 * The UI kit's plain text list: a row per string, inflated from the row layout that the caller
 * sets (its root a TextView), showing that string.
 */
package com.calverex.stencil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<String> mData = new ArrayList<>();
    /**
     * The row layout's resource id, 0 until setLayoutResId is called; it must be set before the
     * list first creates rows, since every row is inflated from it.
     */
    private int mLayoutResId;

    public TextAdapter(Context context) {
        mContext = context;
    }

    public void setLayoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public void setData(List<String> data) {
        // The strings are copied into the adapter's own list, so later changes to the caller's
        // list don't show until setData runs again; a null list leaves the adapter empty.
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false)) {
        };
    }

    /**
     * The row's root is cast to TextView, so a layout with any other root fails here when the row
     * is bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
