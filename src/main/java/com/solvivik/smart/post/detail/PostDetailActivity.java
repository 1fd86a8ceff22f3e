/*
 * Displays one forum post (author header with follow button, optional media banner, HTML body in a
 * WebView, like count, and a paged comment list) and lets the user like the post and comments,
 * follow, reply, and post comments with up to four attached images or videos. The post comes
 * either as a serialized "bean" extra or, when that is absent, is fetched by the "post_id" extra
 * through the view model, whose LiveData then calls showPostDetail. Network results return through
 * view model LiveData observers registered in initData, which reload comments, reset the input,
 * flip the follow state or close the page. The view model's path list is the shared record of
 * attached comment media and is kept index-aligned with addImageAdapter. The back key and the
 * header back icon go through pageResultData, which hands the displayed comment and like counts
 * back to the caller before finishing.
 */
package com.solvivik.smart.post.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.bean.CommentBean;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.AddCommentImageAdapter;
import com.solvivik.smart.post.adapter.CommentDetailAdapter;
import com.solvivik.smart.post.adapter.ImageAdapter;
import com.solvivik.smart.post.adapter.PostBannerAdapter;
import com.solvivik.smart.post.bean.AddItemBean;
import com.solvivik.smart.post.bean.PostCommentBean;
import com.solvivik.smart.post.databinding.ActivityPostDetailBinding;
import com.solvivik.smart.post.detail.viewmodel.PostDetailViewModel;
import com.solvivik.smart.post.util.PostNameEmptyUtils;
import com.solvivik.smart.post.video.VideoActivity;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PageViewCountUtils;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SoftKeyboardUtils;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.RoundLinesIndicator2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as its own media-picker callback (onResult/onCancel) and soft keyboard listener
 * (onChange); this instance is passed to the picker, to the camera manager and to
 * SoftKeyboardUtils.attach.
 */
@SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
public class PostDetailActivity extends BaseActivity<ActivityPostDetailBinding, PostDetailViewModel> implements OnResultCallbackListener<LocalMedia>, SoftKeyboardUtils.SoftKeyboardListener {

    // Backs the main comment list; an adapter position stored as the tag of etComment marks which
    // comment a reply targets.
    private CommentDetailAdapter commentAdapter = new CommentDetailAdapter();
    // Thumbnails of attached comment media; item i must correspond to mViewModel.getPaths() item
    // i, because deletion removes the same index from both.
    private AddCommentImageAdapter addImageAdapter = new AddCommentImageAdapter();
    private ImageAdapter imageAdapter = new ImageAdapter();
    // Stays null until a post is known, either from the intent or from the fetched detail;
    // onResume and pageResultData check it before use.
    private PostBean currentPostBean;
    // Cached on-screen y of the scroll view for scrollByDistance; 0 means it has not been measured
    // yet.
    private int nestedScrollViewTop;
    private int reqCode;

