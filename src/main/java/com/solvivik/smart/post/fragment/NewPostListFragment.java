/*
 * Shows one subject's feed of posts in a paged, pull-to-refresh list whose subject code comes from
 * the fragment arguments set by newInstance. Loading goes through NewPostViewModel: onRefresh and
 * onLoadMore send page requests, and three LiveData observers feed results back into the shared
 * adapter that the view model holds. Item and child clicks open post details, toggle follow or
 * like, open a profile or play a video. Changes made in the detail screen come back through
 * onActivityResult and are written onto the post object that was opened.
 */
package com.solvivik.smart.post.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseFragmentRecyclerView;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.NewPostAdapter;
import com.solvivik.smart.post.databinding.FragmentNewPostListBinding;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.post.detail.PostDetailActivity;
import com.solvivik.smart.post.viewmodel.NewPostViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewPostListFragment extends BaseFragmentRecyclerView<FragmentNewPostListBinding, NewPostViewModel, PostBean>
{
    /**
     * Read from the arguments in init; compared against the localized follow and recommend strings
     * to pick the empty layout and the load-more request.
     */
    private String subjectCode;
    /**
     * The post most recently clicked, kept so a detail-screen result can be written back onto that
     * same object in the list.
     */
    private PostBean tempPostBean;
    /**
     * Static, so one listener is shared by every instance; it is only called from the empty view's
     * add button.
     */
    private static EmptyPageListener emptyPageListener;

    /**
     * 监听推荐界面
     *
     * @param emptyPageListener emptyPageListener
     */
    public static void setEmptyPageListener(EmptyPageListener emptyPageListener)
    {
        NewPostListFragment.emptyPageListener = emptyPageListener;
    }

    @Override
    public RecyclerView createRecyclerView()
    {
        return binding.recyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh()
    {
        return binding.refresh;
    }

    @Override
    public BaseAdapter<PostBean> createRecycleViewAdapter()
    {
        return mViewModel.getNewPostAdapter();
    }

    @Override
    public int createEmptyView()
    {
        // The follow subject gets its own empty layout; every other subject uses the base class
        // default.
        if (TextUtils.equals(subjectCode, getString(R.string.follow)))
        {
            return R.layout.post_follow_empty_data_view;
        }

        return super.createEmptyView();
    }

    @Override
    public void init()
    {
        setKdTopTopic(false);
        // With no arguments, init stops before the adapter, listeners and first load are set up,
        // and subjectCode stays null.
        mViewModel = createNoShareModel(NewPostViewModel.class);
        if (getArguments() == null)
        {
            return;
        }
        subjectCode = getArguments().getString(Constant.postSubjectKey);
        // The adapter is stored on the view model first so createRecycleViewAdapter has one to
        // return when the list is built.
        mViewModel.setNewPostAdapter(new NewPostAdapter(null));

        initRecyclerView();
        initListener();
        initData();
        // Starts the first page load once the observers are attached.
        onRefresh();
    }

    private void initData()
    {
        // Hidden at start so the follow empty view appears only after a load finds no posts.
        binding.includedEmpty.getRoot().setVisibility(View.GONE);
        mViewModel.getPostLiveData().observe(this, this::onPostsLoaded);
        mViewModel.getFollowLiveData().observe(this, this::toggleFollowState);
        mViewModel.getTopTopicLiveData().observe(this, this::onTopTopicLoaded);
    }

    private void onPostsLoaded(List data)
    {
        showDatas(data);
        // Only the follow subject toggles the included empty view, judged on the adapter's data
        // after showDatas has applied the new page.
        if (TextUtils.equals(subjectCode, getString(R.string.follow)))
        {
            boolean emptyFollow = adapter == null || adapter.getData() == null || adapter.getData().isEmpty();
            binding.includedEmpty.getRoot().setVisibility(emptyFollow ? View.VISIBLE : View.GONE);
        }
        // When load-more has reached End, the back-to-top footer is shown and the full loaded list
        // is handed to the adapter through setPostBeans.
        if (adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End)
        {
            binding.loadMoreBackTop.setVisibility(View.VISIBLE);
            mViewModel.getNewPostAdapter().setPostBeans(adapter.getData());
        }
        else
        {
            binding.loadMoreBackTop.setVisibility(View.GONE);
        }
    }

    private void toggleFollowState(Integer position)
    {
        PostBean postBean = adapter.getItem(position);
        if (postBean == null)
        {
            return;
        }
        String uuid = postBean.getUuid();
        List<PostBean> data = adapter.getData();
        // Flips follow on every item whose uuid matches the clicked post, not just the clicked
        // row; if three rows share that uuid, all three flip together.
        for (int i = 0; i < data.size(); i++)
        {
            if (TextUtils.equals(data.get(i).getUuid(), uuid))
            {
                data.get(i).setFollow(!data.get(i).isFollow());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onTopTopicLoaded(List topTopicList)
    {
        // A non-empty top-topic list sets the top-topic flag and replaces the adapter contents;
        // the recommended posts for the current page are requested either way.
        if (topTopicList != null && !topTopicList.isEmpty())
        {
            setKdTopTopic(true);
            adapter.setList(topTopicList);
        }
        mViewModel.getRecommendPost(mViewModel.getPageInfo().getPage());
    }

    @Override
    public void onLoadMore()
    {
        // Copies the base class page state into the view model before requesting, so the request
        // uses the page the base class advanced to.
        mViewModel.setPageInfo(pageInfo);
        if (TextUtils.equals(subjectCode, getString(R.string.recommend)))
        {
            mViewModel.getRecommendPost(mViewModel.getPageInfo().getPage());
        }
        else
        {
            // Every subject except recommend goes through getNewPost, with a fixed first argument
            // of 1 and an empty last argument.
            mViewModel.getNewPost(1, mViewModel.getPageInfo().getPage(), subjectCode, "");
        }
    }

    @Override
    public void onRefresh()
    {
        // Resets the page state before the request so a refresh always starts from the base
        // class's first page.
        pageInfo.reset();
        mViewModel.setPageInfo(pageInfo);
        mViewModel.getNewPost(1, mViewModel.getPageInfo().getPage(), subjectCode, "");
    }

    private void initListener()
    {
        adapter.setOnItemClickListener((adapter, view, position) ->
        {
            openPostDetail(adapter, view, position);

        });
        adapter.setOnItemChildClickListener((adapter, view, position) ->
        {
            handleChildClick(adapter, view, position);

        });

        // The add button in the follow empty view only forwards to the static listener when one
        // has been registered.
        binding.includedEmpty.tvAddEmpty.setOnClickListener(v ->
        {
            if (null != emptyPageListener)
            {
                emptyPageListener.emptyRecommend();
            }
        });
    }

    private void openPostDetail(BaseQuickAdapter adapter, View view, int position)
    {
        PostBean postBean = (PostBean) adapter.getData().get(position);
        if (postBean == null)
        {
            return;
        }
        // Remembered before launching, because onActivityResult updates this object rather than
        // looking the post up again.
        tempPostBean = postBean;
        // Constant.loginErrorCode is used as the request code here, and onActivityResult matches
        // results against the same constant.
        startActivityForResult(new Intent(getActivity(), PostDetailActivity.class)
                .putExtra("title", postBean.getTitle())
                .putExtra("bean", postBean), Constant.loginErrorCode);
    }

    private void handleChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        PostBean postBean = (PostBean) adapter.getData().get(position);
        if (postBean == null)
        {
            return;
        }
        // Child clicks also record the post, so a later detail result applies to whichever post
        // was touched last.
        tempPostBean = postBean;
        if (view.getId() == R.id.tvFollow)
        {
            // The view model reports the changed position through the follow LiveData, which
            // toggleFollowState observes.
            mViewModel.followUser(postBean, position);
        }
        else if (R.id.rlPoints == view.getId())
        {
            mViewModel.bbsInteraction(
                    "-1", 0, 0, postBean.getUuid(),
                    postBean.getId(), new BaseStringResponseCallback<>(new RequestListener<String>()
                    {
                        @Override
                        public void onError(String error_code, String message)
                        {
                            ToastUtil.showMessageToast(getContext(), message);
                        }

                        @Override
                        public void onSuccess(String data)
                        {
                            // Likes are adjusted from the old like state before it is flipped on
                            // the next line: liked with 5 becomes 4 and unliked, unliked with 5
                            // becomes 6, and liked with 0 stays at 0 because of Math.max.
                            postBean.setLikes(postBean.isLike() ? Math.max(postBean.getLikes() - 1, 0) : postBean.getLikes() + 1);
                            postBean.setLike(!postBean.isLike());
                            adapter.notifyDataSetChanged();
                        }
                    })
            );
        }
        else if (view.getId() == R.id.ll_userinfo)
        {
            // The profile screen receives the author's uuid, avatar and nickname in a map.
            Map<String, Object> map = new HashMap();
            map.put("uuid", postBean.getUuid());
            map.put("userAvatars", postBean.getUserAvatars());
            map.put("userNickname", postBean.getUserNickname());
            PersonCenterActivity.startActivity(getContext(), map);

        }
        else if (view.getId() == R.id.rl_video)
        {
            // Opens the ARouter route with the post's media source as videoPath.
            ARouter.getInstance()
                    .build("/chat/Video")
                    .withString("videoPath", postBean.getMediaSrc()).navigation();
        }
    }

    @Override
    public int statusBarColor()
    {
        return R.color.transparent;
    }

    @Override
    public FragmentNewPostListBinding getBinding(LayoutInflater inflater)
    {
        return FragmentNewPostListBinding.inflate(inflater);
    }

    private void initRecyclerView()
    {
        // Builds the list and adapter, then the refresh and load-more behaviour, in that order.
        initRecyclerAndAdapter(1);
        initRefreshLayout();
        initLoadMore();
    }

    public static NewPostListFragment newInstance(String code)
    {
        // The subject code travels in the arguments bundle under Constant.postSubjectKey, which
        // init reads back.
        NewPostListFragment fragment = new NewPostListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.postSubjectKey, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.loginErrorCode && resultCode == Activity.RESULT_OK)
        {
            if (data == null)
            {
                return;
            }
            // A deleted post triggers a full refresh; otherwise only counters on the remembered
            // post are updated.
            boolean needRefresh = data.getBooleanExtra("isDelete", false);
            if (needRefresh)
            {
                onRefresh();
            }
            else
            {
                if (tempPostBean == null)
                {
                    return;
                }
                // Each extra falls back to the post's current value, so an extra missing from the
                // result leaves that field as it was.
                tempPostBean.setComments(data.getIntExtra(Constant.postCommentsCountKey, tempPostBean.getComments()));
                tempPostBean.setLike(data.getBooleanExtra(Constant.postIsLikesKey, tempPostBean.isLike()));
                tempPostBean.setLikes(data.getIntExtra(Constant.postLikesCountKey, tempPostBean.getLikes()));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the item click listener and drops the adapter from the view model when the
        // fragment is destroyed.
        if (mViewModel.getNewPostAdapter() != null)
        {
            mViewModel.getNewPostAdapter().setOnItemClickListener(null);
            mViewModel.setNewPostAdapter(null);
        }
    }

    /**
     * 跳转关注问题
     */
    public interface EmptyPageListener
    {
        void emptyRecommend();

    }
}
