/*
 * Manages how the storage playback screen shows and lays out its controls: the top toolbar, the
 * bottom controller, the time bar, the calendar row, the time-scale strip, the OSD text and the
 * quick-play overlay, all found inside one container view. findView must run first, because almost
 * every other method uses the views it binds. portraitScreen and landscapeScreen resize the video
 * container through requestVideoLayout, re-anchor the time bar and controller in
 * resetTimerBarView, and then set which controls are visible. showToolBar shows or hides the
 * controls instantly in portrait and with translationY slides in landscape. Taps from all child
 * views become ViewClickAction values sent to one ViewClickListener, while subclasses decide
 * full-screen support and react through onShowToolBar.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.assist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.VideoTrialBannerView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.VideoAnimationHelper;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.TimeScaleAdapter;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageTopToolBar;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.QuickPlayView2;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.stencil.utils.Api35E2EUtil;

/**
 * Receives debounced taps through rxOnClick for the calendar row and the top-bar back button; taps
 * on bottom-controller children go through the controller's own child listener instead.
 */
public abstract class ViewVisibilityAssistBase implements RXClickUtils.IRxCallback {
    /**
     * Log tag; the constructor prefixes it, so the final value reads "[STORAGE]" + logTag +
     * "ViewVisibilityAssistBase".
     */
    private String BASETAG = "ViewVisibilityAssistBase";

    protected static final int BottomToolbarHeightDp = 48; // 底部工具栏高度
    protected static final int TitleBarHeightDp = 44; // 顶部标题栏高度
    protected static final int TimerLanceHeightDp = 64; // 横屏状态下底部时间条高度
    private static final int ControlHeightDp = 40; // 竖屏状态下，调整视频区域的高度
    private static final int TimeDayHeightDp = 54; // 竖屏日历和时间条高度
    private static final int TimerPortraitHeightDp = 70; // 竖屏状态下底部时间条高度

    /**
     * Key of the delayed auto-hide runnable in handlerUtil; showToolBar cancels it on every call,
     * so only the most recently posted hide timer can fire.
     */
    private static final int MSG_HIDE_TOOLBAR = 100;
    /** 顶栏 / 底栏滑动显隐时长 */
    private static final long ChromeAnimDurationMs = 250;
    /**
     * One interpolator instance is shared by every slide started in slideChrome.
     */
    private static final DecelerateInterpolator ChromeInterpolator = new DecelerateInterpolator();

    protected final Activity activity;
    protected final IStorageListener mStorageListener;
    protected final ViewClickListener viewClickListener;
    /**
     * Root for every findViewById lookup in this class; it is also handed to TimeScaleAssist.
     */
    private final View mContainerView;

    /**
     * Runs the delayed auto-hide of the toolbar; it is released in onDestroy.
     */
    protected HandlerUtil handlerUtil = new HandlerUtil();

    protected boolean isPortrait = true;
    protected boolean isRemovedDevice = false;

    /** 下载、删除按钮：是否允许展示 */
    protected boolean mDownloadVisible = false;
    protected boolean mDeleteVisible = false;
    /** AOV 记录等情况：由 {@link #setRecordType(boolean)} 设置，用于 AOV 角标与静音策略 */
    protected boolean mIsAovRecordType = false;
    /** 是否支持拾音，由 {@link #setSupportPickup(boolean)} 设置 */
    private boolean mIsSupportPickup = false;
    /** 底栏是否由 showToolBar 置为展示 */
    private boolean mBottomToolbarShown = true;
    /**
     * When true, showToolBar leaves the chrome views alone and only records the requested state in
     * mTransientControlsVisible, then tells the subclass and the listener.
     */
    private boolean mToolbarPersistent = false;
    /**
     * Read by isControlsVisible only while mToolbarPersistent is true; it starts true so
     * persistent mode begins with controls considered shown.
     */
    private boolean mTransientControlsVisible = true;

    /**
     * Vertical full-screen state; it changes the video height computed in requestVideoLayout and
     * how resetTimerBarView anchors the time bar.
     */
    protected boolean isVFullScreen = false;

    private VideoAnimationHelper videoAnimationHelper = new VideoAnimationHelper();
    /**
     * Guard for playAni: it is set in onAnimationStart and cleared in onAnimationEnd, and while it
     * is set further playAni calls are ignored.
     */
    private boolean isAnimation = false;

    public ViewVisibilityAssistBase(Activity activity, View containerView, IStorageListener storageListener,
                                    ViewClickListener viewClickListener,
                                String logTag) {
        this.activity = activity;
        this.mContainerView = containerView;
        this.mStorageListener = storageListener;
        this.viewClickListener = viewClickListener;
        // Example: with logTag "Cloud" the tag becomes "[STORAGE]CloudViewVisibilityAssistBase".
        BASETAG = "[STORAGE]" + logTag + BASETAG;
    }

    /**
     * 顶栏、底栏、时间条同一段位移渐变（与 {@link #applyChromeVisibility} 无动画时的瞬时行为区分）。
     */
    private void animateLandscapeChrome(boolean show) {
        // Slide distance for the top bar is its current bottom edge, so it moves fully above its
        // parent. When the bar is null or not yet laid out (bottom 0), the 44dp title-bar height
        // is used instead.
        int top = mTopToolBar != null && mTopToolBar.getBottom() > 0 ? mTopToolBar.getBottom()
                : DensityUtil.dip2px(TitleBarHeightDp);
        // Same fallback rule: the measured height is used when positive, else the dp constant
        // converted to pixels.
        int bottomH = mBottomToolbar != null && mBottomToolbar.getHeight() > 0 ? mBottomToolbar.getHeight()
                : DensityUtil.dip2px(BottomToolbarHeightDp);
        int tbH = mrlTimeBarContainer != null && mrlTimeBarContainer.getHeight() > 0
                ? mrlTimeBarContainer.getHeight() : DensityUtil.dip2px(TimerLanceHeightDp);
        // The bottom bar and the time bar share one offset, the sum of both heights, so they move
        // down together as a block. Example at density 3 with nothing measured: 48dp + 64dp = 144
        // + 192 = 336 px.
        int gap = bottomH + tbH;

        // Negative offset moves the top bar up and out; the positive gap moves the two bottom
        // views down.
        slideChrome(mTopToolBar, show, -top);
        slideChrome(mBottomToolbar, show, gap);
        slideChrome(mrlTimeBarContainer, show, gap);
    }

