/*
 * Shows DIY recipes grouped by creation day, newest day first, with a header row before each day.
 * Pages requested through loadDiyRecipes arrive via getDiyRecipes. onDataLoaded merges each page
 * with the rows already shown, after dropping the old headers, and rebuilds the sections with
 * buildSectionList. It then sets the load-more state from the page size of 10 and advances
 * pageInfo. A child click either edits the name and description in a popup, which saves and
 * reloads from the first page, or starts the recipe on a device chosen in SelectDeviceActivity.
 */
package com.solvivik.smart.recipe.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseSectionAdapter;
import com.solvivik.smart.page.BaseSectionFragmentRecyclerView;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.activity.SelectDeviceActivity;
import com.solvivik.smart.recipe.adapter.DiyRecipeAdapter;
import com.solvivik.smart.recipe.databinding.FragmentCollectBinding;
import com.solvivik.smart.recipe.recipeBean.DiyRecipeBean;
import com.solvivik.smart.recipe.view.ModifyInputPopupView;
import com.solvivik.smart.recipe.viewmodel.MyRecipeModel;
import com.solvivik.smart.recipe.viewmodel.RecipeModel;
import com.solvivik.smart.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DIY菜谱页面
 */
public class DiyRecipeFragment extends BaseSectionFragmentRecyclerView<FragmentCollectBinding, RecipeModel, DiyRecipeBean> {

    /**
     * Created in init and shared by the loaders, observers and popup callbacks.
     */
    public MyRecipeModel recipeModel;

    @Override
    public int statusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void init() {
        // The model comes first, then the adapter, then the listeners that use both.
        recipeModel = createNoShareModel(MyRecipeModel.class);
        initRecyclerView();
        initListener();
        initData();
        updateEmptyState(false);

    }

    public final void initData() {

        recipeModel.getDiyRecipes().observe(this, this::onDataLoaded);
    }

    private void onDataLoaded(List<DiyRecipeBean> beanList) {
        // Ignores data that arrives before the adapter exists. Stops the refresh spinner whatever
        // the result.
        if (adapter == null) return;
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // The first page replaces the list, and a null first page leaves the current rows in
        // place. Later pages are merged with the current rows, and the whole section list is
        // rebuilt.
        if (pageInfo.isFirstPage()) {
            if (beanList != null) {
                adapter.setNewInstance(buildSectionList(beanList,null));
            }
        } else if (beanList != null) {
            adapter.setNewInstance(buildSectionList(beanList,adapter.getData()));
        }

        // A page with fewer than 10 items is treated as the last one and takes the first call. A
        // full page or a null list takes the other call.
        if (beanList != null && beanList.size() < 10) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // pageInfo advances after every delivery, including the first page, so isFirstPage stays
        // false for later deliveries until a reset.
        pageInfo.nextPage();
        adapter.notifyDataSetChanged();
        updateEmptyState(adapter.getData().isEmpty());
    }

    @Override
    public void onResume() {
        super.onResume();
        pageInfo.reset();
        // Every resume reloads from the first page, so recipes changed in other screens show up.
        recipeModel.loadDiyRecipes(pageInfo.getPage());
    }

