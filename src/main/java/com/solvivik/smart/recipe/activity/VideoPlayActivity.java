/*
 * Plays one video from a URL and title passed as intent extras. launch packs the extras; init
 * reads them and then builds the player, so loadIntentExtras must run before setupVideoPlayer.
 * Playback is paused and resumed with the activity lifecycle. Back presses pass through the
 * orientation helper, so in one screen state back toggles the player through the fullscreen button
 * instead of closing the page.
 */
package com.solvivik.smart.recipe.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.databinding.ActivityVideoPlayBinding;
import com.solvivik.smart.recipe.viewmodel.VideoPlayViewModel;
import com.solvivik.smart.utils.LgUtil;

/**
 * 视频播放页面
 *
 * @description: 视频播放页面
 */
public class VideoPlayActivity extends BaseActivity<ActivityVideoPlayBinding, VideoPlayViewModel> {
    /**
     * Created in setupVideoPlayer. onBackPressed uses it without a null check, so a back press
     * must not arrive before init.
     */
    public OrientationUtils orientationUtils;
    public String videoTitle;
    public String playUrl;

    /**
     * 启动视频播放页面
     * @param context 上下文
     * @param title 视频标题
     * @param playUrl 视频播放地址
     */
    public static void launch(android.content.Context context, String title, String playUrl) {
        // These extra keys must match the ones read in getToolBarTitle and loadIntentExtras.
        android.content.Intent intent = new android.content.Intent(context, VideoPlayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("playUrl", playUrl);
        context.startActivity(intent);
    }

    @Override
    public ActivityVideoPlayBinding getBinding(LayoutInflater inflater) {
        return ActivityVideoPlayBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        // Also stores the title, which loadIntentExtras reads again later.
        videoTitle = getIntent().getStringExtra("title");
        return videoTitle;
    }

    @Override
    public void init() {
        // Extras come first because setupVideoPlayer, reached through initView, reads playUrl and
        // videoTitle.
        loadIntentExtras();
        initView();
        initListener();
    }

    public final void loadIntentExtras() {
        videoTitle = getIntent().getStringExtra("title");
        playUrl = getIntent().getStringExtra("playUrl");
        // playUrl is null when the activity was started without the extra, and it is passed to the
        // player unchanged.
        LgUtil.logVerbose("VideoPlayActivity=======>>>playUrl="+playUrl);

    }

    /**
     * 初始化视图
     */
    public final void initView() {
        // 设置状态栏沉浸式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false, 0.2f)
                .init();

        setupVideoPlayer();
    }

    public final void initListener() {
    }

    public final void setupVideoPlayer() {
        // 设置播放器类型为系统播放器
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
        // 设置视频播放URL和标题
        binding.videoView.setUp(playUrl, true, videoTitle);
        // 设置返回按钮可见
        binding.videoView.getBackButton().setVisibility(View.VISIBLE);
        // 设置标题文本可见
        binding.videoView.getTitleTextView().setVisibility(View.VISIBLE);
        // 设置全屏按钮点击监听
        binding.videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.videoView.startWindowFullscreen(VideoPlayActivity.this, false, true);
            }
        });

        // 初始化方向工具类
        orientationUtils = new OrientationUtils(this, binding.videoView);

        // 设置全屏按钮点击监听
        binding.videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the one set just above, since a view holds a single click
                // listener. Fullscreen taps therefore go through orientationUtils.resolveByClick.
                orientationUtils.resolveByClick();
            }
        });

        // 设置返回按钮点击监听
        binding.videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the player's back button through the activity's own back handling below.
                onBackPressed();
            }
        });

        // 设置触摸控制播放进度
        binding.videoView.setIsTouchWiget(true);
        // 开始播放
        binding.videoView.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // When the screen type is 0, back becomes a fullscreen-button click, which runs
        // resolveByClick, and the activity stays open.
        if (orientationUtils.getScreenType() == 0) {
            binding.videoView.getFullscreenButton().performClick();
            return;
        }
        // The player's callbacks are cleared before finishing, so player events no longer reach
        // this page while it closes.
        binding.videoView.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        // orientationUtils is null if setup never ran, so its listener is released only when it
        // exists.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the activity: it pauses here and resumes in onResume.
        binding.videoView.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoView.onVideoResume();
    }
}
