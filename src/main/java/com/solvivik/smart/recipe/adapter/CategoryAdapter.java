/*
 * Single-choice list of strings in which one row's check icon is marked, chosen by position.
 */
package com.solvivik.smart.recipe.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.recipe.R;

import org.jetbrains.annotations.NotNull;

/**
 * 功能描述：单选类Adapter
 */
public class CategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * NO_POSITION means nothing is selected, because no row's layout position equals it.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public CategoryAdapter() {
        super(R.layout.item_category);
    }
    /**
     * 获取当前选中的位置
     * @return 选中位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
    /**
     * 设置选中的位置
     * @param position 要选中的位置
     */
    public void setSelectedPosition(int position) {
        // Every row is bound again, so the old mark clears and the new one shows.
        selectedPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public void convert(@NotNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
        ImageView ivCheck = holder.findView(R.id.iv_check);
        // Selection follows position, not text, so the mark stays on the same index if the data
        // list changes.
        boolean isSelected = selectedPosition == holder.getLayoutPosition();
        ivCheck.setSelected(isSelected);
    }
}
