/*
 * Each row is a titled recipe category containing its own two-column grid of cards, backed by a
 * new EatAdapter. Tapping a card routes to /recipe/RecipeDetailActivity, passing the card's menu
 * id under Constant.menuIdKey.
 */
package com.solvivik.sq_home.adapter;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.module_sq_home.R;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.view.SpacesItemDecoration;
import com.solvivik.sq_home.bean.HomeDataBean;
import com.solvivik.sq_home.bean.HomeDataListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单
 */
public class FoodCategoryAdapter extends BaseQuickAdapter<HomeDataBean, BaseViewHolder> {

    public FoodCategoryAdapter() {
        super(R.layout.item_home_food_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeDataBean homeData) {
        holder.setText(R.id.tv_recommend, homeData.getTitle());
        RecyclerView rv = holder.getView(R.id.rv_pager);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rv.setLayoutManager(layoutManager);
        // Recycled rows reuse the same RecyclerView, so this check stops a new spacing decoration
        // from being stacked on every bind.
        if(rv.getItemDecorationCount()==0){
            rv.addItemDecoration(new SpacesItemDecoration(12, 30));
        }
        LinearLayout.LayoutParams rvLl = (LinearLayout.LayoutParams) rv.getLayoutParams();
        // All margins are reset on every bind. The 15dp top margin is applied only when the list
        // is null, so a recycled row never keeps it.
        rvLl.topMargin = 0;
        rvLl.rightMargin = 0;
        rvLl.leftMargin = 0;
        if(homeData.getList()==null){
            rvLl.topMargin = DpUtils.dp2px(15);
        }
        rv.setLayoutParams(rvLl);

        // A new adapter is created and attached on every bind, replacing the one from the row's
        // previous item.
        EatAdapter eatAdapter = new EatAdapter();

        List<HomeDataListBean> listBeanList = homeData.getList();
        // A null list becomes an empty one, so the grid shows no cards and can receive no clicks.
        eatAdapter.setNewInstance(listBeanList == null ? new ArrayList<>() : listBeanList);
        eatAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read from the bound category's list by position. Null entries are
            // ignored.
            HomeDataListBean dataListBean = homeData.getList().get(position);
            if (dataListBean == null) {
                return;
            }
            ARouter.getInstance().build("/recipe/RecipeDetailActivity")
                    .withString(Constant.menuIdKey, dataListBean.getMenuId()).navigation();
        });
        rv.setAdapter(eatAdapter);
    }
}
