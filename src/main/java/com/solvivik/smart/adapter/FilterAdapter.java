/*
 * Lists filter names and highlights at most one of them by swapping the row background.
 * setSelectedPosition stores an index and redraws every row. convert compares each row's position
 * with that index. The starting value of -1 means nothing is selected.
 */
package com.solvivik.smart.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.tuya.R;

import org.jetbrains.annotations.NotNull;

public class FilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public int selectedPosition = -1; // 选中的位置

    public FilterAdapter() {
        super(R.layout.item_filter);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged(); // 刷新所有数据
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String filterName) {
        holder.setText(R.id.tvName, filterName);

        TextView tvFilterName = holder.getView(R.id.tvName);
        // 设置背景选择器
        tvFilterName.setBackgroundResource(selectedPosition == getItemPosition(filterName) ? R.drawable.filter_select : R.drawable.filter_normal);
    }
}
