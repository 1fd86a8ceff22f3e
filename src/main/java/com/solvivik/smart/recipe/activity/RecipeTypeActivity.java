/*
 * Paged recipe list for one category, whose id comes from the Intent extra
 * Constant.recipeTypeIdKey and whose toolbar title comes from the "title" extra. loadRecipes is
 * the single query path: refresh, resume and first load reset pageInfo to page one, while
 * load-more continues from the current page. Results arrive through the view model's getMenuRows
 * LiveData and go to the base showDatas; tapping an item opens RecipeDetailActivity with that
 * recipe's id.
 */
package com.solvivik.smart.recipe.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseRecyclerView;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.CollectedAdapter;
import com.solvivik.smart.recipe.databinding.ActivityRecipeTypeBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.viewmodel.RecipeTypeModel;
import com.solvivik.smart.utils.StatusBarUtil;

import org.jetbrains.annotations.NotNull;

@Route(path = "/recipe/RecipeTypeActivity")
public class RecipeTypeActivity extends BaseRecyclerView<ActivityRecipeTypeBinding, RecipeTypeModel, RecipeMenuRowsBean> {
    public String typeId;

    @Override
    public ActivityRecipeTypeBinding getBinding(LayoutInflater inflater) {
        return ActivityRecipeTypeBinding.inflate(inflater);
    }

    @Override
    public void onLoadMore() {
        loadRecipes(false);
    }

    @Override
    public void onRefresh() {
        loadRecipes(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded from page one each time,
        // including the first appearance.
        loadRecipes(true);
    }

    public final void loadRecipes(boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh resets paging; load-more reuses pageInfo as the base class advanced
            // it.
            pageInfo.reset();
        }
        // typeId may be null if the extra was missing; it is passed through unchecked.
        mViewModel.loadMenuRows(mViewModel.buildCategoryQuery(pageInfo, typeId));
    }

    @Override
    public BaseAdapter<RecipeMenuRowsBean> createRecycleViewAdapter() {
        // The second argument 3 selects a CollectedAdapter variant whose meaning is defined inside
        // that adapter.
        return new CollectedAdapter(null, 3);
    }

    @Override
    public RecyclerView createRecyclerView() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                // With no children the top counts as 0, so refresh stays possible on an empty
                // list.
                int topRowVerticalPosition = binding.recyclerView.getChildCount() == 0 ? 0 : binding.recyclerView.getChildAt(0).getTop();

                // Pull-to-refresh is enabled only while the first row's top is at or below the
                // list top and the list cannot scroll up, so upward scrolling mid-list is not
                // taken as a refresh gesture.
                binding.refreshLayout.setEnabled(topRowVerticalPosition >= 0 && !binding.recyclerView.canScrollVertically(-1));
            }
        });
        return binding.recyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.refreshLayout;
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        //状态栏背景色模式修改
        StatusBarUtil.setToolbarStatusBarColor(this, R.color.recipe_bg);
        toolBar.setToolbarBackgroundColor(getResources().getColor(R.color.recipe_bg));

        // Read before initRecyclerView and before onResume's first loadRecipes, which uses it.
        typeId = getIntent().getStringExtra(Constant.recipeTypeIdKey);
        initRecyclerView();
        initListener();
        initData();
    }

    public final void initData() {
        mViewModel.getMenuRows().observe(this, recipeMenuRowsBeanList -> {
            super.showDatas(recipeMenuRowsBeanList);
        });
    }

    public final void initListener() {
        adapter.setOnItemClickListener(this::onItemClick);// 跳转食谱详情
    }

    public final void initRecyclerView() {
        initRecyclerAndAdapter(2);
        initRefreshLayout();
        initLoadMore();
    }

    /**
     * 跳转食谱详情
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecipeMenuRowsBean itemData = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (itemData == null) return;
        startActivity(new Intent(this, RecipeDetailActivity.class).putExtra(Constant.menuIdKey, itemData.getId()));
    }
}
