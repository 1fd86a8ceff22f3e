/*
 * A string adapter that inflates fragment_eat for each item. convert binds nothing, so every row
 * shows the layout exactly as inflated.
 */
package com.solvivik.sq_home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.module_sq_home.R;

/**
 * 菜单
 */
public class FoodCategoryItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FoodCategoryItemAdapter() {
        super(R.layout.fragment_eat);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String homeData) {
    }


}
