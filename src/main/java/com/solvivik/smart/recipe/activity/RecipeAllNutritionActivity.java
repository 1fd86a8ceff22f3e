/*
 * Lists every nutrition entry of a recipe from a list handed over in the launching intent, with
 * the toolbar title also taken from the intent. Nothing is fetched: init reads the list and builds
 * the adapter through the base recycler class, which calls back for the adapter, the RecyclerView
 * and the optional swipe layout. Refresh and load-more are no-ops because the full list arrives up
 * front.
 */
package com.solvivik.smart.recipe.activity;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseRecyclerView;
import com.solvivik.smart.recipe.adapter.RecipeNutritionAdapter;
import com.solvivik.smart.recipe.databinding.ActivityAllNutritionBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuNutritionBean;
import com.solvivik.smart.recipe.viewmodel.RecipeModel;

import java.util.List;

@Route(path = "/recipe/RecipeAllNutritionActivity")
public class RecipeAllNutritionActivity extends BaseRecyclerView<ActivityAllNutritionBinding, RecipeModel, RecipeMenuNutritionBean> {
    public List<RecipeMenuNutritionBean> nutritionList;

    @Override
    public ActivityAllNutritionBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityAllNutritionBinding.inflate(layoutInflater);
    }

    @Override
    public BaseAdapter<RecipeMenuNutritionBean> createRecycleViewAdapter() {
        // Reads nutritionList, so init must assign it before initAdapter triggers this; the list
        // comes straight from the intent.
        return new RecipeNutritionAdapter(nutritionList);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        // No swipe layout is supplied, so there is no pull-to-refresh view.
        return null;
    }

    @Override
    public String getToolBarTitle() {
        // Null when the launcher omits the title extra.
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        // Unchecked cast of the serialized extra; it is null when the extra is absent.
        nutritionList = (List<RecipeMenuNutritionBean>) getIntent().getSerializableExtra(Constant.nutrientDataKey);
        initAdapter();
    }

    public final void initAdapter() {//营养成分
        initRecyclerAndAdapter(1);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
