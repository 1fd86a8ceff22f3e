/*
 * Shows the user's collected recipes as a paged list with pull-to-refresh and load-more, built on
 * the base class's adapter, pageInfo, mViewModel and binding. init sets up the list, the item
 * click handler and the LiveData observer in that order. Every refresh, including the one in
 * onResume, resets pageInfo and reloads. Results reach onDataChanged through the view model's
 * LiveData, and onDataChanged also shows or hides the included empty view, whose button click is
 * forwarded to a static listener.
 */
package com.solvivik.smart.recipe.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseFragmentRecyclerView;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.activity.RecipeDetailActivity;
import com.solvivik.smart.recipe.adapter.CollectedAdapter;
import com.solvivik.smart.recipe.databinding.FragmentCollectBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.viewmodel.RecipeCollectModel;

import java.util.List;

public class CollectedFragment extends BaseFragmentRecyclerView<FragmentCollectBinding,
        RecipeCollectModel, RecipeMenuRowsBean> {

    /**
     * The field is static, so every instance shares it and it outlives any one fragment. It stays
     * null until setEmptyPageListener is called, and until then a click on the empty view does
     * nothing.
     */
    public static EmptyPageListener emptyPageListener;

    public interface EmptyPageListener{
        void emptyRecommend();
    }

    public static void setEmptyPageListener(EmptyPageListener listener){
        emptyPageListener = listener;
    }

    @Override
    public FragmentCollectBinding getBinding(LayoutInflater inflater) {
        return FragmentCollectBinding.inflate(inflater);
    }

    @Override
    public BaseAdapter<RecipeMenuRowsBean> createRecycleViewAdapter() {
        return new CollectedAdapter(null, 0);
    }

    @Override
    public int createEmptyView() {
        return R.layout.recipe_collect_empty_data_view;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.refreshLayout;
    }

    @Override
    public void init() {
        initRecyclerView();
        initListener();
        initData();
    }

    public final void initData() {
        mViewModel.getCollectedRecipes().observe(this, this::onDataChanged);

        binding.includedEmpty.tvAddEmpty.setOnClickListener(v -> {
            if (emptyPageListener != null){
                emptyPageListener.emptyRecommend();
            }
        });
    }

    public final void initListener() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    public final void initRecyclerView() {
        initRecyclerAndAdapter(2);
        initRefreshLayout();
        initLoadMore();
    }

    @Override
    public int statusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void onRefresh() {
        // Resetting pageInfo before the query is built makes a refresh start over, while
        // onLoadMore reuses pageInfo as it stands.
        pageInfo.reset();
        mViewModel.loadCollectedRecipes(mViewModel.buildQueryParam(pageInfo,2,0));
    }

    @Override
    public void onLoadMore() {
        mViewModel.loadCollectedRecipes(mViewModel.buildQueryParam(pageInfo,2,0));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecipeMenuRowsBean itemAtPos = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (itemAtPos == null) return;
        startActivity(new Intent(getContext(), RecipeDetailActivity.class)
                .putExtra(Constant.KEY_RECIPE_ID, itemAtPos.getId() ));
    }

    private void onDataChanged(List list) {
        showDatas(list);
        // vis is 1 when there is no adapter or its data list is null or empty after showDatas, and
        // 0 otherwise. For example, with three items in the adapter, vis is 0 and the empty view
        // is GONE.
        int vis = adapter == null || adapter.getData() == null || adapter.getData().isEmpty() ? 1 : 0;
        binding.includedEmpty.getRoot().setVisibility(vis == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means recipes collected or removed elsewhere appear without a
        // manual pull.
        onRefresh();
    }
}
