/*
 * Multi-layout adapter built on BaseMultiItemQuickAdapter that picks each row's layout from the
 * item's MultiItemEntity type, with the load-more module attached for paging.
 */
package com.solvivik.smart.page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BaseMultiAdapter<V extends MultiItemEntity> extends BaseMultiItemQuickAdapter<V, BaseViewHolder> implements LoadMoreModule {

    public BaseMultiAdapter(@Nullable List<V> data) {
        super(data);
    }


    /**
     * Binds nothing here; subclasses fill the rows.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, V item) {

    }
}
