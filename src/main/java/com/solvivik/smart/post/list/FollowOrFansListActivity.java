/*
 * Shows a paged list of users that the current user follows, or of their fans, chosen by the
 * "type" intent extra (1 means follows, anything else fans). init requests page one, resets the
 * new-fans count on the view model, then wires the refresh and load-more gestures and two LiveData
 * observers. Refresh and load-more both call the view model, whose list LiveData feeds showList. A
 * follow-button tap goes to the view model, whose follow LiveData hands a row position back to
 * toggleFollow. The page number is kept both here and in the view model, and the two are always
 * updated together.
 */
package com.solvivik.smart.post.list;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.FollowFansBean;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.FollowFansAdapter;
import com.solvivik.smart.post.databinding.ActivityFollowFansBinding;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.post.viewmodel.FollowFansModel;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowOrFansListActivity extends BaseActivity<ActivityFollowFansBinding, FollowFansModel> {

    /**
     * Page of the last request, starting at 1; loadMoreList increments it before passing it to the
     * view model.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * List kind from the "type" intent extra, default 1; it is passed to every list request and to
     * followUser.
     */
    private int type = 1;

    private FollowFansAdapter followFansAdapter = new FollowFansAdapter();

    @Override
    public String getToolBarTitle() {

        // Reads the extra directly rather than the type field, so the title does not depend on
        // whether init has run; 1 gives the follow title, any other value such as 2 gives the fans
        // title.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1){
            return getString(R.string.follow);
        }
        return getString(R.string.fans);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBarColor(this,R.color.post_main_bg);
        toolBar.setToolbarBackgroundColor(getResources().getColor(R.color.post_main_bg));
        type = getIntent().getIntExtra("type", 1);
        // reset true asks for the first page.
        getFollowOrFansList(true);
        mViewModel.resetNewFansAccount();
        initView();
        intiListener();
    }

    @Override
    public ActivityFollowFansBinding getBinding(LayoutInflater inflater) {
        return ActivityFollowFansBinding.inflate(inflater);
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (R.id.tvFollow == view.getId()) {
            // The position passed here is what toggleFollow receives back through
            // getFollowLiveData, so it must stay the adapter index of the tapped row.
            mViewModel.followUser(followFansAdapter.getItem(position),position,type);
        } else if (R.id.ivHead == view.getId() || R.id.tvName == view.getId()) {
            // A null row stops here, before the profile map is built.
            FollowFansBean bean = followFansAdapter.getItem(position);
            if (bean == null) {
                return;
            }
            // The profile screen receives avatar, nickname and uuid under these exact keys.
            Map<String, Object> map = new HashMap<>();
            map.put("userAvatars", bean.getUserAvatars());
            map.put("userNickname", bean.getUserNickname());
            map.put("uuid", bean.getUuid());
            PersonCenterActivity.startActivity(this, map);
        }
    }

    private void refreshList(RefreshLayout refreshLayout) {
        // Rewinds both this counter and the view model's page, so the next load-more asks for page
        // 2.
        page = 1;
        mViewModel.setPageNum(1);
        getFollowOrFansList(true);
    }

    private void loadMoreList(RefreshLayout refreshLayout) {
        // Example: after page 1, load-more sets page to 2 and requests it with reset false.
        page = page+1;
        mViewModel.setPageNum(page);
        getFollowOrFansList(false);
    }

    private void showList(List list) {
        binding.refresh.finishLoadMore();
        binding.refresh.finishRefresh();
        // An empty result hides the RecyclerView and shows the empty layout, and this happens on a
        // load-more too.
        if (list.isEmpty()){
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.GONE);
        } else {
            binding.llEmpty.setVisibility(View.GONE);
            binding.rvList.setVisibility(View.VISIBLE);
            // If a later page arrives with the same size as the adapter's current data, for
            // example 10 rows after asking for page 2 of a 10-row total, the adapter is left
            // untouched; otherwise the delivered list replaces the adapter data in full.
            if (mViewModel.getPageNum() > 1 && list != null && !list.isEmpty() && list.size() == followFansAdapter.getData().size()){
                //数据没有更新时不处理
            } else {
                followFansAdapter.setList(list);
            }
        }
    }

    private void toggleFollow(Integer position) {
        FollowFansBean bean = followFansAdapter.getItem(position);
        // Flips only the local follow flag and redraws all rows; this method sends no request.
        bean.setFollow(!bean.getFollow());
        followFansAdapter.notifyDataSetChanged();
    }

    private void getFollowOrFansList(boolean reset){
        mViewModel.getFollowOrFansData(reset,type);
    }

    private void initView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(followFansAdapter);
    }

    private void intiListener() {
        binding.refresh.setOnRefreshListener(refreshLayout -> refreshList(refreshLayout));
        binding.refresh.setOnLoadMoreListener(refreshLayout -> loadMoreList(refreshLayout));
        mViewModel.getLiveData().observe(this, list -> showList(list));
        followFansAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter,view,position));
        mViewModel.getFollowLiveData().observe(this, position -> toggleFollow(position));
    }
}
