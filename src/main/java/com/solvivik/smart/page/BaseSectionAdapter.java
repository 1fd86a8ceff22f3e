/*
 * Section-grouped adapter with load-more support whose header and item binding do nothing, so
 * subclasses override convertHeader and convert to fill rows. The constructor hands the item
 * layout, header layout and initial list straight to the library base.
 */
package com.solvivik.smart.page;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BaseSectionAdapter<V extends SectionEntity> extends BaseSectionQuickAdapter<V, BaseViewHolder> implements LoadMoreModule {
    public BaseSectionAdapter(int layoutResId, int sectionHeadResId, List<V> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull V item) {
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, V v) {

    }
}
