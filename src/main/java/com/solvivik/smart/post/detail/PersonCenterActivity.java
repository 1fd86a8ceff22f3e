/*
 * Shows a user's profile page: a header with avatar, nickname, a follow button and counts, above a
 * paged, pull-to-refresh list of that user's posts. The caller passes the uuid, avatar and
 * nickname in a serialized map. init reads them, styles the transparent toolbar, builds the list,
 * wires listeners and subscribes to four view-model LiveData streams. onResume then requests the
 * profile, the counts and the first page of posts, and each observer redraws its part of the
 * screen. The profile kept in personCenterBean is shared state: follow clicks and follow events
 * are ignored until it has arrived, and tapped posts are remembered so the detail screen's results
 * can be written back.
 */
package com.solvivik.smart.post.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.bean.PersonCenterBean;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.bean.UserHomeNumBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseRecyclerView;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.NewPostAdapter;
import com.solvivik.smart.post.databinding.ActivityPersonCenterBinding;
import com.solvivik.smart.post.util.PostNameEmptyUtils;
import com.solvivik.smart.post.viewmodel.PersonCenterModel;
import com.solvivik.smart.utils.PageViewCountUtils;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * @Describe 个人中心页
 */
@SuppressLint({"UseCompatTextViewDrawableApis", "UseCompatLoadingForDrawables", "SetTextI18n"})
public class PersonCenterActivity extends BaseRecyclerView<ActivityPersonCenterBinding, PersonCenterModel, PostBean> {

    // Keys of the "parmars" map that getParmars reads, so callers of startActivity must store
    // their values under exactly these keys.
    public static final String USERAVATARS = "userAvatars";
    public static final String USERNICKNAME = "userNickname";
    public static final String UUID = "uuid";

    private String uuid;
    private String userAvatars; //用户头像
    private String userNickname; //用户名称
    // Latest profile delivered by the view model; it stays null until loadUserInfo runs, and
    // follow handling does nothing before then.
    private PersonCenterBean personCenterBean;
    // Post most recently tapped; onActivityResult writes the detail screen's comment and like
    // results into it.
    private PostBean tempPostBean;

    // Follow state changes the fan count, so the counts are re-requested before the cached bean
    // and the button are updated to the new state.
    private void onFollowChanged(Boolean isFollow) {
        if (personCenterBean == null) return;
        // 更新关注数据
        mViewModel.getHomePageDataByUuid(uuid);
        personCenterBean.setFollow(isFollow);
        followData(personCenterBean.getFollow());
    }

    private void updateHomeNum(UserHomeNumBean userHomeNumBean) {
        // A null emission leaves the previous counts on screen. For the uuid "kaidu" the total
        // uses the official topic count instead of the topic count; e.g. a count of 12 shows as
        // the label followed by " (12)".
        if (userHomeNumBean != null) {
            binding.tvFanCount.setText(PageViewCountUtils.formatCount(String.valueOf(userHomeNumBean.getFansNum())));
            binding.tvFollowCount.setText(PageViewCountUtils.formatCount(String.valueOf(userHomeNumBean.getFollowNum())));
            binding.tvAllNews.setText(getString(R.string.kd_post_userinfo_all_count) + " (" +
                    (TextUtils.equals(uuid, "kaidu") ? PageViewCountUtils.formatCount(String.valueOf(userHomeNumBean.getOfficialTopicNum()))
                            : PageViewCountUtils.formatCount(String.valueOf(userHomeNumBean.getTopicNum()))) + ")");
        }

    }

    // After the base class takes the new page, the adapter is handed its full current data list
    // rather than just this page.
    private void updatePersonalTopics(List<PostBean> postBeans) {
        showDatas(postBeans);
        ((NewPostAdapter) adapter).setPostBeans(adapter.getData());
    }

    private void onFollowClick(View view) {
        // The follow call needs the loaded profile bean, so taps made before it arrives are
        // dropped.
        if (personCenterBean == null) return;
        mViewModel.cancelFollow(this, personCenterBean);
    }

