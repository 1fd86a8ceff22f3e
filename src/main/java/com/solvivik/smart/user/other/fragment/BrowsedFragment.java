/*
 * Shows one type of browsing history as a paged list grouped under per-day headers. The type is
 * "posts"; any other value gets the recipes empty text. init wires the list, refresh and
 * load-more, attaches the LiveData observer and requests the first page. onRefresh and onLoadMore
 * move the shared pageInfo and request again. Every result returns through onRecordsLoaded, which
 * ignores results tagged with another type, rebuilds the whole sectioned list and toggles the
 * empty layout.
 */
package com.solvivik.smart.user.other.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.FragmentBrowsedBinding;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseSectionAdapter;
import com.solvivik.smart.page.BaseSectionFragmentRecyclerView;
import com.solvivik.smart.post.detail.PostDetailActivity;
import com.solvivik.smart.user.other.adapter.BrowsedAdapter;
import com.solvivik.smart.user.other.bean.BrowsedRecordBean;
import com.solvivik.smart.user.other.viewmodel.BrowsedViewModel;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * @Describe 浏览记录的Fragment
 */
public class BrowsedFragment extends BaseSectionFragmentRecyclerView<FragmentBrowsedBinding, BrowsedViewModel, BrowsedRecordBean> {

    /**
     * Selects the endpoint, the empty text and the detail screen. Only "posts" and "recipes" lead
     * to requests and navigation. It is kept in the arguments, so a fragment the system recreates
     * takes it back in init.
     */
    public String type;

    public BrowsedFragment() {
    }

    public BrowsedFragment(String type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    public int statusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void init() {
        type = getArguments().getString("type");
        binding.tvEmpty.setText(type.equals("posts") ?
                getString(R.string.browsed_posts_empty) : getString(R.string.browsed_recipes_empty));
        initRecyclerView();
        initLoadMore();
        initListener();
        initData();
        // The empty layout stays hidden while the first page loads. The real state is set once
        // results arrive.
        setEmptyState(false);
        // The page is reset before the request so that the response is handled as the first page
        // and replaces the list.
        pageInfo.reset();
        mViewModel.loadRecords(type, pageInfo.getPage());
    }

    public final void initData() {
        mViewModel.getRecordsLiveData().observe(this, this::onRecordsLoaded);
    }

    @Override
    public void onRefresh() {
        pageInfo.reset();
        mViewModel.loadRecords(type, pageInfo.getPage());
    }

    @Override
    public void onLoadMore() {
        pageInfo.nextPage();
        mViewModel.loadRecords(type, pageInfo.getPage());
    }

    @Override
    public FragmentBrowsedBinding getBinding(LayoutInflater inflater) {
        return FragmentBrowsedBinding.inflate(inflater);
    }

    public final void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    public final void initRecyclerView() {
        initRecyclerAndAdapter(1);
        initRefreshLayout();
        initLoadMore();
    }


    @Override
    public RecyclerView createRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.refreshLayout;
    }