    @Override
    public View getEmptyView() {
        // Same view that onCommentListLoaded shows or hides depending on whether any comments
        // arrived.
        return binding.llEmpty;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init() {
        // Registers this activity for keyboard show and hide events, so onChange can swap the
        // bottom bar and the comment bar.
        SoftKeyboardUtils.attach(this, PostDetailActivity.this);
        StatusBarUtil.setStatusBarColor(this, R.color.post_main_bg);
        setIntegralStatusBar(R.color.post_main_bg);
        // With nested scrolling off, the comment RecyclerView scrolls as part of nestedScrollView
        // together with the post body instead of scrolling on its own.
        binding.recyclerview.setNestedScrollingEnabled(false);
        PostBean bean = (PostBean) getIntent().getSerializableExtra("bean");
        String post_id = getIntent().getStringExtra("post_id");
        // Without a bean, the placeholder and its back arrow stay visible and all page setup waits
        // until the fetched post is delivered to showPostDetail.
        if (bean == null) {
            binding.includedEmpty.rlEmptyContent.setVisibility(View.VISIBLE);
            binding.includedEmpty.ivEmptyBack.setVisibility(View.VISIBLE);
            mViewModel.getTopicInfo(post_id);
            // The lambda parameter only shadows the type name; the observer passes each delivered
            // value, including null, to showPostDetail.
            mViewModel.getPostDetailMutableLiveData().observe(this, PostBean -> showPostDetail(PostBean));
        } else {
            binding.includedEmpty.rlEmptyContent.setVisibility(View.GONE);
            binding.includedEmpty.ivEmptyBack.setVisibility(View.GONE);
            currentPostBean = bean;
            // Reports interaction type 3 for the post itself, using "-1" as the comment id just as
            // toggleLike does with type 0; the callback has no listener, so the response is
            // ignored.
            mViewModel.bbsInteraction("-1", 3, 0, bean.getUuid(), bean.getId(), new BaseStringResponseCallback<>(null));
            initData(bean);
            initListener(bean);
            binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerview.setAdapter(commentAdapter);
            binding.llComment.rvImg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            binding.llComment.rvImg.setAdapter(addImageAdapter);
        }
        // The placeholder's back arrow finishes directly and sets no result, unlike the header
        // back icon.
        binding.includedEmpty.ivEmptyBack.setOnClickListener(v -> closeActivity(v));
    }

    private void closeActivity(View clickView) {
        finish();
    }

    private void showPostDetail(PostBean bean) {
        // A post with an empty id counts as missing: only a toast is shown and the placeholder
        // stays up.
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            ToastUtil.showMessageToast(this, getString(R.string.post_detail_empty));
        } else {
            currentPostBean = bean;
            binding.includedEmpty.rlEmptyContent.setVisibility(View.GONE);
            binding.includedEmpty.ivEmptyBack.setVisibility(View.GONE);
            mViewModel.bbsInteraction("-1", 3, 0, bean.getUuid(), bean.getId(), new BaseStringResponseCallback<>(null));
            initData(bean);
            initListener(bean);
            binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerview.setAdapter(commentAdapter);
            binding.llComment.rvImg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            binding.llComment.rvImg.setAdapter(addImageAdapter);
            // Loads the first comment page here because onResume ran earlier, while
            // currentPostBean was still null, and so skipped the load.
            mViewModel.getCommentList(currentPostBean, true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initData(PostBean bean) {
        postHeaderData(bean);
        initBanner(bean);
        initWeb(bean.getContent(), bean.getSubjectNames());
        pointsData(bean);
        // Shows "0" until the first comment response supplies the real total.
        commentData("0");
        // Each observer is bound to this activity's lifecycle; initData runs once on either path,
        // so each observer is registered once.
        mViewModel.getPathLiveData().observe(this, this::displayImage);
        mViewModel.getCommentResult().observe(this, aBoolean -> resetCommentInput(bean, aBoolean));
        mViewModel.getFollowLiveData().observe(this, integer -> toggleFollow(bean,integer));
        mViewModel.getDelTopicLiveData().observe(this, this::handleTopicDeleted);
        mViewModel.getCommentLiveData().observe(this, this::onCommentListLoaded);
        // Hides the like and comment bar for the same status combination (checkStatus 0 or 2, or
        // reportStatus 1) that showMoreMenu passes to the view model.
        binding.rlBottom.setVisibility((bean.getCheckStatus() == 0 || bean.getCheckStatus() == 2 || bean.getReportStatus() == 1) ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initListener(final PostBean bean) {
        // Every listener captures this bean, so likes, follows and comments act on this post
        // object and update it in place.
        binding.llComment.tvSend.setOnClickListener(v -> sendComment(bean,v));
        binding.llComment.ivPic.setOnClickListener(v -> onPickImageClick(v));
        binding.llComment.ivCamera.setOnClickListener(v -> onCameraIconClick(v));
        addImageAdapter.setOnItemChildClickListener((adapter, view, position) -> onCommentImageDelete(adapter,view,position));
        imageAdapter.setOnItemClickListener((adapteritem_add_post_media, view, position) -> onImageItemClick(bean,adapteritem_add_post_media,view,position));
        binding.llComment.etComment.setOnEditorActionListener((v, actionId, event) -> onCommentEditorAction(bean,v,actionId,event));
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> onCommentChildClick(bean,adapter,view,position));
        commentAdapter.setOnItemClickListener((adapter, view, position) -> replyToComment(adapter,view,position));
        // Pull-to-refresh passes true and load-more passes false to getCommentList; onResume and
        // resetCommentInput also pass true.
        binding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                mViewModel.getCommentList(bean, false);
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                mViewModel.getCommentList(bean, true);
            }
        });
        binding.llPostDetailBottom.rlComment.setOnClickListener(v -> onCommentBarClick(v));
        binding.llPostDetailBottom.tvComments.setOnClickListener(v -> onCommentsCountClick(v));
        binding.llPostDetailBottom.rlPoints.setOnClickListener(v -> toggleLike(bean,v));
    }

    private void initWeb( String content,  List<String> topics) {
        // Renders the post body with hardware layering, no zoom, text at 80 percent, JavaScript
        // and DOM storage on, and caching disabled.
        binding.webView.setLayerType(View. LAYER_TYPE_HARDWARE, null);
        WebSettings settings = binding.webView.getSettings();
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(80);
        settings.setLoadWithOverviewMode(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        binding.webView.requestFocusFromTouch();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        // The HTML comes from the view model, built from the post content and its subject names,
        // and is loaded with a null base URL as UTF-8.
        binding.webView.loadDataWithBaseURL(null, mViewModel.getHtmlData(content, topics), "text/html", "utf-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key (returns true) so leaving goes through pageResultData and the
        // caller receives the updated counts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pageResultData(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page is paused so it does not stay open over other
        // screens.
        hideSoftInout(binding.llComment.etComment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first comment page on every resume once the post is known, for example after
        // returning from the reply list.
        if (currentPostBean != null) {
            mViewModel.getCommentList(currentPostBean, true);
        }
    }

    /**
     * 设置底层容器是否显示
     *
     * @param isShowData true显示顶层容器，false显示底层容器
     */
    private void isShowData(boolean isShowData) {
        // The two bars are mutually exclusive: true shows the like/comment bar, false shows the
        // comment input bar.
        binding.llPostDetailBottom.llPostBottom.setVisibility(isShowData ? View.VISIBLE : View.GONE);
        binding.llComment.llCommentRoot.setVisibility(isShowData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onChange(boolean keyBoardShow) {
        // The plain bar returns only when the input has no text, no media is attached and the
        // keyboard is hidden; for example, typed text with the keyboard closed keeps the input bar
        // visible.
        isShowData((TextUtils.isEmpty(binding.llComment.etComment.getText()) && (addImageAdapter.getData() == null || addImageAdapter.getData().isEmpty())) && !keyBoardShow);
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Oversized items get a toast and are skipped; every accepted item is appended both to the
        // view model paths and to the thumbnail strip, keeping their indexes aligned.
        if (result != null && result.size() != 0) {
            for (LocalMedia item : result) {
                if (item.getRealPath().endsWith(".mp4")) {
                    // Files ending in ".mp4" may be up to 200 MiB (209,715,200 bytes); anything
                    // else may be up to 10 MiB (10,485,760 bytes).
                    if (item.getSize() > 200 * 1024 * 1024) {
                        ToastUtil.showToastResource(PostDetailActivity.this, R.string.kd_common_video_upload_200M_max);
                        continue;
                    }
                } else {
                    if (item.getSize() > 10 * 1024 * 1024) {
                        ToastUtil.showToastResource(PostDetailActivity.this, R.string.kd_common_image_upload_10M_max);
                        continue;
                    }
                }
                mViewModel.getPaths().add(item.getRealPath());
                displayImage(item.getRealPath());
            }
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * 初始化顶部图片/视频轮播
     */
    private void initBanner(PostBean bean) {
        // No banner is shown when the post is null, has no media source, or has type 0.
        if (bean == null || TextUtils.isEmpty(bean.getMediaSrc()) || bean.getType() == 0) {
            binding.rlBanner.setVisibility(View.GONE);
            return;
        }
        binding.rlBanner.setVisibility(View.VISIBLE);
        List<ShopBannerBean> postImagelist = new ArrayList<>();
        final ArrayList<String> list = new ArrayList<>();
        String mediaSrc = bean.getMediaSrc();
        // Media URLs are ";"-separated; "a.jpg;b.jpg" yields two banner items and a two-entry
        // preview list, and split drops trailing empty entries, so "a;b;" also yields two.
        if (mediaSrc.contains(";")) {
            String[] str = mediaSrc.split(";");
            list.addAll(Arrays.asList(str));
            for (String s : str) {
                ShopBannerBean shopBannerBean = new ShopBannerBean();
                shopBannerBean.setPicture(s);
                shopBannerBean.setType(bean.getMediaType());
                postImagelist.add(shopBannerBean);
            }
        } else {
            ShopBannerBean image = new ShopBannerBean();
            image.setPicture(bean.getMediaSrc());
            image.setType(bean.getMediaType());
            postImagelist.add(image);
            list.add(bean.getMediaSrc());
        }
        // The counter starts at "1 / n" and onPageSelected keeps it current.
        binding.tvIndicatorCount.setText(1 + "" + " / " + postImagelist.size());
        int width = 375;
        int height = 486;
        // Scales the banner to a 375:486 aspect ratio from the screen width; a 1080-pixel-wide
        // screen gives 1080 * 486 / 375 = 1399 pixels, after integer truncation.
        int bannerHeight = (int) DpUtils.getScreenWidth() * height / width;
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        binding.banner.setLayoutParams(bannerParams);
        PostBannerAdapter postBannerAdapter = new PostBannerAdapter(postImagelist);
        // Manual paging only (no auto loop); the banner is tied to this activity's lifecycle.
        binding.banner.addBannerLifecycleObserver(this)
                .setAdapter(postBannerAdapter)
                .setIndicator(new RoundLinesIndicator2(this), false)
                .isAutoLoop(false)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Pages are zero-based, so the third page shows "3 / n".
                        binding.tvIndicatorCount.setText((position + 1) + " / " + postImagelist.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        // The full URL list is captured so an image preview can open on the tapped position with
        // all images available.
        postBannerAdapter.setOnBannerListener((data, position) -> openBannerMedia(list,data,position));
    }

    /**
     * 点击查看图片或者视频
     */
    private void openBannerMedia(ArrayList<String> list, Object data, int position) {
        // Banner items of type 1 open the image preview with the whole list and the tapped index;
        // any other type opens the video route with that item's URL.
        hideSoftInout(binding.llComment.etComment);
        ShopBannerBean bannerBean = (ShopBannerBean) data;
        if (bannerBean != null) {
            if (bannerBean.getType() == 1) {
                ARouter.getInstance().build("/chat/imagePreview")
                        .withStringArrayList("image_list", list)
                        .withInt("postion", position)
                        .navigation();
            } else {
                ARouter.getInstance().build("/chat/Video")
                        .withString("videoPath", bannerBean.getPicture())
                        .navigation();
            }
        }
    }

    /**
     * 获取评论列表数据
     */
    private void onCommentListLoaded( PostCommentBean bean) {
        // Both loading indicators are stopped first, whatever the response, so a null result
        // cannot leave a spinner running.
        binding.refresh.finishRefresh();
        binding.refresh.finishLoadMore();
        if (bean == null || bean.topicCommentListVos == null) {
            return;
        }
        // Updates on the first page, or when the returned list size differs from what the adapter
        // shows; on a later page whose list size equals the current count, nothing changes.
        if (mViewModel.getPageNum() <= 1 || bean == null
                || bean.topicCommentListVos == null || bean.topicCommentListVos.isEmpty()
                || bean.topicCommentListVos.size() != commentAdapter.getData().size()) {

            binding.llEmpty.setVisibility((bean.topicCommentListVos.size() > 0) ? View.GONE : View.VISIBLE);
            // Checked before setList replaces the data: if the adapter already held exactly as
            // many items as arrived, load-more is turned off; 10 shown and 10 arriving turns it
            // off, while 10 shown and 20 arriving leaves it on.
            binding.refresh.setEnableLoadMore((commentAdapter.getData().size() == bean.topicCommentListVos.size()) ? false : true);
            commentAdapter.setList(bean.topicCommentListVos);
            commentAdapter.setCommentBeans(bean.topicCommentListVos);
            // The server's total, not the list size, drives the comment counters.
            commentData(String.valueOf(bean.total));
        }
    }

    /**
     * 评论列表中的子item点击事件
     */
    private void onCommentChildClick(final PostBean bean, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Dispatches on the id of the tapped child view: like, delete, reply, or open the reply
        // list.
        final CommentBean item = commentAdapter.getItem(position);
        if (view.getId() == R.id.tvPoints) {
            mViewModel.bbsInteraction(item.getId(),0, item.getCommentType(), item.getUuid(),bean.getId(), new BaseStringResponseCallback<>(new RequestListener<String>() {
                @Override
                public void onError(String errCode, final String errInfo) {
                    ToastUtil.showMessageToast(getApplicationContext(), errInfo);
                }

                @Override
                public void onSuccess(String data) {
                    // The current like flag is read before it is flipped: a liked comment with 5
                    // likes drops to 4, an unliked one rises to 6.
                    item.setLikes(item.getLike() ? item.getLikes() - 1 : item.getLikes() + 1);
                    item.setLike(!item.getLike());
                    commentAdapter.notifyDataSetChanged();
                }
            }));
        } else if (R.id.ivDelete == view.getId()) {
            mViewModel.deleteComment(PostDetailActivity.this, item.getId());
        } else if (R.id.tvReply == view.getId()) {
            // Sets the reply hint to the target's nickname and stores the position as the
            // etComment tag, which sendComment and onCommentEditorAction read to send a reply
            // instead of a top-level comment.
            String title = getString(R.string.reply) + commentAdapter.getData().get(position).getUserNickname();
            binding.llComment.etComment.setHint(title);
            binding.llComment.etComment.setTag(position);
            showInput();
        } else if (R.id.ll_reply == view.getId()) {
            //回复列表
            CommentReplyListActivity.startActivity(this, commentAdapter.getData().get(position).getId(),bean);
        }
    }

    /**
     * 点击回复
     */
    private void replyToComment(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A tap on the whole comment row behaves the same as its reply button.
        String title = getString(R.string.reply) + commentAdapter.getData().get(position).getUserNickname();
        binding.llComment.etComment.setHint(title);
        binding.llComment.etComment.setTag(position);
        showInput();
    }

    /**
     * 评论数量
     */
    private void commentData(String commentCount) {
        // The bottom bar text written here is parsed back by pageResultData, so it feeds the count
        // returned to the caller.
        binding.llPostDetailBottom.tvComment.setText(PageViewCountUtils.formatCount(commentCount));
        binding.tvComments.setText("(" + PageViewCountUtils.formatCount(commentCount) + ")");
    }

    /**
     * 点赞按钮点击事件
     */
    private void toggleLike(PostBean bean,View view) {
        // Type 0 with "-1" as the comment id targets the post itself; the local count changes only
        // after the server reports success.
        mViewModel.bbsInteraction("-1", 0, 0, bean.getUuid(), bean.getId(), new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onError(String errCode, String errInfo) {
                ToastUtil.showMessageToast(PostDetailActivity.this, errInfo);
            }
            /**
             *  点赞
             */
            @Override
            public void onSuccess(String data) {
                // Unliking never goes below zero: a liked post showing 0 likes stays at 0 while
                // its flag flips.
                bean.setLikes(bean.isLike() ? Math.max(bean.getLikes() - 1, 0) : (bean.getLikes() + 1));
                bean.setLike(!bean.isLike());
                pointsData(bean);
            }
        }));
    }

    private void pointsData(final PostBean bean) {
        binding.llPostDetailBottom.ivPoints.setImageResource(bean.isLike() ? R.drawable.icon_gray_point_selected : R.drawable.icon_gray_point_normal);
        binding.llPostDetailBottom.tvPoints.setText(PageViewCountUtils.formatCount(String.valueOf(bean.getLikes())));
    }

    /**
     * 调用系统相机
     */
    private void openCamera() {
        // The captured photo comes back through onResult, the same path as picked images.
        mViewModel.getSystemCameraManager().takePhoto(PostDetailActivity.this, PostDetailActivity.this);
    }

    /**
     * 返回点击事件
     */
    private void onBackClick(View clickView) {
        // The header back icon returns the same result as the back key.
        pageResultData(false);
    }

    /**
     * 用户创作列表
     */
    private void openUserCenter(final PostBean bean, View item) {
        // The person center screen receives the author's uuid, avatar and nickname under these
        // keys.
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", bean.getUuid());
        params.put("userAvatars", bean.getUserAvatars());
        params.put("userNickname", bean.getUserNickname());
        PersonCenterActivity.startActivity(this, params);
    }

    /**
     * 取消关注
     */
    private void unfollow(final PostBean bean, View item) {
        // Runs for every tap on the follow button, whatever its state; the label changes only when
        // the view model posts to the follow LiveData handled by toggleFollow.
        mViewModel.cancelFollow(this, bean);
    }

    private void postHeaderData(final PostBean bean) {
        if (bean != null) {
            // The follow button is hidden on the user's own post.
            binding.includeHead.tvFollow.setVisibility(bean.isMyTopic() ? View.GONE : View.VISIBLE);
            binding.includeHead.tvFollow.setSelected(bean.isFollow());
            binding.includeHead.tvFollow.setText(bean.isFollow() ? R.string.kd_post_detail_followed : R.string.follow);
            ImageLoader.getInstance().loadCircle(bean.getUserAvatars(), binding.includeHead.ivHeader);
            binding.includeHead.tvUserName.setText(PostNameEmptyUtils.getUserName(this, bean.getUserNickname()));
            binding.includeHead.ivBack.setOnClickListener(v -> onBackClick(v));
            binding.includeHead.llUserinfo.setOnClickListener(v -> openUserCenter(bean,v));
            binding.includeHead.ivMore.setOnClickListener(v -> showMoreMenu(bean,v));
            binding.includeHead.tvFollow.setOnClickListener(v -> unfollow(bean,v));
            binding.tvPostName.setText(bean.getTitle());
        }
    }

    private void showMoreMenu(PostBean bean, View item) {
        // The last argument is the same status condition that hides the bottom bar in initData.
        mViewModel.showMoreDetail(this, bean.isMyTopic(), binding.includeHead.ivMore, bean.getId(), bean.getCheckStatus() == 0 || bean.getCheckStatus() == 2 || bean.getReportStatus() == 1);
    }

    private void toggleFollow(final PostBean bean, Integer follow) {
        // The posted integer is not read; each delivery simply inverts the local follow flag and
        // refreshes the button.
        bean.setFollow(!bean.isFollow());
        binding.includeHead.tvFollow.setSelected(bean.isFollow());
        binding.includeHead.tvFollow.setText(bean.isFollow() ? R.string.kd_post_detail_followed : R.string.follow);
    }

    public void showInput() {
        // Switches to the input bar and focuses the field, then posts a 200 ms delayed task that
        // forces the keyboard open and scrolls.
        isShowData(false);
        binding.llComment.etComment.setFocusableInTouchMode(true);
        binding.llComment.etComment.setFocusable(true);
        binding.llComment.etComment.findFocus();
        binding.llComment.etComment.requestFocus();
        new Handler().postDelayed(this::showInputAndScroll, 200);
    }

    private void showInputAndScroll() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(binding.rlBottom, InputMethodManager.SHOW_FORCED);  //设置运行输入法
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);   //执行操作
        // Runs a further 100 ms later, after the keyboard has been asked to show.
        binding.tvComments.postDelayed(this::scrollToComments, 100);
    }

    private void scrollToComments() {
        int[] locations = new int[2];
        binding.tvComments.getLocationInWindow(locations);  //求view的当前位置
        // Converts the window y of tvComments to a scroll-content y by adding the current scroll;
        // for example, y 900 with scrollY 300 scrolls to 1200.
        int y = locations[1] + binding.nestedScrollView.getScrollY();  //求在nestedscrollview的当前坐标位置
        binding.nestedScrollView.smoothScrollTo(0, y);  //滚动到指定的坐标
    }

    /**
     * 图片预览
     */
    private void startImagePreview(PostBean bean, int position) {
        // Positions here come from imageAdapter clicks and index into the ";"-split media list.
        List<String> mediaSrc = Arrays.asList(bean.getMediaSrc().split(";"));
        ArrayList<String> list = new ArrayList<>(mediaSrc);
        ARouter.getInstance().build("/chat/imagePreview")
                .withStringArrayList("image_list", list)
                .withInt("postion", position)
                .navigation();
    }

    /**
     * 评论数点击事件
     */
    private void onCommentsCountClick(View clickView) {
        showInput();
    }

    private void onImageItemClick(PostBean bean, BaseQuickAdapter<?, ?> adapteritem_add_post_media, View view, int position) {
        // Media type 2 opens the tapped item's path in VideoActivity; every other type opens the
        // image preview.
        if (bean.getMediaType() == 2) {
            startActivity(new Intent(PostDetailActivity.this, VideoActivity.class).putExtra("videoPath", ((AddItemBean) adapteritem_add_post_media.getData().get(position)).getPath()));
        } else {
            startImagePreview(bean, position);
        }
    }


    private void pageResultData(boolean isDeletePost) {
        Intent intent = new Intent();
        // Counts are parsed back from the displayed, formatted text; empty text counts as "0".
        intent.putExtra(Constant.postCommentsCountKey, PageViewCountUtils.parseCount(TextUtils.isEmpty(binding.llPostDetailBottom.tvComment.getText()) ? "0" : binding.llPostDetailBottom.tvComment.getText().toString()));
        intent.putExtra(Constant.postLikesCountKey, PageViewCountUtils.parseCount(!TextUtils.isEmpty(binding.llPostDetailBottom.tvPoints.getText()) ? binding.llPostDetailBottom.tvPoints.getText().toString() : "0"));
        if (currentPostBean != null) {
            // The like flag is added only when a post was loaded.
            intent.putExtra(Constant.postIsLikesKey, currentPostBean.isLike());
        }
        if (isDeletePost) {
            intent.putExtra("isDelete", true);
        }
        // RESULT_OK is set on every path through here; "isDelete" is present only when the post
        // was deleted.
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public ActivityPostDetailBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityPostDetailBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }



    /**
     * 评论输入框监听
     */
    private boolean onCommentEditorAction(final PostBean bean, TextView textView, int i, KeyEvent keyEvent) {
        // The keyboard send action mirrors sendComment: with a tag it sends a reply (type 1) to
        // that comment and its author's uuid, otherwise a top-level comment (type 0) with the post
        // author's uuid; it also clears the text and tag at once.
        if (i == EditorInfo.IME_ACTION_SEND) {
            if (binding.llComment.etComment.getTag() != null) {
                int position = (int) binding.llComment.etComment.getTag();
                CommentBean commentBean = commentAdapter.getData().get(position);
                mViewModel.commentAll(binding.llComment.etComment.getText().toString(), 1, commentBean.getId(),bean.getId(), commentBean.getUuid());
            } else {
                mViewModel.commentAll(binding.llComment.etComment.getText().toString(), 0, "",bean.getId(), bean.getUuid());
            }
            hideSoftInout(binding.llComment.etComment);
            binding.llComment.etComment.setText("");
            binding.llComment.etComment.setTag(null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 评论输入框点击事件
     */
    private void onCommentBarClick(View clickView) {
        showInput();
    }

    /**
     * 调用相机
     */
    private void onCameraIconClick(View clickView) {
        // At most four attachments; at the limit only a toast appears, otherwise the keyboard is
        // hidden and the camera opens after the permissions are granted.
        if (mViewModel.getPaths().size() >= 4) {
            ToastUtil.showMessageToast(this, getString(R.string.add_post_image_must_four_tip));
            return;
        } else {
            hideSoftInout(binding.llComment.etComment);
            PermissionUtils.getInstance().requestPermissions(this, () -> {
                openCamera();
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * 选择相册图片
     */
    private void onPickImageClick(View clickView) {
        // Same four-item limit and permission set as the camera path, leading to the picker.
        if (mViewModel.getPaths().size() >= 4) {
            ToastUtil.showMessageToast(this, getString(R.string.add_post_image_must_four_tip));
            return;
        } else {
            hideSoftInout(binding.llComment.etComment);
            PermissionUtils.getInstance().requestPermissions(this, () -> {
                pickCommentImages();
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    private void pickCommentImages() {
        // Requests only the remaining slots: with one attachment, up to 3 more can be picked.
        mViewModel.getSystemCameraManager().selectImages(PostDetailActivity.this, 4 - mViewModel.getPaths().size(), true, PostDetailActivity.this);
    }

    /**
     * 删除已选的评论图片
     */
    private void onCommentImageDelete(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.ivDelete) {
            // Removes the same index from the thumbnails and the paths to keep them aligned, and
            // hides the strip when none remain.
            addImageAdapter.removeAt(position);
            mViewModel.getPaths().remove(position);
            if (mViewModel.getPaths().size() == 0) {
                binding.llComment.rvImg.setVisibility(View.GONE);
            }
        }
    }

    private void sendComment(final PostBean bean, View view) {
        // Text, tag and attachments are left in place here; resetCommentInput clears them once the
        // view model reports the comment result.
        if (binding.llComment.etComment.getTag() != null) {
            int position = (int) binding.llComment.etComment.getTag();
            CommentBean commentBean = commentAdapter.getData().get(position);
            mViewModel.commentAll(binding.llComment.etComment.getText().toString(), 1, commentBean.getId(),bean.getId(), commentBean.getUuid());
            hideSoftInout(binding.llComment.etComment);
        } else {
            mViewModel.commentAll(binding.llComment.etComment.getText().toString(), 0, "", bean.getId(),bean.getUuid());
        }
        isShowData(true);
        hideSoftInout(binding.llComment.etComment);
    }

    private void displayImage(String path) {
        AddItemBean imgBean = new AddItemBean();
        // Type 1 marks a media thumbnail; this also handles paths delivered by the view model's
        // path LiveData, and it switches the bottom area to the input bar.
        imgBean.setType(1);
        imgBean.setPath(path);
        addImageAdapter.addData(imgBean);
        binding.llComment.rvImg.setVisibility(View.VISIBLE);
        isShowData(false);
    }


    private void resetCommentInput(final PostBean bean, Boolean aBoolean) {
        // Runs on every comment result without reading its value: clears text, hint and reply tag,
        // reloads the first page, and empties paths, thumbnails and the URL builder.
        binding.llComment.etComment.setText("");
        binding.llComment.etComment.setHint("");
        binding.llComment.etComment.setTag(null);
        isShowData(true);
        mViewModel.getCommentList(bean, true);
        mViewModel.getPaths().clear();
        addImageAdapter.getData().clear();
        mViewModel.getUrlBuilder().replace(0, mViewModel.getUrlBuilder().length(), "");
        addImageAdapter.notifyDataSetChanged();
        binding.llComment.rvImg.setVisibility(View.GONE);
    }

    private void handleTopicDeleted(Boolean aBoolean) {
        // Only a true value closes the page, returning the "isDelete" flag to the caller.
        if (aBoolean) {
            pageResultData(true);
        }
    }

    public void scrollByDistance() {
        //屏幕坐标
        int[] intArrayTvComments = new int[2];
        // Distance is measured from the top of the scroll view, which is measured once and cached;
        // tvComments at screen y 1500 with the top at 200 scrolls by 1300.
        binding.tvComments.getLocationOnScreen(intArrayTvComments);


        if (nestedScrollViewTop == 0) {
            int[] intArrayNestedScrollView = new int[2];
            binding.nestedScrollView.getLocationOnScreen(intArrayNestedScrollView);
            nestedScrollViewTop = intArrayNestedScrollView[1];
        }
        //评论的view距离最外层的距离
        int distance = intArrayTvComments[1] - nestedScrollViewTop;
        binding.nestedScrollView.fling(distance);
        binding.nestedScrollView.smoothScrollBy(0, distance);
        LgUtil.logInfo("scrollByDistance " + " intArrayTvComments=" + intArrayTvComments[1] + "  distance=" + distance);
    }

}
