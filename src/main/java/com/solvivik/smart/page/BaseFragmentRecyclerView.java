/*
 * Paged list base over a BaseFragment: the single-type twin of BaseFragmentMultiRecyclerView (same paging, refresh and
 * load-more steps) for callers whose adapter is a page.BaseAdapter of any item type.
 */
package com.solvivik.smart.page;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.view.SpacesItemDecoration;
import com.solvivik.smart.view.StaggeredDividerItemDecoration;
import com.solvivik.tuya.R;

import java.util.Collection;

/**
 * Subclasses first call initRecyclerAndAdapter, which fills recyclerView, swipeRefreshLayout and
 * adapter. They then call initRefreshLayout and initLoadMore, since both do nothing while those
 * fields are null. onRefresh and onLoadMore fetch a page and hand it to showDatas, which places
 * the rows and advances pageInfo.
 */
public abstract class BaseFragmentRecyclerView<T extends ViewBinding, M extends BaseViewModel, V>
        extends BaseFragment<T, M> {

    /**
     * refresh resets this, and showDatas reads isFirstPage and then calls nextPage. Together they
     * decide whether rows are replaced or appended.
     */
    public PageInfo pageInfo = new PageInfo();
    public BaseAdapter<V> adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /** Pinned posts head the list: the first page then adds its rows below them. */
    public boolean kdTopTopic;

    public void setKdTopTopic(boolean kdTopTopic) {
        this.kdTopTopic = kdTopTopic;
    }


    /**
     * Turning off nested scrolling hands scrolling to an enclosing scroll container. Fixed size is
     * false because the item count changes as pages arrive.
     */
    private void setScroolData(){
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
    }

    //指定adapter的空布局
    public int createEmptyView() {
        return R.layout.empty_data_view;
    }

    public abstract RecyclerView createRecyclerView();

    public abstract SwipeRefreshLayout createSwipeRefresh();

    public abstract BaseAdapter<V> createRecycleViewAdapter();

    public abstract void onLoadMore();

    public abstract void onRefresh();

    //加载更多的视图, null 时用列表自带的
    public BaseLoadMoreView customLoadMoreView() {
        return null;
    }

    /**
     * The listener calls onLoadMore directly without resetting pageInfo, so the subclass fetches
     * the page after the last one shown.
     */
    public void initLoadMore() {
        if (adapter != null){
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            if (customLoadMoreView() != null) adapter.getLoadMoreModule().setLoadMoreView(customLoadMoreView());
        }
        if (adapter != null){
            adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }

    }

    public void initRecyclerAndAdapter(int Orientation) {
        // The single argument becomes gridType, and the orientation is fixed at 1, which is
        // RecyclerView.VERTICAL. For example, passing 2 gives a vertical two-column grid.
        initRecyclerAndAdapter(1, Orientation);
    }

    public void initRefreshLayout() {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setColorSchemeColors( Color.rgb(47, 223, 189));
        // A swipe goes through refresh rather than onRefresh, so paging is reset before the
        // reload.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    //列表项之间的纵向间距(dp)
    public void setVerticalDecoration(int space) {
        if (recyclerView != null) recyclerView.addItemDecoration(new SpacesItemDecoration(0, space));
    }

    //一页加载结束: 收起下拉刷新
    public void loadMoreFinish() {
        // This only stops the spinner and leaves load-more state to showDatas.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Load-more is disabled during the reload so that reaching the list's end can't call
     * onLoadMore for a stale page. pageInfo is reset before onRefresh so that showDatas sees the
     * first page and replaces the rows.
     */
    public void refresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (adapter != null) adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageInfo.reset();
        onRefresh();
    }

    public void showDatas(@NonNull Collection<? extends V> datas) {
        showDatas(datas, false);
    }

    /**
     * gridType 1 gives a linear list in Orientation, and 2 gives a two-column grid. Any other
     * value gives a vertical two-column staggered grid that ignores Orientation. If
     * createRecyclerView returns null, adapter stays null and the later setup steps do nothing.
     */
    public void initRecyclerAndAdapter(int Orientation, int gridType) {
        recyclerView = createRecyclerView();
        swipeRefreshLayout = createSwipeRefresh();
        if (recyclerView == null) return;
        //设置嵌套滚动数据
        setScroolData();
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // With change animations off, notifyDataSetChanged in showDatas doesn't cross-fade rebound
        // rows.
        itemAnimator.setSupportsChangeAnimations(false);
        if (gridType == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), Orientation, false));
        } else if (gridType == 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, Orientation, false));
            recyclerView.addItemDecoration(new SpacesItemDecoration(14, 15));
        }else {
            StaggeredGridLayoutManager  mLayoutManager = new StaggeredGridLayoutManager (2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView .setLayoutManager(mLayoutManager);
            recyclerView .addItemDecoration(new StaggeredDividerItemDecoration(getContext(), 10, 2));
        }
        adapter = createRecycleViewAdapter();
        if (adapter == null) return;
        //关闭item动画
        adapter.setAnimationEnable(false);
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * On the first page without kdTopTopic the rows are replaced; in every other case they are
     * appended. With kdTopTopic set, even the first page lands below the pinned rows already in
     * the adapter.
     */
    public void showDatas(@NonNull Collection<? extends V> datas, boolean notHadFinish) {
        if (adapter == null) return;
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        if (pageInfo.isFirstPage() && !kdTopTopic) {
            if (datas != null) {
                adapter.replaceData(datas);
            }
        } else {
            adapter.addData(datas);
        }

        // 不足一页(10条)时视为没有更多数据
        if (datas != null && datas.size() < 10) {
            // For example, 7 rows end loading with the end footer hidden, while 10 rows call
            // loadMoreComplete so another page can load. When notHadFinish is set, a
            // SimpleLoadMoreView replaces the custom footer.
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (notHadFinish) {
                adapter.getLoadMoreModule().setLoadMoreView(new SimpleLoadMoreView());
            }
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The page advances after every call, including a short last page.
        pageInfo.nextPage();
        // This rebinds the whole list after the replace or append.
        adapter.notifyDataSetChanged();
        //指定adapter的空布局
        adapter.setEmptyView(createEmptyView());
    }
}