    /**
     * Sets visibility at once, with no slide; a null view is ignored.
     */
    private void applyChromeVisibility(View v, int visibility) {
        if (v == null) {
            return;
        }
        // 立即取消动画，防止异步动画回调覆盖可见性
        v.animate().cancel();
        // 清除视图上的 Animation
        v.clearAnimation();
        // Clears any offset left by an interrupted slide, so the view does not reappear shifted.
        v.setTranslationY(0f);
        v.setVisibility(visibility);
    }

    /**
     * 用 translationY 实现底栏/顶栏平滑显隐；不改布局参数。
     */
    private void slideChrome(View view, boolean show, float translationYPx) {
        if (view == null) {
            return;
        }
        // Cancelling first stops a running slide; a cancelled ViewPropertyAnimator does not run
        // its end action, so an earlier hide cannot set GONE on a view now being shown.
        view.animate().cancel();
        // A zero offset would leave nothing to slide, so visibility is just set directly.
        if (translationYPx == 0f) {
            applyChromeVisibility(view, show ? View.VISIBLE : View.GONE);
            return;
        }
        if (show) {
            // Only a hidden view is moved to the start offset first. An already visible view, for
            // example one halfway through a hide slide, animates back to 0 from its current
            // position without jumping.
            if (view.getVisibility() != View.VISIBLE) {
                view.setTranslationY(translationYPx);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().translationY(0f).setDuration(ChromeAnimDurationMs).setInterpolator(ChromeInterpolator).start();
        } else {
            // Hiding an already hidden view only resets its offset; no animation runs.
            if (view.getVisibility() != View.VISIBLE) {
                view.setTranslationY(0f);
                return;
            }
            view.animate().translationY(translationYPx).setDuration(ChromeAnimDurationMs).setInterpolator(ChromeInterpolator)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // The end action hides the view and puts translation back to 0, so the
                            // next show starts from a known state.
                            view.setVisibility(View.GONE);
                            view.setTranslationY(0f);
                        }
                    }).start();
        }
    }

    public void controlAovSignalViewVisible() {
        // Requires findView to have bound the AOV badge.
        mIvAovSignal.setVisibility(mIsAovRecordType ? View.VISIBLE : View.GONE);
    }

    public void controlMuteViewVisible() {
        // Shown when pickup is supported and the record is not AOV, or whenever the device is
        // marked removed. Example: pickup true, AOV true, removed false gives GONE; removed true
        // gives VISIBLE.
        mMuteView.setVisibility((mIsSupportPickup && !mIsAovRecordType) || isRemovedDevice ? View.VISIBLE : View.GONE);
    }

    public void controlOsdViewVisible(boolean show) {
        mCameraVideoOsd.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the views and wires their listeners; it must run before the layout, toolbar and enable
     * methods, which dereference these fields without null checks.
     */
    public void findView() {
        mIvAovSignal = findViewById(R.id.iv_camera_storage_aov_signal);
        // Applies any AOV flag already stored by setRecordType right after the badge is bound.
        controlAovSignalViewVisible();

        mCameraVideoOsd = findViewById(R.id.tv_camera_storage_osd);
        mrlOsdContainer = findViewById(R.id.rl_osd_container);

        mBottomToolbar = findViewById(R.id.camera_cloud_controller);
        mVideoTrialBanner = findViewById(R.id.video_trial_banner);
        // Giving the controller a click listener makes it clickable, so taps on its background are
        // consumed rather than reaching views behind it.
        mBottomToolbar.setOnClickListener(ViewVisibilityAssistBase::onEmptyClick);
        // Maps each child id of the controller to one action; taps on any other child do nothing.
        mBottomToolbar.setOnChildClickListener(v -> {
            int id = v.getId();
            if (id == R.id.iv_cloud_full_screen) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_FULL_SCREEN);
            } else if (id == R.id.iv_cloud_long_short) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_LONG_SHORT_TOGGLE);
            } else if (id == R.id.iv_cloud_snapshot) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_SNAPSHOT);
            } else if (id == R.id.iv_cloud_record) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD);
            } else if (R.id.tv_cloud_speed_play == id) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_SPEED_PLAY);
            } else if (R.id.iv_camera_cloud_mute == id) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_MUTE);
            } else if (R.id.iv_cloud_portrait_full_screen == id) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_PORTRAIT_FULL_SCREEN);
            } else if (R.id.iv_cloud_download == id) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD);
            } else if (R.id.iv_cloud_delete == id) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE);
            }
        });
        // The snapshot and record buttons get fixed content description strings.
        mBottomToolbar.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_cloud_snap");
        mBottomToolbar.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record");
        // The speed and mute views are looked up inside the controller, so they must be children
        // of it in the layout.
        mTvCameraSpeed = mBottomToolbar.findViewById(R.id.tv_cloud_speed_play);
        mMuteView = mBottomToolbar.findViewById(R.id.iv_camera_cloud_mute);
        mIvDownload = mBottomToolbar.getChildView(R.id.iv_cloud_download);
        mIvDelete = mBottomToolbar.getChildView(R.id.iv_cloud_delete);

        mrlTimeBarContainer = findViewById(R.id.ll_time_piece);

        mTimeScaleContainer = findViewById(R.id.ll_time_scale_container);
        // Tapping a scale item forwards the chosen unit through setTimerBarUnitMode back into this
        // same assist. The device id is read from the storage listener at this point.
        mTimeScaleAssist = new TimeScaleAssist(activity, mContainerView, mStorageListener.getDevId(), BASETAG, new TimeScaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThingTimelineUnitMode timelineUnitMode) {
                setTimerBarUnitMode(timelineUnitMode);
            }
        });

        // Both helpers register this object as the debounced click callback, so their taps arrive
        // in rxOnClick.
        initCalendarView();
        initTopToolBar();

        mVideoView = findViewById(R.id.camera_playback_video_view);
        mrlVideoContainer = findViewById(R.id.rl_video_container);
    }

    /**
     * Generic lookup; the type is taken from the assignment target, so a mismatched view type
     * fails with ClassCastException where the result is assigned.
     */
    public <T> T findViewById(int resId) {
        return (T) mContainerView.findViewById(resId);
    }

    public void initBottomBar() {
        // Both full-screen buttons are requested visible; each stays hidden when the subclass
        // reports no support for it.
        controlFullScreenVisible(true);
        controlPortraitFullScreenVisible(true);
    }

    /**
     * Binds the portrait quick-play overlay and maps its center, left and right taps to
     * play/pause, fast backward and fast forward.
     */
    public void initPlayAndQuickView(boolean showQuickView) {
        portraitQuickView = findViewById(R.id.portrait_quick_view);
        portraitQuickView.setSupportQuick(showQuickView);
        QuickPlayView2.ClickListener clickListener = new QuickPlayView2.ClickListener() {
            @Override
            public void onQuickCenterClick() {
                viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
            }

            @Override
            public void onQuickLeftClick() {
                viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_FAST_BACKWARD);
            }

            @Override
            public void onQuickRightClick() {
                viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_FAST_FORWARD);
            }

        };
        portraitQuickView.setListener(clickListener);
    }

    public void onResume() {
    }

    public boolean isAnimationRunning() {
        return videoAnimationHelper.isAnimationRunning();
    }

    public boolean isBottomToolbarVisible() {
        // Needs both the logical flag and the real visibility. During a landscape hide slide the
        // view stays VISIBLE until the end action, but the flag is already false, so this returns
        // false at once.
        return mBottomToolbarShown && mBottomToolbar.getVisibility() == View.VISIBLE;
    }

    /**
     * In persistent mode the bars never hide, so the recorded transient state answers instead.
     */
    public boolean isControlsVisible() {
        if (mToolbarPersistent) {
            return mTransientControlsVisible;
        }
        return isBottomToolbarVisible();
    }

    public boolean isVFullScreen() {
        return isVFullScreen;
    }

    /**
     * 切换到横屏
     */
    public void landscapeScreen() {
        // The video area is laid out without animation before any chrome changes.
        requestVideoLayout(false, false);

        // Guards against layout changes made before findView has bound the bars.
        if (mBottomToolbar == null || mrlTimeBarContainer == null) {
            return;
        }

        mrlCalendarContainer.setVisibility(View.GONE);
        if (mTimeScaleContainer != null) {
            mTimeScaleContainer.setVisibility(View.GONE);
        }

        controlFullScreenVisible(false);
        controlPortraitFullScreenVisible(false);

        // Download and delete stay hidden unless isPortrait is currently true, whatever the bottom
        // bar's state.
        syncDownloadDeleteWithToolbar(isBottomToolbarVisible());

        // The top bar and time bar follow the bottom bar's current state instantly, with no slide.
        int vis = isBottomToolbarVisible() ? View.VISIBLE : View.GONE;
        applyChromeVisibility(mTopToolBar, vis);
        applyChromeVisibility(mrlTimeBarContainer, vis);
    }

    public void onDestroy() {
        // Cancels any pending auto-hide runnable and releases the time-scale helper.
        if (null != handlerUtil) {
            handlerUtil.onDestroy();
        }
        if (null != mTimeScaleAssist) {
            mTimeScaleAssist.onDestroy();
        }
    }

    /**
     * Plays a view animation from a resource and sets the final visibility in onAnimationEnd. In
     * portrait the time bar is always made VISIBLE and the top toolbar always GONE, whatever
     * playAniVisibility says; other views, and all views in landscape, get playAniVisibility.
     */
    public void playAni(final View targetView, int resId, final int playAniVisibility) {
        Animation animation = AnimationUtils.loadAnimation(activity,resId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isPortrait){
                    int idd = targetView.getId();
                    if(idd == R.id.camera_time_bar){
                        targetView.setVisibility(View.VISIBLE);
                    }else if(idd == R.id.camera_full_screen_tool_bar) {
                        targetView.setVisibility(View.GONE);
                    }else {
                        targetView.setVisibility(playAniVisibility);
                    }
                }else{
                    targetView.setVisibility(playAniVisibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A call made while an earlier animation is still running is dropped: the new animation is
        // built but never started.
        if(isAnimation){
            return;
        }
        if(targetView != null){
            targetView.startAnimation(animation);
        }
    }

    /**
     * 切换到竖屏
     * @param isFromFullScreen 是否以动画调整视频区域高度
     */
    public void portraitScreen(boolean isFromFullScreen) {
        // isFromFullScreen is passed on as isEnable, which chooses the animated height change.
        requestVideoLayout(true, isFromFullScreen);
        if (mBottomToolbar == null || mrlTimeBarContainer == null) {
            return;
        }

        // Portrait layout: the time bar, the scale strip and the calendar row are shown and the
        // top toolbar is hidden, all at once.
        applyChromeVisibility(mrlTimeBarContainer, View.VISIBLE);
        if (mTimeScaleContainer != null) {
            mTimeScaleContainer.setVisibility(View.VISIBLE);
        }
        applyChromeVisibility(mTopToolBar, View.GONE);
        mrlCalendarContainer.setVisibility(View.VISIBLE);

        controlFullScreenVisible(true);
        controlPortraitFullScreenVisible(true);

        syncDownloadDeleteWithToolbar(isBottomToolbarVisible());

        // The scale is refreshed after its container has changed size.
        if (null != mTimeScaleAssist) {
            mTimeScaleAssist.refresh();
        }
    }

    /**
     * 容器尺寸变化后，若时间轴可见，投递到下一帧刷新刻度与标尺。
     */
    public void refreshTimeScaleForRemeasure() {
        if (mTimeScaleContainer != null && mTimeScaleContainer.getVisibility() == View.VISIBLE
                && null != mTimeScaleAssist) {
            // Posting defers the refresh until after the pending layout pass, so the helper
            // measures the new size.
            mTimeScaleContainer.post(() -> mTimeScaleAssist.refreshForRemeasure());
        }
    }

    /**
     * Resizes the video container for the given orientation from the params supplied by the
     * storage listener, then re-anchors the time bar. In portrait, isEnable chooses an animated
     * height change over an immediate one.
     */
    public void requestVideoLayout(boolean isPort, final boolean isEnable) {
        RelativeLayout.LayoutParams layoutParams;

        if (mrlVideoContainer == null) {
            return;
        }

        int realLayoutVideoHeight;
        int startVideoHeight = mrlVideoContainer.getLayoutParams() != null ? mrlVideoContainer.getLayoutParams().height : 0;
        RelativeLayout.LayoutParams videoLayoutParams = mStorageListener.getLayoutParamsForVideoView(isPort);
        // Only width and height are copied into the existing params, so their layout rules are
        // kept; if the container holds another params type, the listener's object is used as is.
        if (mrlVideoContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) mrlVideoContainer.getLayoutParams();
            layoutParams.width = videoLayoutParams.width;
            layoutParams.height = videoLayoutParams.height;
        } else {
            layoutParams = videoLayoutParams;
        }

        if (isPort) {
            if (isVFullScreen) {//处于视频全屏下
                // In vertical full screen the video takes the real display height minus the title
                // bar, the status bar, the calendar row, the time bar, the control area, the
                // navigation bar and 2dp. Example at density 3 with realHeight 2400, status bar 90
                // and no nav bar: 162+210+120 = 492, then 2400-132-90-492-0-6 = 1680.
                int defaultHeight = DensityUtil.dip2px(TimeDayHeightDp) + DensityUtil.dip2px(TimerPortraitHeightDp) + DensityUtil.dip2px(ControlHeightDp);
                int screenHeight = mStorageListener.onGetScreenHeight();
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                int realHeight = metrics.heightPixels;//屏幕真实高度
                int statusBarHeight = containerPaddingTop();//状态栏高度
                // The navigation bar is subtracted only when the real display is taller than the
                // height the listener reports.
                int navigationBarHeight = realHeight > screenHeight ? com.calverex.smart.camera.uiview.utils.DensityUtil.getNavigationBarHeight(activity) : 0;
                realLayoutVideoHeight = realHeight - DensityUtil.dip2px(TitleBarHeightDp) - statusBarHeight - defaultHeight - navigationBarHeight - DensityUtil.dip2px(2);
                L.i(BASETAG, "requestVideoLayout, defaultHeight="+defaultHeight
                        +", videoHeight="+realLayoutVideoHeight
                        +", screenHeight="+screenHeight
                        +", realHeight="+realHeight
                        +", statusBarHeight="+statusBarHeight
                        +", navigationBarHeight="+navigationBarHeight);
                layoutParams.height = realLayoutVideoHeight;
            }
            // With animation, the time bar is re-anchored as the animation starts when not in
            // vertical full screen, or only once it ends when entering it.
            if (isEnable) {
                realLayoutVideoHeight = startVideoHeight;
                videoAnimationHelper.startVideoAnimation(mrlVideoContainer, layoutParams, realLayoutVideoHeight, layoutParams.height, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (!isVFullScreen) {
                            resetTimerBarView(isPort);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isVFullScreen) {
                            resetTimerBarView(isPort);
                        }
                    }
                }, 150);
            } else {
                // Without animation the params apply at once and the time bar is re-anchored right
                // after.
                mrlVideoContainer.setLayoutParams(layoutParams);
                resetTimerBarView(isPort);
            }
        } else {
            // Landscape always applies at once and also asks the video view to lay itself out
            // again.
            mrlVideoContainer.setLayoutParams(layoutParams);
            mVideoView.requestLayout();
            resetTimerBarView(isPort);
        }
    }

    @Override
    public void rxOnClick(View freeFireEventView) {
        if (R.id.fl_ai_tag == freeFireEventView.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_AI_EVENT);
        } else if (R.id.tv_storage_calendar == freeFireEventView.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CALENDAR);
        } else if (R.id.ib_storage_switch_calendar_left == freeFireEventView.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CHANGE_DAY_PRE);
        } else if (R.id.ib_storage_switch_calendar_right == freeFireEventView.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CHANGE_DAY_NEXT);
        } else if (R.id.tv_camera_storage_toolbar_back == freeFireEventView.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_PORTRAIT_SCREEN);
        } else if (R.id.iv_cloud_download == freeFireEventView.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD);
        } else if (R.id.iv_cloud_delete == freeFireEventView.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE);
        }
    }

    public void setAITagEnable(boolean enable) {
        setChildEnabled(enable, mflAITag);
    }

    /**
     * A disabled view is dimmed to half alpha and an enabled one is restored to full; null entries
     * are skipped.
     */
    public void setChildEnabled(boolean enable, View... viewArr) {
        for (View view : viewArr) {
            if (view != null) {
                view.setEnabled(enable);
                view.setAlpha(enable ? 1 : 0.5f);
            }
        }
    }

    /**
     * Null entries are skipped; false means GONE, not INVISIBLE.
     */
    public void setChildVisiable(boolean visiable, View... viewArr) {
        for (View view : viewArr) {
            if (view != null) {
                view.setVisibility(visiable ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 拾音按钮可见性
     */
    public void setCloudMuteViewVisible(boolean show) {
        // Requires findView; this sets the mute view directly and ignores the pickup and AOV
        // flags.
        mMuteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setDeleteButtonEnabled(boolean enable) {
        if (mIvDelete != null) {
            mIvDelete.setEnabled(enable);
            mIvDelete.setAlpha(enable ? 1.0f : 0.5f);
        }
    }

    /**
     * 语义：当前布局下是否<strong>展示</strong>删除钮。
     */
    public void setDeleteButtonVisible(boolean displayable) {
        // The flag is stored first, so the refresh right after uses it together with the current
        // toolbar state.
        this.mDeleteVisible = displayable;
        updateDownloadDeleteButtonVisibility(isBottomToolbarVisible());
    }

    public void setDownloadButtonEnabled(boolean enable) {
        if (mIvDownload != null) {
            mIvDownload.setEnabled(enable);
            mIvDownload.setAlpha(enable ? 1.0f : 0.5f);
        }
    }

    /**
     * 语义：当前布局下是否<strong>展示</strong>下载钮。
     */
    public void setDownloadButtonVisible(boolean displayable) {
        this.mDownloadVisible = displayable;
        updateDownloadDeleteButtonVisibility(isBottomToolbarVisible());
    }

    public void setDownloadDeleteEnabled(boolean enable) {
        setDownloadButtonEnabled(enable);
        setDeleteButtonEnabled(enable);
    }

    public void setEnablePlaySpeed(boolean enable) {
        setChildEnabled(enable, mTvCameraSpeed);
    }

    public void setEnableSwitchDays(boolean enable, boolean beyondADay) {
        // The right arrow is handled apart from the rest: beyondADay keeps it disabled. Example:
        // enable true and beyondADay true enables the left arrow and the calendar text but leaves
        // the right arrow disabled. The right arrow is not dimmed.
        setChildEnabled(enable, mibStorageSwitchCalendarLeft, mtvStorageCalendar);
        if (beyondADay) {
            mibStorageSwitchCalendarRight.setEnabled(false);
        } else {
            mibStorageSwitchCalendarRight.setEnabled(enable);
        }
    }

    public void setEnableTimerScale(boolean refreshAdapter) {
        mTimeScaleAssist.setEnableTimerScale(refreshAdapter);
    }

    /**
     * 设置拾音按钮图标
     *
     * @param isMute is mute
     */
    public void setMuteView(boolean isMute) {
        if (!isMute) {
            // The icon comes from a theme attribute, so it follows the current activity theme.
            mMuteView.setImageResource(ThemeUtils.getTypedValueByAttribute(activity, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_speaker_icon).resourceId);
        } else {
            mMuteView.setImageResource(ThemeUtils.getTypedValueByAttribute(activity, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_speaker_mute_icon).resourceId);
        }
    }

    public void setMuteViewEnable(boolean enable) {
        if (mMuteView != null) {
            // Logs under the literal class name, not the prefixed BASETAG.
            L.i("ViewVisibilityAssistBase", "setMuteViewEnable enable=" + enable);
            mMuteView.setEnabled(enable);
            mMuteView.setAlpha(enable ? 1f : 0.5f);
        }
    }

    public void setOSDPosition(boolean isOsdInCenter) {
        // Only the centered case changes the layout; false leaves the OSD where it is.
        if (isOsdInCenter) {
            //居中
            mrlOsdContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCameraVideoOsd.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // A value of 0 removes the right-alignment rule so that it does not compete with
            // horizontal centering.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            mCameraVideoOsd.setLayoutParams(params);
        }
    }

    public void setQuickViewEnable(boolean enable) {
        portraitQuickView.enable(enable);
    }

    public void setRecordType(boolean isAovRecordType) {
        // Both the AOV badge and the mute button depend on this flag, so both are refreshed.
        mIsAovRecordType = isAovRecordType;
        controlAovSignalViewVisible();
        controlMuteViewVisible();
    }

    /**
     * 设置设备是否被移除，影响静音按钮的显示
     * @param isRemovedDevice 设备是否被移除
     */
    public void setRemovedDevice(boolean isRemovedDevice) {
        // Only stored here; the mute button picks it up on the next controlMuteViewVisible call,
        // which setRecordType and setSupportPickup make.
        this.isRemovedDevice = isRemovedDevice;
    }

    public void setSupportPickup(boolean isSupportPickup) {
        mIsSupportPickup = isSupportPickup;
        controlMuteViewVisible();
    }

    public void setTimeScaleItemClickable(boolean isClickable) {
        mTimeScaleAssist.setAdapterClickable(isClickable);
    }

    /**
     * @param mode 时间轴刻度单位
     */
    public void setTimerBarUnitMode(ThingTimelineUnitMode mode) {
        mTimeScaleAssist.setTimerBarUnitMode(mode);
    }

    /**
     * 常驻顶栏/底栏：开启时先展示工具栏，之后只切换控件的显隐状态，不再收起底栏。
     */
    public void setToolbarPersistent(boolean persistent) {
        // Setting the same value again does nothing.
        if (mToolbarPersistent == persistent) {
            return;
        }
        if (persistent) {
            // The toolbar is shown while the flag is still false, so the real bars become visible
            // before persistent mode stops showToolBar from touching them. Turning the mode off
            // leaves the bars as they are.
            showToolBar(true, false);
            mToolbarPersistent = true;
            mTransientControlsVisible = true;
        } else {
            mToolbarPersistent = false;
        }
    }

    public void setVerticalFullScreen(boolean isVFullScreen) {
        this.isVFullScreen = isVFullScreen;
        // Needs findView, since the bottom controller is used without a null check.
        mBottomToolbar.setVerticalFullScreenState(isVFullScreen);
    }

    public void showToolBar(final boolean isShow, final boolean needTimeHide) {
        // The short form passes showFullScreenHideToolbars as false, so a hide always hides the
        // bottom bar too.
        showToolBar(isShow, needTimeHide, false);
    }

    public void showVideoOsd(String msg) {
        // Unlike controlOsdViewVisible, this checks for null, so it can be called before findView.
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.VISIBLE);
            mCameraVideoOsd.setText(msg);
        }
    }

    /**
     * Deliberately empty handler used only to make the controller consume taps.
     */
    private static void onEmptyClick(View view) {
    }

    /**
     * Checked on every call to controlFullScreenVisible; false keeps the landscape full-screen
     * button hidden.
     */
    public abstract boolean isSupportFullScreen();

    public abstract boolean isSupportPortraitFullScreen();

    /**
     * Called on every show or hide that really changes the state, and on every call in persistent
     * mode.
     */
    public abstract void onShowToolBar(boolean show);


    protected CameraStorageVideoController mBottomToolbar;
    protected CameraStorageTopToolBar mTopToolBar;
    private ThingCameraView mVideoView;

    protected View mIvDelete;
    protected View mIvDownload;
    protected ImageView mIvAovSignal;
    protected ImageView mIvAITagIcon;
    protected QuickPlayView2 portraitQuickView;
    protected ImageView mMuteView;
    private View mibStorageSwitchCalendarRight;
    private View mibStorageSwitchCalendarLeft;


    protected TextView mTvCameraSpeed;
    private TextView mtvStorageCalendar;
    private TextView mCameraVideoOsd;
    protected FrameLayout mflAITag;

    protected RelativeLayout mrlVideoContainer;
    protected RelativeLayout mrlOsdContainer;
    protected RelativeLayout mrlTimeBarContainer;//时间轴布局
    protected RelativeLayout mrlCalendarContainer;//日历
    protected View mTimeScaleContainer;
    protected VideoTrialBannerView mVideoTrialBanner;

    private TimeScaleAssist mTimeScaleAssist;

    /**
     * 下载、删除按钮：仅在竖屏且底栏可见时按各自开关展示。
     */
    private void updateDownloadDeleteButtonVisibility(boolean toolbarVisible) {
        // Download and delete need portrait and a visible bottom bar, then each needs its own
        // flag. Example: portrait, toolbar shown, download true, delete false gives download
        // VISIBLE and delete GONE.
        boolean infraOk = toolbarVisible && isPortrait;
        if (mIvDownload != null) {
            int gone = View.GONE;
            mIvDownload.setVisibility(infraOk && mDownloadVisible ? View.VISIBLE : gone);
        }
        if (mIvDelete != null) {
            int gone = View.GONE;
            mIvDelete.setVisibility(infraOk && mDeleteVisible ? View.VISIBLE : gone);
        }
    }

    private void notifyToolbarVisibilityChanged(boolean visible) {
        if (mToolbarVisibilityListener != null) {
            mToolbarVisibilityListener.onToolbarVisibilityChanged(visible);
        }
    }

    /**
     * Bottom margin for the portrait time bar: the navigation-bar height when edge-to-edge is
     * forced, else 0.
     */
    private int containerPaddingBottom() {
        int containerPaddingBottom = 0;
        if (Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
            containerPaddingBottom = com.calverex.smart.camera.uiview.utils.DensityUtil.getNavigationBarHeight(activity);
        }
        return containerPaddingBottom;
    }

    private int containerPaddingTop() {
        return com.calverex.smart.camera.uiview.utils.DensityUtil.getStatusBarHeight(activity);
    }

    /**
     * 播控区全屏按钮可见性
     *
     * @param isShow .
     */
    private void controlFullScreenVisible(boolean isShow) {
        // Without subclass support the button stays GONE whatever isShow asks.
        if (isSupportFullScreen()) {
            mBottomToolbar.getChildView(R.id.iv_cloud_full_screen).setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            mBottomToolbar.getChildView(R.id.iv_cloud_full_screen).setVisibility(View.GONE);
        }
    }

    /**
     * 播控区竖屏全屏按钮可见性
     *
     * @param isShow .
     */
    private void controlPortraitFullScreenVisible(boolean isShow) {
        if (isSupportPortraitFullScreen()) {
            mBottomToolbar.getChildView(R.id.iv_cloud_portrait_full_screen).setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            mBottomToolbar.getChildView(R.id.iv_cloud_portrait_full_screen).setVisibility(View.GONE);
        }
    }

    private void initCalendarView() {
        mrlCalendarContainer = findViewById(R.id.rl_calendar_container);
        mflAITag = findViewById(R.id.fl_ai_tag);
        mIvAITagIcon = findViewById(R.id.iv_ai_tag_icon);
        mibStorageSwitchCalendarLeft = findViewById(R.id.ib_storage_switch_calendar_left);
        mibStorageSwitchCalendarRight = findViewById(R.id.ib_storage_switch_calendar_right);
        mtvStorageCalendar = findViewById(R.id.tv_storage_calendar);

        RXClickUtils.clickView(mflAITag, this);
        RXClickUtils.clickView(mibStorageSwitchCalendarLeft, this);
        RXClickUtils.clickView(mibStorageSwitchCalendarRight, this);
        RXClickUtils.clickView(mtvStorageCalendar, this);
    }

    private void initTopToolBar() {
        mTopToolBar = findViewById(R.id.camera_full_screen_tool_bar);
        RXClickUtils.clickView(mTopToolBar.getChildView(R.id.tv_camera_storage_toolbar_back), this);
    }

    /**
     * Rebuilds the layout params of the time bar and the bottom controller for the orientation.
     * When the time bar itself is not in a RelativeLayout, its parent is moved instead; if neither
     * is, only the controller changes.
     */
    private void resetTimerBarView(boolean isPort) {
        // The controller always gets a fresh 48dp-high, full-width params, so any rules it had
        // before are dropped.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(BottomToolbarHeightDp));
        int containerPaddingBottom = containerPaddingBottom();
        ViewGroup parent = (ViewGroup) mrlTimeBarContainer.getParent();
        View layout = null;
        if (mrlTimeBarContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layout = mrlTimeBarContainer;
        } else if (parent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layout = parent;
        }
        if (isPort)
        {
            RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            //  有全屏操作时把时间条放到根布局下面
            if (isVFullScreen) {
                // In vertical full screen the time bar sits under the calendar row and is pinned
                // to the parent bottom too.
                temp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                temp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                temp.addRule(RelativeLayout.BELOW, R.id.rl_calendar_container);
            } else {
                temp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // On fresh params, a value of 0 removes the rule, so outside full screen only the
                // BELOW rule applies.
                temp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                temp.addRule(RelativeLayout.BELOW, R.id.rl_calendar_container);
            }
            if (null != layout) {
                // The margin keeps the time bar clear of the navigation bar under edge-to-edge.
                temp.bottomMargin = containerPaddingBottom;
                layout.setLayoutParams(temp);
            }
            // In portrait the controller's bottom edge matches the video container's, so it lies
            // over the bottom of the video.
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_video_container);
        } else {
            //  横屏时将时间条移到主界面下方
            RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (null != layout) {
                temp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Clears the portrait BELOW rule; the time bar is pinned to the parent bottom at
                // the landscape 64dp height.
                temp.addRule(RelativeLayout.BELOW, 0);
                temp.height = DensityUtil.dip2px(TimerLanceHeightDp);
                temp.bottomMargin = 0;
                layout.setLayoutParams(temp);
            }
            // In landscape the controller sits directly above the time bar.
            params.addRule(RelativeLayout.ABOVE, R.id.ll_time_piece);
        }
        mBottomToolbar.setLayoutParams(params);
    }

    public interface ViewClickListener {
        void onViewClick(ViewClickAction viewClickAction);
    }

    public enum ViewClickAction {
        ACTION_LONG_SHORT_TOGGLE,
        ACTION_FULL_SCREEN,
        ACTION_PORTRAIT_FULL_SCREEN,
        ACTION_PORTRAIT_SCREEN,
        ACTION_SNAPSHOT,
        ACTION_RECORD,
        ACTION_DELETE,
        ACTION_DOWNLOAD,
        ACTION_DELETE_ALL_DAY,
        ACTION_DELETE_SELECT,
        ACTION_DOWNLOAD_CHECK,
        ACTION_MUTE,
        ACTION_SPEED_PLAY,
        ACTION_PLAY_OR_PAUSE,
        ACTION_RETRY_LOAD,
        ACTION_GO_LOCAL_PHOTO,
        ACTION_CALENDAR,
        ACTION_AI_EVENT,
        ACTION_WARING,
        ACTION_CLOUD_ENTRANCE,
        ACTION_TEST_GET_CLOUD_URLS,
        ACTION_AI_DETECT_CONFIG,
        ACTION_MOTION_CONFIG,
        ACTION_PLAY_SPEED_1X,
        ACTION_PLAY_SPEED_2X,
        ACTION_PLAY_SPEED_4X,
        ACTION_PLAY_SPEED_AI_X,
        // 切换日期  前一天
        ACTION_CHANGE_DAY_PRE,
        ACTION_CHANGE_DAY_NEXT,
        ACTION_RECORD_EMPTY_GUIDE_USER,
        // 购买云存储引导
        ACTION_RECORD_BUY_CLOUD,
        ACTION_PLAY_FAST_FORWARD,
        ACTION_PLAY_FAST_BACKWARD,
        //去回溯
        ACTION_AI_BACKTRACK
    }

    /**
     * Told of each real toolbar show or hide, and of each call in persistent mode.
     */
    public interface ToolbarVisibilityListener {
        void onToolbarVisibilityChanged(boolean visible);
    }

    private ToolbarVisibilityListener mToolbarVisibilityListener;

    public void setToolbarVisibilityListener(ToolbarVisibilityListener listener) {
        mToolbarVisibilityListener = listener;
    }

    public void syncDownloadDeleteWithToolbar(boolean bottomToolbarVisible) {
        // Portrait is still required inside; the argument only replaces the toolbar-visible check.
        updateDownloadDeleteButtonVisibility(bottomToolbarVisible);
    }

    public void syncVideoTrialBannerWithToolbar(boolean bottomToolbarVisible) {
        if (mVideoTrialBanner != null) {
            mVideoTrialBanner.syncWithToolbar(bottomToolbarVisible);
        }
    }

    public void bindVideoTrialActivateListener(VideoTrialBannerView.OnActivateClickListener listener) {
        if (mVideoTrialBanner != null) {
            mVideoTrialBanner.setOnActivateClickListener(listener);
        }
    }

    public void bindVideoTrialCache(String uid, SmartImageQualityScene cameraType) {
        if (mVideoTrialBanner != null) {
            mVideoTrialBanner.bindTrialCache(uid, cameraType);
        }
    }

    public void updatePlayBtnStatus(boolean isPlay) {
        // Requires initPlayAndQuickView to have bound the overlay first.
        portraitQuickView.playStateChange(isPlay);
    }

    /**
     * @param isShow                     是否展示工具栏
     * @param matchPortraitTopDim        展示后是否在 5 秒后自动隐藏
     * @param showFullScreenHideToolbars 隐藏时为 true 则保留底栏，横屏下展示顶栏
     */
    public void showToolBar(final boolean isShow, final boolean matchPortraitTopDim,
                            boolean showFullScreenHideToolbars) {
        L.i(BASETAG, "showToolBar,request show=" + isShow + ",autoHide=" + matchPortraitTopDim + ",current show=" + isBottomToolbarVisible() + ",isPortrait=" + isPortrait);

        // Cancelled first, so an older timer cannot hide the controls right after this call.
        handlerUtil.cancelAction(MSG_HIDE_TOOLBAR);

        // Persistent mode records the state, tells the subclass and the listener, and may re-arm
        // the timer, but never changes any bar's visibility.
        if (mToolbarPersistent) {
            mTransientControlsVisible = isShow;
            this.onShowToolBar(isShow);
            notifyToolbarVisibilityChanged(isShow);
            if (isShow && matchPortraitTopDim) {
                handlerUtil.postAction(MSG_HIDE_TOOLBAR, new Runnable() {
                    @Override
                    public void run() {
                        // The timer calls back in with isShow false and showFullScreenHideToolbars
                        // false, so it does a full hide, or just clears the transient flag in
                        // persistent mode.
                        showToolBar(false, true);
                    }
                }, 5000);
            }
            return;
        }

        if (isShow) {
            // With the bottom bar already up, only the top bar is adjusted: hidden in portrait,
            // shown in landscape. No onShowToolBar or listener call is made, though the auto-hide
            // timer is re-armed when requested.
            if (isBottomToolbarVisible()) {
                // 底栏已展示：竖屏隐藏顶栏，横屏展示顶栏
                final int topBarVisibility = isPortrait ? View.GONE : View.VISIBLE;
                applyChromeVisibility(mTopToolBar, topBarVisibility);
                syncVideoTrialBannerWithToolbar(true);
                if (!matchPortraitTopDim) {
                    return;
                }
                handlerUtil.postAction(MSG_HIDE_TOOLBAR, new Runnable() {
                    @Override
                    public void run() {
                        showToolBar(false, true);
                    }
                }, 5000);
            } else {
                // 展示底栏与时间条
                mBottomToolbarShown = true;
                // Portrait shows the time bar and bottom bar at once with the top bar hidden;
                // landscape slides the top bar, the bottom bar and the time bar in together.
                if (isPortrait) {
                    applyChromeVisibility(mrlTimeBarContainer, View.VISIBLE);
                    applyChromeVisibility(mTopToolBar, View.GONE);
                    applyChromeVisibility(mBottomToolbar, View.VISIBLE);
                } else {
                    animateLandscapeChrome(true);
                }
                syncVideoTrialBannerWithToolbar(true);
                syncDownloadDeleteWithToolbar(true);
                this.onShowToolBar(true);
                notifyToolbarVisibilityChanged(true);
                if (!matchPortraitTopDim) {
                    return;
                }
                handlerUtil.postAction(MSG_HIDE_TOOLBAR, new Runnable() {
                    @Override
                    public void run() {
                        showToolBar(false, true);
                    }
                }, 5000);
            }
        } else {
            // The top bar is handled first; in landscape it is only shown when the bottom bar is
            // to stay.
            if (isPortrait) {
                // 竖屏: 顶栏永远处于隐藏状态
                applyChromeVisibility(mTopToolBar, View.GONE);
            } else {
                // 横屏: 按参数决定是否显示顶栏
                if (showFullScreenHideToolbars) {
                    // 显示顶栏
                    applyChromeVisibility(mTopToolBar, View.VISIBLE);
                }
            }

            // When showFullScreenHideToolbars is true, the bottom bar and the time bar stay, the
            // flag is unchanged and nobody is notified. Example: landscape, isShow false, flag
            // true only brings up the top bar.
            if (!showFullScreenHideToolbars) {
                mBottomToolbarShown = false;
                if (isPortrait) {
                    applyChromeVisibility(mBottomToolbar, View.GONE);
                    // The time bar stays visible in portrait even with the controller hidden.
                    applyChromeVisibility(mrlTimeBarContainer, View.VISIBLE);
                } else {
                    // Landscape slides the top bar up and the two bottom views down, and each
                    // becomes GONE only when its slide ends.
                    animateLandscapeChrome(false);
                }
                syncVideoTrialBannerWithToolbar(false);
                syncDownloadDeleteWithToolbar(false);
                this.onShowToolBar(false);
                notifyToolbarVisibilityChanged(false);
            }
        }
    }
}
