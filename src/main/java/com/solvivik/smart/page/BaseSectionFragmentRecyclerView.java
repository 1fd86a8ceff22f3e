/*
 * Paged list base over a BaseFragment whose rows come in sections (a header row, then its items):
 * the section twin of BaseFragmentRecyclerView (same paging, refresh and load-more steps) for a
 * page.BaseSectionAdapter.
 */
package com.solvivik.smart.page;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewModel;

/**
 * Unlike the activity base, initRefreshLayout here doesn't create the swipe layout; it uses the
 * field set by initRecyclerAndAdapter, so call that first, then initRefreshLayout and
 * initLoadMore.
 */
public abstract class BaseSectionFragmentRecyclerView<T extends ViewBinding, M extends BaseViewModel, V extends SectionEntity>
        extends BaseFragment<T, M> {

    public PageInfo pageInfo = new PageInfo();
    public BaseSectionAdapter<V> adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public abstract RecyclerView createRecyclerView();

    public abstract SwipeRefreshLayout createSwipeRefresh();

    public abstract BaseSectionAdapter<V> createRecycleViewAdapter();

    public abstract void onLoadMore();

    public abstract void onRefresh();

    /**
     * Needs the adapter created by initRecyclerAndAdapter; before that it does nothing.
     */
    public void initLoadMore() {
        if (adapter == null) return;
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Always builds a linear list from getContext(), so it must run while the fragment is
     * attached. A null recycler or adapter stops setup early.
     */
    public void initRecyclerAndAdapter(int orientation) {
        recyclerView = createRecyclerView();
        swipeRefreshLayout = createSwipeRefresh();
        if (recyclerView == null) return;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        adapter = createRecycleViewAdapter();
        if (adapter == null) return;
        adapter.setAnimationEnable(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null swipeRefreshLayout, including before initRecyclerAndAdapter has run, means no refresh
     * gesture is wired.
     */
    public void initRefreshLayout() {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    /**
     * Hides the spinner and blocks load-more before resetting the cursor, so a stale load-more
     * can't run while onRefresh fetches the first page.
     */
    public void refresh() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        if (adapter != null) adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageInfo.reset();
        onRefresh();
    }
}
