/*
 * Paged list of all recipes with a horizontal strip of category chips and a filter popup. Filter
 * state lives in four lists (difficulty descriptions, category ids, product ids, cook times) that
 * buildQueryParam packs into a MenuQueryParam. Each load has fillQueryParam put the paging and the
 * ALL_RECIPE type into that param, then calls queryMenu, and results return through RecipeModel
 * LiveData. Tapping a chip narrows to that one category, the popup replaces the whole param, and a
 * successful collect reloads from page one. List, refresh and load-more hooks come from
 * BaseRecyclerView.
 */
package com.solvivik.smart.recipe.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseRecyclerView;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.AllRecipeAdapter;
import com.solvivik.smart.recipe.adapter.AllRecipeConditionAdapter;
import com.solvivik.smart.recipe.databinding.ActivityAllRecipeBinding;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.recipe.recipeBean.MenuQueryParam;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.utils.MenuRecipeType;
import com.solvivik.smart.recipe.viewmodel.RecipeModel;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/recipe/AllRecipeActivity")
public class AllRecipeActivity extends BaseRecyclerView<ActivityAllRecipeBinding, RecipeModel, RecipeMenuRowsBean> {
    public List<String> easyLevelDescList;
    public List<String> categoryIds;
    public List<String> productIds;
    public List<Integer> cookTimes;
    /**
     * Either rebuilt by buildQueryParam or replaced by the popup's param; the same object is
     * reused for every page load.
     */
    public MenuQueryParam queryParam;
    public AllRecipeConditionAdapter conditionAdapter;
    /**
     * Last loaded categories, handed to the filter popup.
     */
    public List<MenuCateGoryBean> categories;

