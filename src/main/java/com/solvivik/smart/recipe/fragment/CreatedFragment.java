/*
 * Shows the user's created recipes as a paged list with pull-to-refresh and load-more. init
 * creates the MyRecipeModel first, then the list and adapter, then the click and delete observers,
 * then the rows observer. Resume, refresh and a successful delete all reset paging and request the
 * first page with the same query (buildMenuQueryParam with 2 and 1), and results come back through
 * getMenuRows into the base class's showDatas. A tap opens the editor for drafts or the detail
 * page for other recipes, a child-view click opens the operator page, and a long press asks before
 * deleting.
 */
package com.solvivik.smart.recipe.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseFragmentRecyclerView;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.activity.NewCreateRecipeActivity;
import com.solvivik.smart.recipe.activity.OperatorActivity;
import com.solvivik.smart.recipe.activity.RecipeDetailActivity;
import com.solvivik.smart.recipe.adapter.CreatedAdapter;
import com.solvivik.smart.recipe.databinding.FragmentCollectBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.viewmodel.MyRecipeModel;
import com.solvivik.smart.recipe.viewmodel.RecipeModel;
import com.solvivik.smart.utils.DialogUtil;

import java.util.List;

/**
 * 已创建菜谱页面
 */
public class CreatedFragment extends BaseFragmentRecyclerView<FragmentCollectBinding, RecipeModel, RecipeMenuRowsBean> {

    /**
     * Created in init and used by every loader and handler here, so none of them may run before
     * init.
     */
    public MyRecipeModel recipeModel;

    @Override
    public void init() {
        // The model must exist before the other init steps, because they call it. initListener
        // reads adapter, so it comes after initRecyclerView.
        recipeModel = createNoShareModel(MyRecipeModel.class);
        initRecyclerView();
        initListener();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from the first page on every resume makes changes made in the opened
        // activities show up when the user returns.
        pageInfo.reset();
        recipeModel.loadMenuRecipes(recipeModel.buildMenuQueryParam(pageInfo, 2, 1));
    }

    public final void initData() {

        // Bound to the fragment's lifecycle. Each emitted list is passed through showRecipes to
        // the base class.
        recipeModel.getMenuRows().observe(this, this::showRecipes);
    }

    /**
     * 列表数据推送到页面
     *
     */
    private void showRecipes(List<RecipeMenuRowsBean> beanList) {
        showDatas(beanList);
    }

    public final void initListener() {

        // A true delete result triggers a full reload from the first page. A false result leaves
        // the list as it is.
        recipeModel.getDeleteResult().observe(this,this::onReloadObserved);

        adapter.setOnItemChildClickListener((adapter1, view, position) -> openOperatorPage(adapter1,view,position) );

        adapter.setOnItemClickListener((adapter1, view, position) ->
                onRecipeItemClick(adapter1,view,position)
        );

        // A long press on row i starts the delete confirmation for that row.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                showDeleteDialog(i);
                return true;
            }
        });
    }

    private void onReloadObserved(Boolean aBoolean) {
        if (aBoolean) {
            pageInfo.reset();
            recipeModel.loadMenuRecipes(recipeModel.buildMenuQueryParam(pageInfo, 2, 1));
        }
    }

    private void openOperatorPage(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The cast depends on the adapter holding RecipeMenuRowsBean rows, which CreatedAdapter
        // supplies.
        RecipeMenuRowsBean bean = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (bean == null) {
            return;
        }
        // Passes typeKey 2, recipeTypeKey 2 and the whole bean, so the operator page gets the full
        // row and not only its id.
        startActivity(new Intent(getContext(), OperatorActivity.class).
                putExtra(Constant.typeKey, 2).
                putExtra(Constant.recipeTypeKey, 2).
                putExtra(Constant.recipeDetailKey, bean));

    }

    private void onRecipeItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        RecipeMenuRowsBean bean = (RecipeMenuRowsBean)adapter.getData().get(position);
        if (bean == null) {
            return;
        }
        // Status 1 is the draft case. It reopens the editor with the full bean and recipeTypeKey
        // 2, while any other status opens the detail page with only the id.
        if (bean.getReleaseStatus() == 1) {//草稿
            Intent intent = new Intent(getContext(), NewCreateRecipeActivity.class);
            intent.putExtra(Constant.recipeDetailKey, bean);
            intent.putExtra(Constant.recipeTypeKey, 2);
            startActivity(intent);
        } else {
            startActivity(new Intent(getContext(), RecipeDetailActivity.class).
                    putExtra(Constant.menuIdKey, bean.getId()));
        }
    }



    /**
     * Returns silently when the list is empty or the row is null. The id is read before the dialog
     * opens, so confirming deletes the row that was long-pressed.
     */
    public final void showDeleteDialog(int position) {
        if (adapter.getData().isEmpty()) return;
        if (adapter.getData().get(position) == null) return;

        String recipeId = adapter.getData().get(position).getId();

        DialogUtil.showConfirmDialog((AppCompatActivity) requireActivity(),
                getString(R.string.recipe_delete_title),
                getString(R.string.recipe_delete_msg), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        // The outcome arrives through getDeleteResult, which initListener observes
                        // to reload the list.
                        recipeModel.deleteDiyMenu(recipeId);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public BaseAdapter<RecipeMenuRowsBean> createRecycleViewAdapter() {
        // Starts with no data. Rows are supplied later through showDatas.
        return new CreatedAdapter(null);
    }

    @Override
    public FragmentCollectBinding getBinding(LayoutInflater inflater) {
        return FragmentCollectBinding.inflate(inflater);
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.refreshLayout;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return binding.recyclerView;
    }

    public final void initRecyclerView() {
        initRecyclerAndAdapter(1);
        initRefreshLayout();
        initLoadMore();

    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh and onResume, this does not reset pageInfo, so the request uses
        // whatever page pageInfo currently holds.
        recipeModel.loadMenuRecipes(recipeModel.buildMenuQueryParam(pageInfo, 2, 1));
    }

    @Override
    public void onRefresh() {
        pageInfo.reset();
        recipeModel.loadMenuRecipes(recipeModel.buildMenuQueryParam(pageInfo, 2, 1));
    }
}
