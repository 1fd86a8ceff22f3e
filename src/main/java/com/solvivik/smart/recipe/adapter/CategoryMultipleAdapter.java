/*
 * Multiple-choice list of strings whose check icons are driven by a map from row position to
 * checked state.
 */
package com.solvivik.smart.recipe.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.recipe.R;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 功能描述：多选类Adapter
 *
 */
public class CategoryMultipleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Keyed by layout position. getSelectedStates returns this same map, so changes made through
     * it show only after a notify.
     */
    public Map<Integer, Boolean> selectedStates = new HashMap<>();
    public CategoryMultipleAdapter() {
        super(R.layout.item_category);
    }
    public Map<Integer, Boolean> getSelectedStates() {
        return selectedStates;
    }
    public void setSelectedStates(Map<Integer, Boolean> states) {
        // Keeps the caller's map object itself and binds every row again.
        this.selectedStates = states;
        notifyDataSetChanged();
    }
    @Override
    public void convert(@NotNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
        ImageView ivCheck = holder.findView(R.id.iv_check);
        // Positions missing from the map, or a null map, show the icon as not selected.
        if (selectedStates != null && selectedStates.containsKey(holder.getLayoutPosition())){
            boolean isChecked = selectedStates.get(holder.getLayoutPosition());
            ivCheck.setSelected(isChecked);
        } else {
            ivCheck.setSelected(false);
        }
    }
}
