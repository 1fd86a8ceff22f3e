/*
 * Binds step rows from plain image URL strings. Each row is labelled with its one-based step
 * number and shows either the rounded image with a delete control or an add-cover prompt.
 */
package com.solvivik.smart.recipe.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.utils.DpUtils;

import org.jetbrains.annotations.NotNull;

public class SqStepAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SqStepAdapter() {
        super(R.layout.item_sq_add_step);
        addChildClickViewIds(R.id.tv_add_step_cover);
        addChildClickViewIds(R.id.rl_delete);
        addChildClickViewIds(R.id.tv_delete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String item) {
        String stepName = getContext().getString(R.string.recipe_step) + (holder.getLayoutPosition() + 1);
        holder.setText(R.id.tv_step, stepName);
        // An empty URL returns before loading, so the add prompt is shown and no image request is
        // made for that row.
        boolean isEmpty = TextUtils.isEmpty(item);
        holder.setVisible(R.id.iv_recipe_cover, !isEmpty);
        holder.setVisible(R.id.tv_add_step_cover, isEmpty);
        holder.setVisible(R.id.rl_delete, !isEmpty);
        if (isEmpty) {
            return;
        }
        //加载图片
        ImageLoader.getInstance().loadRoundedCorners(item, holder.getView(R.id.iv_recipe_cover), DpUtils.dp2px(10));
    }
}
