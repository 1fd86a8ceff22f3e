/*
 * Shows a two-column grid of weekly recipes and opens a recipe's detail page when one is tapped.
 * Rows come from the view model's menu-row LiveData. The fetch itself is triggered in onResume and
 * on pull-to-refresh, so the list reloads each time the page comes back to the foreground. init
 * builds the adapter first, then attaches the listeners that use it, then subscribes to data. A
 * scroll listener allows pull-to-refresh only while the grid sits at its top.
 */
package com.solvivik.smart.recipe.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.CollectedAdapter;
import com.solvivik.smart.recipe.databinding.ActivityRecipeTypeBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.viewmodel.RecipeWeekModel;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Recipe of the week page.
 */
@Route(path = "/recipe/RecipeWeekActivity")
public class RecipeWeekActivity extends BaseActivity<ActivityRecipeTypeBinding, RecipeWeekModel> {

    /**
     * Created in initRecyclerView. initListener and showWeekRecipes dereference it, so it must be
     * built before either runs.
     */
    public CollectedAdapter collectedAdapter;

    @Override
    public ActivityRecipeTypeBinding getBinding(LayoutInflater inflater) {
        return ActivityRecipeTypeBinding.inflate(inflater);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBarColor(this, R.color.recipe_bg);
        toolBar.setToolbarBackgroundColor(getResources().getColor(R.color.recipe_bg));

        initRecyclerView();
        initListener();
        initData();
    }

    public final void initData() {
        // This only subscribes. Rows arrive after loadPopularRows runs in onResume or on a
        // refresh.
        mViewModel.getMenuRows().observe(this, this::showWeekRecipes);
    }

    private void showWeekRecipes(List<RecipeMenuRowsBean> rows) {
        // A null list counts as empty: the grid is hidden and the item count set to 0, so size()
        // is never called on null.
        boolean isEmpty = rows == null || rows.isEmpty();
        collectedAdapter.setList(rows);
        binding.recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        collectedAdapter.setItemCount(isEmpty ? 0 : rows.size());
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.kd_recipe_of_the_week);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the observer registered in init receives
        // fresh rows each time the page is shown.
        mViewModel.loadPopularRows();
    }

    public final void initListener() {
        collectedAdapter.setOnItemClickListener(this::openRecipeDetail);
        binding.refreshLayout.setOnRefreshListener(this::onRefreshRecipes);
    }

    private void openRecipeDetail(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        RecipeMenuRowsBean menuRowsBean = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (menuRowsBean == null) {
            return;
        }
        startActivity(new Intent(this, RecipeDetailActivity.class)
                .putExtra(Constant.menuIdKey, menuRowsBean.getId()));
    }

    private void onRefreshRecipes() {
        // The spinner is cleared at once rather than when data arrives. New rows reach the grid
        // later through the LiveData observer.
        binding.refreshLayout.setRefreshing(false);
        mViewModel.loadPopularRows();
    }

    public final void initRecyclerView() {
        collectedAdapter = new CollectedAdapter(null, 3);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(collectedAdapter);
        collectedAdapter.setEmptyView(R.layout.empty_data_view);

        // Only allow pull-to-refresh while the list is scrolled to its top
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                // With no children the top is taken as 0, so an empty grid still permits refresh.
                // A first child partly scrolled off has a negative top, which disables refresh.
                int firstVisibleItemTopPosition = binding.recyclerView.getChildCount() == 0 ? 0 : binding.recyclerView.getChildAt(0).getTop();
                binding.refreshLayout.setEnabled(firstVisibleItemTopPosition >= 0 && !binding.recyclerView.canScrollVertically(-1));
            }
        });
    }
}