    private void onPostItemClick(BaseQuickAdapter adapter, View view, int position) {
        final PostBean postBean = (PostBean) adapter.getData().get(position);
        if (null == postBean) return;
        tempPostBean = postBean;
        // The request code is the same constant onActivityResult checks for, which is how the
        // returned counts reach tempPostBean.
        startActivityForResult(new Intent(this, PostDetailActivity.class)
                .putExtra("title", postBean.getTitle())
                .putExtra("bean", postBean), Constant.loginErrorCode);
    }

    private void onPostItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final PostBean postBean = (PostBean) adapter.getData().get(position);
        if (postBean == null) return;
        tempPostBean = postBean;
        //点赞
        if (R.id.rlPoints == view.getId()) {
            // On success the local state is flipped without a reload: a liked post with 1 like
            // becomes unliked with 0, and an unliked post with 3 becomes liked with 4. Math.max
            // keeps the count from dropping below 0.
            mViewModel.bbsInteraction("-1", 0, 0, postBean.getUuid(), postBean.getId(),
                    new BaseStringResponseCallback<>(new RequestListener<String>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            ToastUtil.showMessageToast(PersonCenterActivity.this, errorMessage);
                        }

                        @Override
                        public void onSuccess(String resultData) {
                            if (postBean.isLike()) {
                                postBean.setLikes(Math.max(postBean.getLikes() - 1, 0));
                            } else {
                                postBean.setLikes(postBean.getLikes() + 1);
                            }
                            postBean.setLike(!postBean.isLike());
                            adapter.notifyDataSetChanged();
                        }
                    }));
        }

        //点击视频访问视频中心
        else if (view.getId() == R.id.rl_video) {
            // Tapping a post's video opens the video route with the post's media source as
            // "videoPath".
            ARouter.getInstance().build("/chat/Video").withString("videoPath", postBean.getMediaSrc()).navigation();
        }
    }

    private void allNewsRequest(boolean isRefresh) {
        // A refresh resets paging so the request asks for the first page; load-more keeps the page
        // pageInfo currently holds.
        if (isRefresh) pageInfo.reset();
        mViewModel.queryPersonalTopic(pageInfo.getPage(), uuid);
    }

    private void followData(boolean follow) {
        // The selected state drives the button's look, and the text switches between "followed"
        // and "follow".
        binding.tvFollow.setSelected(follow);
        binding.tvFollow.setText(getString(follow ? R.string.kd_post_detail_followed : R.string.follow));
    }

    /**
     * 获取传过来的参数
     */
    private void getParmars(Intent intent) {
        // Reads the map that startActivity stored under "parmars"; the intent must carry it, since
        // its entries are read at once.
        Map<String, String> maps = (Map<String, String>) intent.getSerializableExtra("parmars");
        uuid = maps.get(UUID);
        userAvatars = maps.get(USERAVATARS);
        userNickname = maps.get(USERNICKNAME);
    }

    private void initData() {
        mViewModel.getFollowLiveData().observe(this, this::onFollowChanged);
        mViewModel.getPersonCenterBean().observe(this, this::loadUserInfo);
        mViewModel.getUserHomeNumBean().observe(this, this::updateHomeNum);
        mViewModel.getPersonalTopicLiveData().observe(this, this::updatePersonalTopics);
    }

    private void initListener() {
        binding.tvFollow.setOnClickListener(this::onFollowClick);
        adapter.setOnItemClickListener(this::onPostItemClick);
        adapter.setOnItemChildClickListener(this::onPostItemChildClick);
    }

    private void initRecyclerView() {
        initRecyclerAndAdapter(1);
        initRefreshLayout();
        initLoadMore();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loadUserInfo(final PersonCenterBean bean) {
        if (bean == null) return;
        // Empty avatar or nickname from the server falls back to the values passed in by the
        // caller.
        if (TextUtils.isEmpty(bean.getUserAvatars()))
            bean.setUserAvatars(userAvatars);
        if (TextUtils.isEmpty(bean.getUserNickname()))
            bean.setUserNickname(userNickname);
        this.personCenterBean = bean;
        ImageLoader.getInstance().loadCircleWithPlaceholder(bean.getUserAvatars(), binding.ivHead, R.drawable.icon_default_user_head_mifei);
        binding.tvNickName.setText(PostNameEmptyUtils.getUserName(this, bean.getUserNickname()));
        // On the user's own profile the toolbar's edit text is shown and the follow button is
        // hidden; otherwise the reverse.
        setRightVisible(bean.getMy());
        binding.tvFollow.setVisibility(bean.getMy() ? View.GONE : View.VISIBLE);
        followData(bean.getFollow());
    }

    private void setStatusTitleData() {
        // Makes the status bar and toolbar transparent over the header and turns the back icon and
        // the edit text white.
        StatusBarUtil.setTransparentStatusBarDefault(this);
        setIntegralStatusBar(getResources().getColor(R.color.transparent));
        toolBar.setToolbarBackgroundColor(getResources().getColor(R.color.transparent));
        ImageView back = toolbarView.findViewById(R.id.ivBack);
        back.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        setBackIcon(R.drawable.icon_post_userinfo_white_back);
        setRightText(getString(R.string.ty_lightskin_edit_info));
        toolBar.setRightTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 传入个人中心的参数
     */
    public static void startActivity(Context context, Map<String, Object> maps) {
        Intent intent = new Intent(context, PersonCenterActivity.class);
        intent.putExtra("parmars", (Serializable) maps);
        context.startActivity(intent);
    }

    @Override
    public BaseAdapter<PostBean> createRecycleViewAdapter() {
        return new NewPostAdapter(null, 1);
    }

    @Override
    public RecyclerView createRecyclerView() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                // Swipe refresh is enabled only when the list is at its very top: the first
                // child's top is not above the edge and the list cannot scroll further up. This
                // keeps the pull gesture from firing mid-list.
                int topRowVerticalPosition = binding.recyclerView.getChildCount() == 0 ? 0 : binding.recyclerView.getChildAt(0).getTop();
                binding.refresh.setEnabled(topRowVerticalPosition >= 0 && !binding.recyclerView.canScrollVertically(-1));
            }
        });
        return binding.recyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.refresh;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init() {
        // Parameters come first because later requests use uuid. The recycler is built before the
        // listeners because it creates the adapter they attach to.
        getParmars(getIntent());
        setStatusTitleData();

        initRecyclerView();
        initListener();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the comment count, like flag and like count back into the tapped post. Each
        // missing extra keeps the post's current value.
        if (requestCode == Constant.loginErrorCode && resultCode == RESULT_OK && tempPostBean != null) {
            tempPostBean.setComments(data.getIntExtra(Constant.postCommentsCountKey, tempPostBean.getComments()));
            tempPostBean.setLike(data.getBooleanExtra(Constant.postIsLikesKey, tempPostBean.isLike()));
            tempPostBean.setLikes(data.getIntExtra(Constant.postLikesCountKey, tempPostBean.getLikes()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        allNewsRequest(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only takes the new parameters: the list, listeners and observers set up by
        // init stay, and onResume, which follows, loads the new user's profile, counts and posts.
        getParmars(intent);
        setStatusTitleData();
    }

    @Override
    public void onRefresh() {
        allNewsRequest(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads profile, counts and the first page, so changes made on other
        // screens show up on return.
        mViewModel.getUserCenter(uuid);
        mViewModel.getHomePageDataByUuid(uuid);
        allNewsRequest(true);
    }

    @Override
    public void onRightClick(View view) {
        // The toolbar's right text, shown only on the user's own profile, opens the account
        // screen.
        ARouter.getInstance().build("/user/account").navigation();
    }

    @Override
    public ActivityPersonCenterBinding getBinding(LayoutInflater inflater) {
        return ActivityPersonCenterBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        // No toolbar title; the header shows the user's name instead.
        return null;
    }
}
