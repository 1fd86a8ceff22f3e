/*
 * Shows a paged, pull-to-refresh list of comment and praise entries, loaded through PraiseModel
 * and shown in a CommentPraiseAdapter. A local page counter mirrors the view model's page number:
 * refresh resets both to 1 and load-more advances both before each request. Results come back
 * through the view model's LiveData; tapping an entry asks the view model for the topic's post and
 * opens its detail screen when that post arrives, and tapping an avatar opens the user's profile.
 */
package com.solvivik.smart.post.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.CommentPraiseBean;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.CommentPraiseAdapter;
import com.solvivik.smart.post.databinding.FragmentCommentPraiseListBinding;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.post.detail.PostDetailActivity;
import com.solvivik.smart.post.viewmodel.PraiseModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PraiseListFragment extends BaseFragment<FragmentCommentPraiseListBinding, PraiseModel>
{
    /**
     * Kept in step with the view model's page number; only onPullRefresh and onLoadMorePraise
     * change it.
     */
    private int pageNum = 1;
    private CommentPraiseAdapter commentPraiseAdapter = new CommentPraiseAdapter();

    @Override
    public View getEmptyView()
    {
        // Sets the adapter's own empty layout and then returns whatever the base class provides.
        commentPraiseAdapter.setEmptyView(R.layout.empty_view);
        return super.getEmptyView();
    }

    @Override
    public void init()
    {
        // The view is set up before the first request, and the LiveData observers are attached
        // after it in initListener.
        initView();
        getData(true);
        initListener();
    }

    private void onPraiseListLoaded(List<CommentPraiseBean> praiseBeans)
    {
        binding.refresh.finishRefresh();
        binding.refresh.finishLoadMore();
        // An empty result shows the empty block and hides the list; any other result shows the
        // list.
        if (praiseBeans.isEmpty())
        {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.recyclerview.setVisibility(View.GONE);
        }
        else
        {
            binding.llEmpty.setVisibility(View.GONE);
            binding.recyclerview.setVisibility(View.VISIBLE);
            // Past page 1, a result the same size as the list already shown is skipped; with 20
            // rows shown, a 20-row page-2 result leaves the adapter unchanged.
            if (mViewModel.getPageNum() > 1 && praiseBeans != null && !praiseBeans.isEmpty() && praiseBeans.size() == commentPraiseAdapter.getData().size())
            {
                return;
            }
            // setList replaces the adapter contents with the whole delivered list.
            commentPraiseAdapter.setList(praiseBeans);
        }
    }

    private void onPullRefresh(RefreshLayout refreshLayout)
    {
        pageNum = 1;
        mViewModel.setPageNum(1);
        getData(true);
    }

    private void onLoadMorePraise(RefreshLayout refreshLayout)
    {
        // Pre-increment: a counter at 1 sets page 2 on the view model before the request.
        mViewModel.setPageNum(++pageNum);
        getData(false);
    }

    private void getData(boolean isRefresh)
    {
        // Every request passes the refresh flag and a fixed second argument of 0.
        mViewModel.getCommentPraiseList(isRefresh, 0);
    }

    private void initListener()
    {
        mViewModel.getLiveData().observe(this, this::onPraiseListLoaded);
        binding.refresh.setOnRefreshListener(this::onPullRefresh);
        binding.refresh.setOnLoadMoreListener(this::onLoadMorePraise);
        commentPraiseAdapter.setOnItemChildClickListener((adapter, view, position) ->
        {
            openUserCenter(adapter, view, position);

        });
        commentPraiseAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            openTopicDetail(adapter, view, position);

        });

        mViewModel.getPostDetailLiveData().observe(this, this::openPostDetail);

    }

    private void openUserCenter(BaseQuickAdapter adapter, View view, int position)
    {

        // Only the avatar view opens a profile; other child clicks are ignored.
        if (view.getId() == R.id.ivHead)
        {
            CommentPraiseBean bean = commentPraiseAdapter.getItem(position);
            if (bean != null)
            {
                Map<String, Object> map = new HashMap();
                map.put("userAvatars", bean.getUserAvatars());
                map.put("userNickname", bean.getUserNickname());
                map.put("uuid", bean.getUuid());
                PersonCenterActivity.startActivity(getActivity(), map);
            }
        }

    }

    private void openTopicDetail(BaseQuickAdapter adapter, View view, int position)
    {
        CommentPraiseBean bean = commentPraiseAdapter.getItem(position);
        // Opening a detail takes two steps: the view model fetches the topic, and its result
        // arrives through getPostDetailLiveData into openPostDetail.
        mViewModel.getTopicDetail(bean.getTopicId());
    }

    private void openPostDetail(PostBean bean)
    {
        // A missing post or one with an empty id shows a toast instead of opening the detail
        // screen.
        if (bean == null || TextUtils.isEmpty(bean.getId()))
        {
            ToastUtil.showMessageToast(getContext(), getString(R.string.post_detail_empty));
            return;
        }
        startActivity(new Intent(getActivity(), PostDetailActivity.class)
                .putExtra("title", bean.getTitle())
                .putExtra("bean", bean));
    }

    private void initView()
    {
        // Hides the comment block included in the layout and shows the entries as a vertical list.
        binding.llComment.llCommentRoot.setVisibility(View.GONE);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerview.setAdapter(commentPraiseAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1234 returning RESULT_OK reloads the list, as a refresh.
        if (1234 == requestCode && resultCode == Activity.RESULT_OK)
        {
            onPullRefresh(binding.refresh);
        }
    }

    @Override
    public FragmentCommentPraiseListBinding getBinding(LayoutInflater inflater)
    {
        return FragmentCommentPraiseListBinding.inflate(inflater);
    }
}