    public final void initListener() {
        recipeModel.getDeleteResult().observe(this,this::onReloadObserved);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onChildItemClick(adapter1,view,position));
    }

    private void onReloadObserved(Boolean aBoolean) {
        if (aBoolean) {
            pageInfo.reset();
            recipeModel.loadMenuRecipes(recipeModel.buildMenuQueryParam(pageInfo, 2, 1));
        }
    }

    private void onChildItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        int viewId = view.getId();
        // The edit icon opens a centred popup filled with the current name and description. Saving
        // resets pageInfo, so saveDiyMenu is given the first page.
        if (viewId == R.id.iv_edit) {
            DiyRecipeBean diyBean = (DiyRecipeBean) adapter.getData().get(position);
            XPopup.Builder builder = new XPopup.Builder(requireContext());
            builder.hasStatusBarShadow(false);
            builder.isDestroyOnDismiss(true);
            builder.hasShadowBg(true);
            builder.popupType(PopupType.Center);
            ModifyInputPopupView popupView = new ModifyInputPopupView(requireContext());
            builder.asCustom(popupView);
            popupView.popupInfo = popupView.popupInfo;
            popupView.setTitleAndHint(getString(R.string.edit_diy_recipe), diyBean.name, diyBean.description,
                    getString(R.string.recipe_name_hint),getString(R.string.recipe_description_hint));
            popupView.setListener(
                    (name, description) -> {
                        pageInfo.reset();
                        recipeModel.saveDiyMenu(diyBean.id, name, description, pageInfo.getPage());
                    }, null);
            popupView.show();
        } else if (viewId == R.id.btn_start) {
            DiyRecipeBean diyRecipeBean = (DiyRecipeBean) adapter.getData().get(position);
            Intent intent = new Intent(requireContext(), SelectDeviceActivity.class);
            intent.putExtra(Constant.typeKey, 3)
                    .putExtra(Constant.recipeNameKey, diyRecipeBean.name)
                    .putExtra(Constant.recipeStepKey, diyRecipeBean.diyPara)
                    .putExtra(Constant.isShowControlKey, 1)
                    .putExtra(Constant.menuIdKey, diyRecipeBean.id)
                    .putExtra("title", getString(R.string.recipe_select));

            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }


    @Override
    public BaseSectionAdapter<DiyRecipeBean> createRecycleViewAdapter() {
        return new DiyRecipeAdapter(null);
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
        recipeModel.loadDiyRecipes(pageInfo.getPage());
    }

    @Override
    public void onRefresh() {
        pageInfo.reset();
        recipeModel.loadDiyRecipes(pageInfo.getPage());
    }

    /**
     * Example: old rows [header, A at day 1 09:00, B at day 2 10:00] and new rows [C at day 2
     * 08:00] give the working list [A, B, C]. sortList keeps one timestamp per day, [A, B],
     * because C falls on B's day; reversed it becomes [B, A]. The result is [day 2 header, B, C,
     * day 1 header, A]. Rows keep their input order within a day.
     */
    public final List<DiyRecipeBean> buildSectionList(List<DiyRecipeBean> newData,List<DiyRecipeBean> oldData) {
        List<DiyRecipeBean> beanList = new ArrayList<>();
        if (oldData!= null && !oldData.isEmpty()) {
            for (DiyRecipeBean bean : oldData) {
                if(!bean.isHeader()){
                    beanList.add(bean);
                }
            }
        }
        beanList.addAll(newData);
        List<String> sortList = new ArrayList<>();
        List<DiyRecipeBean> data = new ArrayList<>();
        for (DiyRecipeBean bean : beanList) {
            if(!isAdd(sortList,String.valueOf(bean.createTime))){
                sortList.add(String.valueOf(bean.createTime));//将日期放入sortList，并且去重
            }
        }
        // The sort compares strings, so it matches numeric order only when all timestamps have the
        // same number of digits. Reversing puts the newest day first.
        Collections.sort(sortList);
        Collections.reverse(sortList);
        for (String str : sortList) {//给所有的食物添加时间划分标签
            // timeList only records whether this day's header has been added, so each day gets
            // exactly one header.
            List<DiyRecipeBean> timeList = new ArrayList<>();// 建个集合来放时间，这样就可以将不同日期分离，然后有不同日期共有就可以加一个时间标签
            for (DiyRecipeBean beans : beanList) {
                // Both bounds are inclusive and come from DateUtils for the day of the
                // representative timestamp str.
                if(Long.parseLong(String.valueOf(beans.createTime)) >= DateUtils.getStartOfDayMillis(str)
                        && Long.parseLong(String.valueOf(beans.createTime)) <=  DateUtils.getEndOfDayMillis(str)){
                    if(timeList.size() == 0){
                        // The header text is the formatted date, two spaces, then the weekday of
                        // the first matching row.
                        DiyRecipeBean bean = new DiyRecipeBean(true, DateUtils.formatDate(String.valueOf(beans.createTime))
                                + "  " + DateUtils.getWeekdayOfMillis(getContext(),String.valueOf(beans.createTime)));
                        data.add(bean);
                        timeList.add(bean);
                    }
                    data.add(beans);
                }

            }

        }
        return data;

    }

    /**
     * Returns true when date falls within the day of any timestamp already collected. This keeps
     * sortList to the first timestamp seen per day. An empty list gives false.
     */
    public final boolean isAdd( List<String> data,String date){
        boolean isAdd = false;
        for (String str : data) {
            if(Long.parseLong(date) >= DateUtils.getStartOfDayMillis(str)
                    && Long.parseLong(date) <=  DateUtils.getEndOfDayMillis(str)){
                isAdd = true;
                break;
            }
        }
        return isAdd;
    }
    public final void updateEmptyState(boolean isEmpty) {
    }
}
