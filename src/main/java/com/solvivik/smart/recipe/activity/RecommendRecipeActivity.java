/*
 * Lists recommended recipes in a paged, pull-to-refresh list and lets the user open a recipe's
 * details or collect it. Every load goes through queryMenu, with a parameter built from the shared
 * pageInfo and the recommend recipe type. The first load, a refresh and a successful collect all
 * reset pageInfo first, while load-more reuses it as the previous load left it. Results return
 * through the menu-rows LiveData into showDatas. A true collect result triggers a reload from the
 * first page, so the list reflects the change.
 */
package com.solvivik.smart.recipe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseRecyclerView;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.RecipeRecommendAdapter;
import com.solvivik.smart.recipe.databinding.ActivityRecommendRecipeBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.utils.MenuRecipeType;
import com.solvivik.smart.recipe.viewmodel.RecipeModel;

@Route(path = "/recipe/RecommendRecipeActivity")
public class RecommendRecipeActivity extends BaseRecyclerView<ActivityRecommendRecipeBinding, RecipeModel, RecipeMenuRowsBean> {

    @Override
    public String getToolBarTitle() {
        // Taken from the caller's "title" extra. It is null if the launching intent did not supply
        // one.
        return getIntent().getStringExtra("title");
    }

    @Override
    public ActivityRecommendRecipeBinding getBinding(LayoutInflater inflater) {
        return ActivityRecommendRecipeBinding.inflate(inflater);
    }

    @Override
    public void init() {
        initRecyclerView();
        initListener();
        // Reset before the first query so paging starts at the first page.
        pageInfo.reset();
        mViewModel.queryMenu(mViewModel.buildQueryParam(pageInfo, MenuRecipeType.RECOMMEND_RECIPE.getType()));
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        // The child-click handler fires for any clickable child view, so onCollectClick acts only
        // when the tapped view is the collect icon.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> this.onCollectClick(baseQuickAdapter, view, i));
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> this.onRecipeItemClick(baseQuickAdapter, view, i));
    }

    public final void initRecyclerView() {
        // 初始化 RecyclerView 和 Adapter。
        initRecyclerAndAdapter(2);
        initRefreshLayout();
        initLoadMore();

        mViewModel.getMenuRowsLiveData().observe(this, menuRows -> {
            showDatas(menuRows);
        }); // obtain the query results


        // Both observers are registered before init issues its first query, so that query's
        // results and any later collect result are received.
        mViewModel.getCollectResult().observe(this, state -> this.onReloadRequested(state));
    }

    /**
     * Handles a tap on the collect icon of an item.
     */
    private void onCollectClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_collect) {
            RecipeMenuRowsBean bean = (RecipeMenuRowsBean) adapter.getData().get(position);
            if (bean == null) {
                return;
            }
            // Only the recipe id is sent. The visible list updates afterwards through the
            // collect-result observer, which reloads page one.
            mViewModel.collectMenu(bean.getId());
        }
    }

    /**
     * Opens the recipe detail when the item is clicked.
     */
    private void onRecipeItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecipeMenuRowsBean bean = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (bean == null) {
            return;
        }
        startActivity(new Intent(this, RecipeDetailActivity.class)
                .putExtra(Constant.menuIdKey, bean.getId()));
    }

    /**
     * Reloads the list from the first page when the collect result is true.
     * @param reload collect result
     */
    private void onReloadRequested(Boolean reload) {
        // Only a true result reloads; false leaves the pages already shown untouched.
        if (reload) {
            pageInfo.reset();
            mViewModel.queryMenu(mViewModel.buildQueryParam(pageInfo, MenuRecipeType.RECOMMEND_RECIPE.getType()));
        }
    }

    @Override
    public void onLoadMore() {
        // pageInfo is not reset here, so the query continues from the paging state left by the
        // previous load.
        mViewModel.queryMenu(mViewModel.buildQueryParam(pageInfo, MenuRecipeType.RECOMMEND_RECIPE.getType()));
    }

    @Override
    public void onRefresh() {
        pageInfo.reset();
        mViewModel.queryMenu(mViewModel.buildQueryParam(pageInfo, MenuRecipeType.RECOMMEND_RECIPE.getType()));
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.refreshLayout;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return binding.recommendRecyclerView;
    }

    @Override
    public BaseAdapter<RecipeMenuRowsBean> createRecycleViewAdapter() {
        return new RecipeRecommendAdapter(null, 2);
    }


}
