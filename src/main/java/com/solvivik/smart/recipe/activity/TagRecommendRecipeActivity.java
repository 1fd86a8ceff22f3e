/*
 * Shows a paged, pull-to-refresh list of recipes for one tag, where the user can collect a recipe
 * or open its detail. init reads the tag id, sets up the list and observers, and then asks the
 * view model for the first page. Rows arrive through the menu-rows LiveData and go to showDatas.
 * Refresh and load-more keep pageNum in step with the view model, while a successful collect
 * reloads the first page for the tag.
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
import com.solvivik.smart.recipe.adapter.TagRecipeRecommendAdapter;
import com.solvivik.smart.recipe.databinding.ActivityRecommendRecipeBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.utils.MenuRecipeType;
import com.solvivik.smart.recipe.viewmodel.RecipeModel;

@Route(path = "/recipe/TagRecommendRecipeActivity")
public class TagRecommendRecipeActivity extends BaseRecyclerView<ActivityRecommendRecipeBinding, RecipeModel, RecipeMenuRowsBean> {
    /**
     * Page counter copied into the view model. It starts at 1, onRefresh resets it and onLoadMore
     * pre-increments it, so two load-mores after a refresh request page 3.
     */
    public int pageNum = 1;
    public String tagId;

    /**
     * Runs on each collect result. The Boolean is unboxed, so the LiveData must not emit null.
     * Only true reloads the first page for the tag, as a refresh does; false leaves the list as
     * it is.
     */
    private void requestRecipes(Boolean result) {
        if (result) {
            onRefresh();
        }
    }

    private void onCollectClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks from every registered child view arrive here, so the id check limits collect
        // handling to the collect icon.
        if (view.getId() == R.id.iv_collect) {
            RecipeMenuRowsBean item = (RecipeMenuRowsBean) adapter.getData().get(position);
            if (item == null) {
                return;
            }
            mViewModel.collectMenu(item.getId());
        }
    }

    private void openRecipeDetail(BaseQuickAdapter adapter, View view, int position) {
        // 获取数据项并跳转
        RecipeMenuRowsBean item = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (item == null) {
            return;
        }
        // The detail page receives the recipe id under Constant.menuIdKey.
        startActivity(new Intent(this, RecipeDetailActivity.class).putExtra(Constant.menuIdKey, item.getId()));
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onCollectClick(adapter, view, position);
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            openRecipeDetail(adapter, view, position);
        });

    }

    @Override
    public BaseAdapter<RecipeMenuRowsBean> createRecycleViewAdapter() {
        return new TagRecipeRecommendAdapter(null,2);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return binding.recommendRecyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.refreshLayout;
    }

    @Override
    public ActivityRecommendRecipeBinding getBinding(LayoutInflater inflater) {
        return ActivityRecommendRecipeBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        // The tag id is null when the extra is absent. It goes to the view model before the first
        // load is requested.
        tagId = getIntent().getStringExtra("tagId");
        initRecyclerView();
        initListener();
        pageInfo.reset();
         mViewModel.setTagId(tagId);
        mViewModel.loadMenuRows();
    }

    public final void initRecyclerView() {
        initRecyclerAndAdapter(2);
        initRefreshLayout();
        initLoadMore();
        mViewModel.getMenuRowsLiveData().observe(this, datas -> showDatas(datas));
        mViewModel.getCollectResult().observe(this, result -> requestRecipes(result));

    }

    @Override
    public void onLoadMore() {
        // Pre-increment moves pageNum before it is sent, so starting from 1 the first load-more
        // asks for page 2. pageInfo is not touched here.
        mViewModel.setPageNum(++pageNum);
        mViewModel.loadMenuRows();
    }

    @Override
    public void onRefresh() {
        // Both counters go back to the start, so the next load asks for page 1 again.
        pageInfo.reset();
        pageNum = 1;
        mViewModel.setPageNum(pageNum);
        mViewModel.loadMenuRows();
    }

}