    @Override
    public ActivityAllRecipeBinding getBinding(LayoutInflater inflater) {
        return ActivityAllRecipeBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        // The lists are created before buildQueryParam so the first param holds non-null lists.
        cookTimes = new ArrayList<>();
        easyLevelDescList = new ArrayList<>();
        categoryIds = new ArrayList<>();
        productIds = new ArrayList<>();
        categories = new ArrayList<>();

        toolBar.setLeftVisible(true);
        ImageView iv = toolbarView.findViewById(R.id.ivRight);
        iv.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.titleColor)));
        iv.setImageResource(R.drawable.icon_all_recipe_filter);

        // queryParam must exist before loadData, because loadRecipes passes it to fillQueryParam
        // and queryMenu.
        buildQueryParam();

        initAdapter();
        initListener();
        initData();
        loadData();

        binding.tvSearchedCount.setVisibility(View.GONE);

        StatusBarUtil.setToolbarStatusBarColor(this, R.color.main_bg);
    }

    public final void initAdapter() {

        conditionAdapter = new AllRecipeConditionAdapter(null);
        binding.conditionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.conditionRecyclerView.setAdapter(conditionAdapter);

        initRecyclerAndAdapter(1);
        initRefreshLayout();
        initLoadMore();
    }

    public final void initData() {

        mViewModel.getTotalLiveData().observe(this, this::showFoundCount);

        mViewModel.getMenuCategoryLiveData().observe(this, this::showConditions);

        mViewModel.getMenuRowsLiveData().observe(this, this::showDatas);

        // A collect result triggers reloadRecipes.
        mViewModel.getCollectResult().observe(this, this::reloadRecipes);

    }

    public final void initListener() {

        adapter.setOnItemClickListener((adapter, view, position) -> onRecipeClick(adapter, view, position));

        adapter.setOnItemChildClickListener((adapter, view, position) -> onCollectClick(adapter, view, position));

        conditionAdapter.setOnItemClickListener((adapter, view, position) -> onCategoryClick(adapter, view, position));
    }

    private void onCategoryClick(BaseQuickAdapter adapter, View view, int position) {
        MenuCateGoryBean menuCateGoryBean = (MenuCateGoryBean) adapter.getData().get(position);
        if (menuCateGoryBean == null) {
            return;
        }

        // Other chips are cleared before toggling, so at most one chip with an id stays selected.
        clearOtherSelections(menuCateGoryBean);

        boolean newSelected = !menuCateGoryBean.isSelected();
        menuCateGoryBean.setSelected(newSelected);

        conditionAdapter.notifyDataSetChanged();

        // If now selected, selectCategory makes this id the sole category filter; otherwise it clears it.
        selectCategory(menuCateGoryBean.getId(), menuCateGoryBean.isSelected());
    }

    private void onCollectClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_collect) {
            RecipeMenuRowsBean recipeMenuRowsBean = (RecipeMenuRowsBean) adapter.getData().get(position);

            if (recipeMenuRowsBean == null) {
                return;
            }

            // The list is not changed here; it reloads when the collect result arrives.
            mViewModel.collectMenu(recipeMenuRowsBean.getId());
        }
    }

    private void onRecipeClick(BaseQuickAdapter adapter, View view, int position) {
        RecipeMenuRowsBean recipeMenuRowsBean = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (recipeMenuRowsBean == null) {
            return;
        }

        startActivity(new Intent(this, RecipeDetailActivity.class)
                .putExtra(Constant.menuIdKey, recipeMenuRowsBean.getId()));
    }

    public final void loadData() {
        // Reloads recipes from page one and refetches the category chips.
        loadRecipes(true);
        mViewModel.loadMenuCategory();
    }

    private void showConditions(List<MenuCateGoryBean> list) {
        // Kept so the filter popup can show the current categories.
        this.categories = list;
        conditionAdapter.setNewInstance(list);
    }

    private void showFoundCount(String count) {
        // The span starts right after the searched_found prefix and is as long as count, so for
        // "12" it covers two characters.
        String text = String.format(getString(R.string.searched_found_count), count);
        binding.tvSearchedCount.setText(PartClickUtil.setSizeColorSpan(this, text, R.color.c_A0D9F6, 28,
                getString(R.string.searched_found).length(), getString(R.string.searched_found).length() + count.length(), 18));
    }

    @Override
    public void onRightClick(View view) {
        // The popup receives the current categories and param and reports the new choice to
        // onConditionsChanged.
        mViewModel.showFilterPopup(this, mViewModel.getHomeId(), categories, queryParam, this::onConditionsChanged);
    }

    private void onConditionsChanged(MenuQueryParam queryParam, List<MenuCateGoryBean> categories) {
        this.queryParam = queryParam;

        // The activity's lists now come from the popup's param, so later chip taps and refreshes
        // act on them.
        easyLevelDescList = queryParam.getEasyLevelDescList();
        categoryIds = queryParam.getCategoryIds();
        cookTimes = queryParam.getCookTimes();
        productIds = queryParam.getProductIds();
        conditionAdapter.setNewInstance(categories);
        conditionAdapter.notifyDataSetChanged();
        // Same as loadRecipes(true), but using the popup's new param.
        pageInfo.reset();
        mViewModel.fillQueryParam(pageInfo, MenuRecipeType.ALL_RECIPE.getType(), this.queryParam);
        mViewModel.queryMenu(this.queryParam);
    }

    private void reloadRecipes(Boolean success) {
        // A failed collect triggers no reload.
        if (success) {
            pageInfo.reset();
            mViewModel.fillQueryParam(pageInfo, MenuRecipeType.ALL_RECIPE.getType(), queryParam);
            mViewModel.queryMenu(queryParam);
        }
    }

    public final void selectCategory(String id, boolean selected) {
        // Clearing before adding leaves one id: with ["a","b"], tapping "c" gives ["c"].
        if (categoryIds != null && !categoryIds.isEmpty()) {
            categoryIds.clear();
        }

        if (selected) {
            this.categoryIds.add(id);
        }

        // A new param is built from the current lists, and the list restarts at page one.
        buildQueryParam();

        loadRecipes(true);
    }

    @Override
    public BaseAdapter<RecipeMenuRowsBean> createRecycleViewAdapter() {
        return new AllRecipeAdapter(null);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return binding.detailRecyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.refreshLayout;
    }

    @Override
    public void onRefresh() {

        // Refresh drops the category ids before reloading recipes and categories.
        if (categoryIds != null && !categoryIds.isEmpty()) {
            categoryIds.clear();
        }

        loadData();
    }

    @Override
    public void onLoadMore() {
        // pageInfo is not reset, so fillQueryParam uses its current page.
        loadRecipes(false);
    }

    public final void clearOtherSelections(MenuCateGoryBean menuCateGoryBean) {
        if (menuCateGoryBean == null) {
            return;
        }

        List<MenuCateGoryBean> menuCateGoryBeans = conditionAdapter.getData();
        for (MenuCateGoryBean it : menuCateGoryBeans) {
            // Entries with an empty id are never cleared.
            if (!TextUtils.isEmpty(it.getId()) && !TextUtils.equals(it.getId(), menuCateGoryBean.getId())) {
                it.setSelected(false);
            }
        }

    }

    public final void loadRecipes(boolean isRefresh) {
        if (isRefresh) {
            pageInfo.reset();
        }

        mViewModel.fillQueryParam(pageInfo, MenuRecipeType.ALL_RECIPE.getType(), queryParam);
        mViewModel.queryMenu(queryParam);
    }

    public final void buildQueryParam() {
        queryParam = new MenuQueryParam();
        queryParam.setEasyLevelDescList(easyLevelDescList);
        queryParam.setCookTimes(cookTimes);
        queryParam.setCategoryIds(categoryIds);
        queryParam.setProductIds(productIds);
    }
}
