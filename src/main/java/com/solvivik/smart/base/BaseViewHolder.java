/*
 * Holds a ViewBinding next to the RecyclerView item view, so adapters reach the item's views
 * through the typed binding instead of lookups.
 */
package com.solvivik.smart.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 基础 ViewHolder
 **/
public class BaseViewHolder <T extends ViewBinding> extends RecyclerView.ViewHolder{
    public T binding;

    public BaseViewHolder(@NonNull View itemView, T binding) {
        super(itemView);
        this.binding = binding;
    }
    public T getBinding() {
        return binding;
    }
}
