/*
 * Generic RecyclerView adapter that leaves inflation and binding to subclasses: createBinding
 * supplies a ViewBinding for each holder, and bindItem fills it with items.get(position). The
 * items list and click listener are public fields set directly by the caller, who must also call
 * the notify methods after changing them.
 */
package com.solvivik.smart.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.listener.OnItemClick;

import java.util.List;

public abstract class BaseAdapter<V extends ViewBinding, T> extends RecyclerView.Adapter<BaseViewHolder<V>> {

    public List<T> items;
    public OnItemClick itemClickListener;

    /**
     * 加载Binding
     * 写法 return MyAdapterBinding.inflate(LayoutInflater.from(context));
     */
    public abstract V createBinding(Context context);

    /**
     *  加载Binding 绑定数据
     * @param binding ViewBinding
     * @param item 数据 T
     */
    public abstract void bindItem(V binding, T item);


    @NonNull
    @Override
    public BaseViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V binding = createBinding(parent.getContext());
        return new BaseViewHolder<>(binding.getRoot(), binding);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and items.get is never
        // reached.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<V> holder, int position) {

        if (itemClickListener != null) {
            // The position passed to onItemClick is the one captured when this holder was bound.
            // Holders bound while itemClickListener was null get no click handler.
            holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
        }
        V binding = holder.getBinding();
        binding.getRoot().getContext();
        bindItem(binding, items.get(position));
    }



    private void dispatchItemClick(int position, View view) {
        itemClickListener.onItemClick(view, position);
    }
}
