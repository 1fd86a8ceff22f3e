/*
 * Searches posts by keyword and shows either the search history or the paged results on one
 * screen. The keyboard search action, or a tap on a history entry, runs searchPostData, which
 * sends the trimmed text and pageInfo's current page to the view model. Results come back through
 * LiveData into showSearchResult, which swaps the history views for the post list. Refresh resets
 * paging and load-more keeps it, and both are driven by the BaseRecyclerView base class. A tap on
 * a post or one of its child views stores the row in tempPostBean, so the detail screen's result
 * can be written back into it in onActivityResult.
 */
package com.solvivik.smart.post.search;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseRecyclerView;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.NewPostAdapter;
import com.solvivik.smart.post.adapter.SearchHistoryAdapter;
import com.solvivik.smart.post.databinding.ActivitySearchBinding;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.post.detail.PostDetailActivity;
import com.solvivik.smart.post.search.viewmodel.SearchViewModel;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseRecyclerView<ActivitySearchBinding, SearchViewModel, PostBean> {

    /**
     * Row tapped last; onActivityResult writes the detail screen's comment and like values into
     * it, so it is set before PostDetailActivity starts.
     */
    private PostBean tempPostBean;
    private SearchHistoryAdapter searchHistoryAdapter;

    @Override
    public BaseAdapter<PostBean> createRecycleViewAdapter() {
        // Starts with no data; rows arrive through showDatas.
        return new NewPostAdapter(null);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return binding.recyclerview;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.refresh;
    }

    @Override
    public ActivitySearchBinding getBinding(LayoutInflater inflater) {
        return ActivitySearchBinding.inflate(inflater);
    }

    @Override
    public void init() {
        StatusBarUtil.setStatusBarColor(this,R.color.post_main_bg);
        setIntegralStatusBar(R.color.post_main_bg);
        searchHistoryAdapter = new SearchHistoryAdapter();
        // Runs before initHistoryList, which reads getHistoryList from the view model.
        mViewModel.init();
        initHistoryList();
        // Runs before initListener, which registers click handlers on the adapter field.
        initRecyclerView();
        initData();
        initListener();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes back to the first page, while load-more keeps the page that
        // pageInfo already holds.
        searchPostData(true);
    }

    @Override
    public void onLoadMore() {
        searchPostData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getToolBarTitle() {
        // No toolbar title; the screen has its own search bar with back and clear buttons.
        return null;
    }

    private void initHistoryList(){
        binding.historyRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.historyRecyclerview.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setList(mViewModel.getHistoryList());
    }

    private void initData() {
        mViewModel.getHistoryLiveData().observe(this, list -> showHistory(list));
        mViewModel.getSearchPostLiveData().observe(this, list -> showSearchResult(list));
        mViewModel.getFollowLiveData().observe(this, position -> toggleFollow(position));
    }

    private void initListener() {
        binding.includeSearch.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds text, for example it hides
                // again after onClearInputClick empties the field.
                binding.includeSearch.ivClear.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        binding.includeSearch.ivBack.setOnClickListener(this::onBackClick);
        binding.includeSearch.etSearch.setOnEditorActionListener(this::onEditorAction);
        searchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> onHistoryItemClick(adapter,view,position));
        binding.ivClear.setOnClickListener(this::onClearHistoryClick);
        binding.includeSearch.ivClear.setOnClickListener(this::onClearInputClick);
        adapter.setOnItemClickListener((adapter, view, position) -> onPostClick(adapter,view,position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onPostChildClick(adapter,view,position));
    }

    private void initRecyclerView() {
        initRecyclerAndAdapter(1);
        initRefreshLayout();
        initLoadMore();
    }

    private void onBackClick(View view) {
        // Hides the keyboard before the screen finishes.
        hideSoftInout(binding.includeSearch.etSearch);
        finish();
    }

    private void onClearHistoryClick(View view) {
        mViewModel.clearHistory();
    }

    private void searchPostData(boolean reset) {
        if (reset) {
            // The reset comes before the empty check, so refreshing with an empty field still
            // rewinds paging.
            pageInfo.reset();
        }
        // Whitespace-only input sends no request, and "  cat " is sent as "cat".
        if (TextUtils.isEmpty(binding.includeSearch.etSearch.getText().toString().trim())) {
            return;
        }
        mViewModel.search(binding.includeSearch.etSearch.getText().toString().trim(),pageInfo.getPage());
        // Moves the cursor to the trimmed length; with "cat " the cursor sits at 3, before the
        // trailing space.
        binding.includeSearch.etSearch.setSelection(binding.includeSearch.etSearch.getText().toString().trim().length());
    }

    /**
     * 显示 搜索历史记录
     */
    private void showHistory(List list) {
        // Re-attaches the history adapter before the new list is set.
        binding.historyRecyclerview.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setList(list);
        searchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * 显示 搜索帖子
     */
    private void showSearchResult(List list) {
        // showDatas is the base class's paging display; NewPostAdapter then receives the adapter's
        // full data through setPostBeans, and the history views are hidden in favour of the
        // results.
        showDatas(list);
        ((NewPostAdapter) adapter).setPostBeans(adapter.getData());
        setHistoryRecordOrPostControl(false);
    }

    /**
     * 切换 关注和取消关注
     */
    private void toggleFollow(Integer position) {
        // Follow applies per author: every row with the tapped row's uuid flips, so three posts by
        // one author all change together.
        PostBean bean = adapter.getItem(position);
        if (bean == null) {
            return;
        }
        String uuid = bean.getUuid();
        List<PostBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getUuid(), uuid)) {
                list.get(i).setFollow(!list.get(i).isFollow());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置搜索历史记录列表和帖子列表显示/隐藏
     *
     * @param flag ture展示历史记录列表，false展示帖子列表
     */
    private void setHistoryRecordOrPostControl(boolean flag) {
        binding.historyRecyclerview.setVisibility(flag ? View.VISIBLE : View.GONE);
        binding.recyclerview.setVisibility(flag ? View.GONE : View.VISIBLE);
        binding.historyTopContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 帖子搜索历史记录
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        binding.includeSearch.etSearch.setText(searchHistoryAdapter.getItem(position));
        searchPostData(true);
    }

    /**
     * 帖子搜索项
     */
    private void onPostClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read by position from the clicked adapter's data and opened in detail with
        // its title, under the request code that onActivityResult checks.
        PostBean bean = (PostBean) adapter.getData().get(position);
        if (bean == null) {
            return;
        }
        tempPostBean = bean;
        startActivityForResult(new Intent(this, PostDetailActivity.class)
                .putExtra("title", bean.getTitle())
                .putExtra("bean", bean), Constant.REQUEST_CODE_POST_DETAIL);
    }

    /**
     * 帖子搜索子项
     */
    private void onPostChildClick(BaseQuickAdapter adapter, View view, int position) {
        PostBean bean = (PostBean) adapter.getData().get(position);
        if (bean == null) {
            return;
        }
        tempPostBean = bean;
        // Each child view id picks one action: follow, like, author profile or video playback. Any
        // other id only records tempPostBean.
        if (view.getId() == R.id.tvFollow) {
            mViewModel.followUser(bean,position);
        } else if (R.id.rlPoints == view.getId()) {
            //点赞
            mViewModel.bbsInteraction("-1", 0, 0, bean.getUuid(), bean.getId(), new BaseStringResponseCallback<>(new RequestListener<String>() {
                // Likes change only after the request succeeds: a liked post with 5 likes drops to
                // 4, an unliked one with 5 rises to 6, and the count never goes below 0.
                @Override
                public void onSuccess(String result) {
                    // The new count depends on the old isLike value, so it has to be set before
                    // the flag flips on the next line.
                    bean.setLikes(bean.isLike() ? Math.max(bean.getLikes() - 1, 0) : bean.getLikes() + 1);
                    bean.setLike(!bean.isLike());
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String code, String message) {
                    // On failure the row stays unchanged and the error message is shown.
                    ToastUtil.showMessageToast(SearchActivity.this, message);
                }
            }));
        } else if (view.getId() == R.id.ll_userinfo) {
            // The profile screen receives uuid, avatar and nickname under the same keys the follow
            // list uses.
            Map<String, Object> map = new HashMap<>();
            map.put("uuid", bean.getUuid());
            map.put("userAvatars", bean.getUserAvatars());
            map.put("userNickname", bean.getUserNickname());
            PersonCenterActivity.startActivity(this, map);
        } else if (view.getId() == R.id.rl_video) {
            // Opens the "/chat/Video" route through ARouter, passing the post's media source as
            // videoPath.
            ARouter.getInstance().build("/chat/Video").withString("videoPath", bean.getMediaSrc()).navigation();
        }
    }

    private void onClearInputClick(View view) {
        // Clearing the input switches back to the history list and hides the results.
        setHistoryRecordOrPostControl(true);
        binding.includeSearch.etSearch.setText("");
    }

    private boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        // Only the keyboard search action is handled here; returning false lets other actions get
        // their default handling.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInout(binding.includeSearch.etSearch);
            searchPostData(true);
            return true;
        }
        return false;
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // An empty result also empties the history list on this screen.
        searchHistoryAdapter.getData().clear();
        searchHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen is applied; each field keeps the row's
        // current value when its extra is missing.
        if (requestCode == Constant.REQUEST_CODE_POST_DETAIL && resultCode == Activity.RESULT_OK && tempPostBean != null) {
            tempPostBean.setComments(data.getIntExtra(Constant.KEY_COMMENTS, tempPostBean.getComments()));
            tempPostBean.setLike(data.getBooleanExtra(Constant.KEY_IS_LIKE, tempPostBean.isLike()));
            tempPostBean.setLikes(data.getIntExtra(Constant.KEY_LIKES, tempPostBean.getLikes()));
            adapter.notifyDataSetChanged();
        }
    }
}
