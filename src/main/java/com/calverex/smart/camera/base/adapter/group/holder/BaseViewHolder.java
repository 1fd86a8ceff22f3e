/* A row of a grouped list: its views looked up once by id. */
package com.calverex.smart.camera.base.adapter.group.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Caches each view after its first findViewById; an id the row lacks stays null and is looked
     * up again on every call. The unchecked cast fails only where the caller assigns it to the
     * wrong view type.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