    /**
     * The map holds "type" and "data" as put by the view model. Results tagged with a different
     * type are ignored entirely, including the empty-state update.
     */
    private void onRecordsLoaded(Map map) {
        if (adapter == null) {
            return;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        if (type.equals(map.get("type"))) {
            List<BrowsedRecordBean> list = (List<BrowsedRecordBean>) map.get("data");
            // On the first page, the list is built from the new records alone and replaces what
            // was shown. A null list leaves the old data in place.
            if (pageInfo.isFirstPage()) {
                if (list != null) {
                    adapter.setNewInstance(buildSectionList(list, null));
                }
            } else {
                // Later pages merge: the old items, minus their headers, are joined with the new
                // records and regrouped. A day split across two pages therefore still gets a
                // single header.
                adapter.setNewInstance(buildSectionList(list, adapter.getData()));
            }
            // A page shorter than the 10 requested takes the loadMoreEnd(true) branch. A full or null
            // list calls loadMoreComplete instead.
            if (list != null && list.size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            adapter.notifyDataSetChanged();
            // The empty state follows the adapter's final data. An error arrives as an empty list,
            // so an error on the first page also shows the empty layout.
            setEmptyState(adapter.getData().isEmpty());
        }
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Positions count header rows too. A header built by the two-argument constructor has a
        // null secondId, so tapping it lands in the toast branch.
        BrowsedRecordBean item = ((BrowsedRecordBean) this.adapter.getData().get(position));
        if (item != null && !TextUtils.isEmpty(item.secondId)) {
            if (type.equals("posts")) {
                startActivity(new Intent(getActivity(), PostDetailActivity.class).putExtra("post_id", item.secondId));
            } else if (type.equals("recipes")) {
                ARouter.getInstance().build("/recipe/RecipeDetailActivity")
                        .withString(Constant.menuIdKey, item.secondId).navigation();
            }
        } else {
            ToastUtil.showMessageToast(getContext(), getString(R.string.post_detail_empty));
        }
    }

    public final void setEmptyState(boolean isEmpty) {
        binding.recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.llEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public BaseSectionAdapter<BrowsedRecordBean> createRecycleViewAdapter() {
        return new BrowsedAdapter(null);
    }

    /**
     * Regroups records by calendar day: each day gets one header followed by its records in input
     * order. Days are ordered by the string order of their key, reversed. For millisecond values
     * with the same digit count, this puts the newest day first. Example: keys "1000" and "5000"
     * sort to ["1000", "5000"] and reverse to ["5000", "1000"].
     */
    public final List<BrowsedRecordBean> buildSectionList(List<BrowsedRecordBean> allList, List<BrowsedRecordBean> oldList) {
        //所有记录
        List<BrowsedRecordBean> allListNew = new ArrayList<>();

        if (oldList != null && !oldList.isEmpty()) {
            //过滤头部
            for (BrowsedRecordBean user : oldList) {
                if (!user.isHeader()) {
                    allListNew.add(user);
                }
            }
        }
        //之前的 + 现在的
        allListNew.addAll(allList);
        //所有时间对应的key
        List<String> timeKeys = new ArrayList<>();
        //分组后的记录
        List<BrowsedRecordBean> partList = new ArrayList<>();
        for (BrowsedRecordBean recordBean : allListNew) {
            //时间去重
            if (!isAdd(timeKeys, String.valueOf(recordBean.time))) {
                timeKeys.add(String.valueOf(recordBean.time));
            }
        }

        Collections.sort(timeKeys);
        Collections.reverse(timeKeys);

        for (String key : timeKeys) {
            //当天是否已添加header
            List<BrowsedRecordBean> tempList = new ArrayList<>();
            // Every key rescans all records, so the work grows with days times records.
            for (BrowsedRecordBean recordBean : allListNew) {
                //判断是否在key对应的时间内对应的记录
                if (Long.parseLong(String.valueOf(recordBean.time))
                        >= DateUtils.getStartOfDayMillis(key)
                        && Long.parseLong(String.valueOf(recordBean.time))
                        <= DateUtils.getEndOfDayMillis(key)) {
                    if (tempList.size() == 0) {
                        //添加header
                        BrowsedRecordBean header = new BrowsedRecordBean(true, DateUtils.formatDate(String.valueOf(recordBean.time)) + "  " + DateUtils.getWeekdayOfMillis(getContext(), String.valueOf(recordBean.time)));
                        partList.add(header);
                        tempList.add(header);
                    }
                    //添加item
                    partList.add(recordBean);
                }
            }

        }

        return partList;

    }

    /**
     * Returns true when quenceTime falls between the start and end of the day of any key. An empty
     * key list returns false.
     */
    public final boolean isAdd(List<String> timeKeys, String quenceTime) {
        for (String key : timeKeys) {
            if (Long.parseLong(quenceTime) >= DateUtils.getStartOfDayMillis(key) &&
                    Long.parseLong(quenceTime) <= DateUtils.getEndOfDayMillis(key)) {
                return true;
            }
        }
        return false;
    }
}
