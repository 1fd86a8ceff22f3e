/*
 * Single-layout list adapter built on BaseQuickAdapter with the load-more module attached, so
 * getLoadMoreModule() works on it.
 */
package com.solvivik.smart.page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BaseAdapter<V> extends BaseQuickAdapter<V, BaseViewHolder> implements LoadMoreModule {

    public BaseAdapter(int layoutResId, @Nullable List<V> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Binds nothing, so rows show the inflated layout unchanged unless a subclass overrides this.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, V item) {

    }
}
