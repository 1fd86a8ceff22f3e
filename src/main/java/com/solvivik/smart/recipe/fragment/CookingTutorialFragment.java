/*
 * Lists cooking tutorial videos for one category, passed in the arguments, as a paged list with
 * pull-to-refresh and load-more. init creates its own view model through createNoShareModel and
 * gives it the fragment's pageInfo and a new CookingTutorialAdapter, which
 * createRecycleViewAdapter then reads back. Each load passes categoryId, the current page and a
 * page size of 10, and the results return through LiveData into showDatas. Tapping an item opens a
 * video route and records a hit for that item.
 */
package com.solvivik.smart.recipe.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseFragmentRecyclerView;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.CookingTutorialAdapter;
import com.solvivik.smart.recipe.bean.CookingTutorialItemBean;
import com.solvivik.smart.recipe.databinding.FragmentCookingTutorialBinding;
import com.solvivik.smart.recipe.viewmodel.CookingTutorialModel;

/**
 * 烹饪教程
 */
public class CookingTutorialFragment extends BaseFragmentRecyclerView<FragmentCookingTutorialBinding, CookingTutorialModel, CookingTutorialItemBean> {

    public interface CookingTopImageCallBackListener {
        void onCategoryRefresh(String categoryId);
    }

    /**
     * Optional; when set, every pull-to-refresh also reports which category was refreshed.
     */
    public CookingTopImageCallBackListener imageCallBackListener;
    /**
     * Read from the arguments in init, and stays null if the fragment was created without them.
     */
    public String categoryId;

    /**
     * Storing the category ID in the arguments keeps it across fragment recreation, and init reads
     * it back from there.
     */
    public static CookingTutorialFragment newInstance(String categoryId) {
        CookingTutorialFragment fragment = new CookingTutorialFragment();
        Bundle args = new Bundle();
        args.putString(Constant.KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int statusBarColor() {
        return R.color.transparent;
    }

    @Override
    public FragmentCookingTutorialBinding getBinding(LayoutInflater inflater) {
        return FragmentCookingTutorialBinding.inflate(inflater);
    }

    @Override
    public BaseAdapter<CookingTutorialItemBean> createRecycleViewAdapter() {
        return mViewModel.getAdapter();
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
        mViewModel = createNoShareModel(CookingTutorialModel.class);
        // Without arguments, init stops here, so no adapter, listener, observer or load is set up.
        if (getArguments() == null) return;
        categoryId = getArguments().getString(Constant.KEY_CATEGORY_ID);

        pageInfo.reset();
        mViewModel.setPageInfo(pageInfo);
        // The adapter must be on the view model before initRecyclerView, because
        // createRecycleViewAdapter returns mViewModel.getAdapter().
        mViewModel.setAdapter(new CookingTutorialAdapter(null));
        initRecyclerView();
        // The first load starts before initData attaches the observer; LiveData still delivers its
        // latest value once it is observed.
        mViewModel.loadTutorialItems(categoryId,mViewModel.getPageInfo().getPage(), 10);

        initListener();
        initData();
    }

    public final void initData() {
        mViewModel.getTutorialItems().observe(this, this::showDatas);
    }

    public final void initListener() {
        adapter.setOnItemClickListener(this::onVideoItemClick);
    }

    public final void initRecyclerView() {
        initRecyclerAndAdapter(1);
        initRefreshLayout();
        initLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener and dropping the adapter stops the view model from holding the
        // adapter and, through its click listener, this fragment.
        if (mViewModel.getAdapter() != null) {
            mViewModel.getAdapter().setOnItemClickListener(null);
            mViewModel.setAdapter(null);
        }
    }

    @Override
    public void onRefresh() {
        pageInfo.reset();
        mViewModel.setPageInfo(pageInfo);
        mViewModel.loadTutorialItems(categoryId,mViewModel.getPageInfo().getPage(), 10);
        if (imageCallBackListener != null) {
            imageCallBackListener.onCategoryRefresh(categoryId);
        }
    }

    @Override
    public void onLoadMore() {
        // pageInfo is handed over again before each load so the view model reads the fragment's
        // current page.
        mViewModel.setPageInfo(pageInfo);
        mViewModel.loadTutorialItems(categoryId,mViewModel.getPageInfo().getPage(), 10);
    }

    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        CookingTutorialItemBean itemAtPos = (CookingTutorialItemBean) adapter.getData().get(position);
        // Items without a video source are ignored, so no route is opened and no hit is recorded.
        if (itemAtPos == null || TextUtils.isEmpty(itemAtPos.getVideoSrc())) return;

        ARouter.getInstance().build("/chat/Video").withString("videoPath", itemAtPos.getVideoSrc())
                .navigation();
        mViewModel.recordCarouselHits(itemAtPos.getId());
    }
}
