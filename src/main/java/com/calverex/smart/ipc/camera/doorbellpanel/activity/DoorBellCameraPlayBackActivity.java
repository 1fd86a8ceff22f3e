/*
 * Runs the doorbell camera's playback screen: a video area sized to 16:9, a list of recorded time
 * pieces, a day selector, and mute and full-screen controls. The activity implements the playback
 * view interface, while DoorBellCameraPlaybackPresenter holds the logic. The activity forwards
 * lifecycle calls, clicks and configuration changes to the presenter, which calls back into
 * show/update methods here. Startup order matters: the presenter must exist before the views are
 * built, and the adapter before the list is set up. When a time list arrives, its first row is
 * clicked automatically, so playback starts without user input.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorBellCameraPlaybackTimeAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorBellCameraPlaybackPresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.WidgetUtils;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

@ThingPageRoute(path = "doorbell_camera_playback_panel")
public class DoorBellCameraPlayBackActivity extends BaseCameraActivity implements IDoorBellCameraPlaybackView, View.OnClickListener {
    private static final String TAG = "DoorBellCameraPlayBackActivity";

    /**
     * With ASPECT_RATIO_DENO, the video height is width * 9 / 16 in integer math; for example, a
     * 1080-pixel width gives 9720 / 16 = 607.
     */
    private static final int ASPECT_RATIO_ELEMENT = 9;
    private static final int ASPECT_RATIO_DENO = 16;

    /**
     * Created in onCreate before any view is built; every callback and click handler dereferences
     * it without a null check.
     */
    private DoorBellCameraPlaybackPresenter mPresenter;

    private ToolBarTitleView mTBtitleView;

    private RelativeLayout mRVMediaLayout;

    private ThingCameraView mVideoView;

    private CameraLoadingView mCameraLoadingView;

    private RecyclerView mRecyclerView;

    private DoorBellCameraPlaybackTimeAdapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    private View mVCameraScreenTopBar;

    private RelativeLayout mRlcontroller;

    private ImageView mIvFullScreen;

    private LoadingImageViewButton mIvMute;

    private DrawableTextView mDtvMonth;

    /**
     * Attached to the loading view only in full screen. Because it returns true, it receives every
     * touch event, not just taps, so it forwards only the up event of a tap to videoViewClick.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                mPresenter.videoViewClick();
            }
            return true;
        }
    };

    // 判断是否在进行动画
    private boolean isAnimation = false;

    /**
     * Hands the render view to the presenter once it is created; onResume binds it again through
     * createdView().
     */
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            mPresenter.generateMonitor(o);
        }

        @Override
        public void videoViewClick() {
            mPresenter.videoViewClick();
        }
    };

    /**
     * Starts the screen for a result, with the camera id under "extra_camera_uuid". The request
     * code and the last two arguments go to ActivityUtils unchanged.
     */
    public static void gotoDoorBellCameraPlayBackActivity(String uuid, Activity context, int requestCode) {
        Intent intent = new Intent(context, DoorBellCameraPlayBackActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        ActivityUtils.startActivityForResult(context, intent, requestCode, 0, false);
    }

    /**
     * Uses mDevId from the base class, so it must run after super.onCreate.
     */
    private void initPresenter() {
        mPresenter = new DoorBellCameraPlaybackPresenter(this, mDevId, this);
    }

    /**
     * mAdapter is created in requestVideoLayout, which initView calls first; reversing that order
     * would attach a null adapter.
     */
    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.camera_playback_divider_item_decoration));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        mRVMediaLayout = (RelativeLayout) findViewById(R.id.media_layout);
        findViewById(R.id.iv_camera_back).setOnClickListener(this);

        mVideoView = (ThingCameraView) findViewById(R.id.tmv_video_view);
        mVideoView.setViewCallback(callback);
        // Needs the presenter's SDK provider, which is why initPresenter runs before initView.
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mCameraLoadingView = (CameraLoadingView) findViewById(R.id.lv_video_loading);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_rec_timer);

        mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);

        mRlcontroller = (RelativeLayout) findViewById(R.id.rl_controller);

        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(this);

        mIvMute = (LoadingImageViewButton) findViewById(R.id.iv_mute);
        mDtvMonth = (DrawableTextView) findViewById(R.id.dtv_month);
        mDtvMonth.setText(mPresenter.getCurrentDayString());
        mDtvMonth.setOnClickListener(this);
        // Must stay before initRecycleView because it creates the adapter the list uses.
        requestVideoLayout();
        initRecycleView();
    }


    /**
     * Plays an enter or exit animation and applies the final visibility only when the animation
     * ends. In portrait, the controller bar is always set to VISIBLE at the end, whatever
     * visibility was requested, so hiding the toolbars never hides it there.
     */
    private void playAni(final View view, int aniId, final int visibility) {
        Animation animation;
        animation = AnimationUtils.loadAnimation(DoorBellCameraPlayBackActivity.this, aniId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                L.d("cameraPanelActivity", "onAnimationEnd ++++++++");
                if (view.getId() == R.id.rl_controller && mPresenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A request made while the flag is set is dropped. The view keeps its current visibility,
        // and the next show/hide call must try again.
        if (isAnimation) {
            return;
        }
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Runs at startup and on every orientation switch, so the height follows the current screen
     * width; for example, a landscape width of 2340 gives 2340 * 9 / 16 = 1316. It also creates
     * the adapter once, on the first call.
     */
    private void requestVideoLayout() {
        //获取屏幕的宽
        int screenWidth = WidgetUtils.getScreenWidth(this);
        //按16:9计算视频区域的高
        int layoutHeight = screenWidth * ASPECT_RATIO_ELEMENT / ASPECT_RATIO_DENO;
        //设置控件的属性
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRVMediaLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = layoutHeight;

        //设置控件之间的位置
        layoutParams.topMargin = 0;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);

        mRVMediaLayout.setLayoutParams(layoutParams);

        if (mAdapter == null) {
            // Each row click casts the row object to TimePieceBean and starts playback of that
            // piece. The automatic first-row click in updatePlaybackTimeList comes through here as
            // well.
            mAdapter = new DoorBellCameraPlaybackTimeAdapter(this, new DoorBellCameraPlaybackTimeAdapter.OnItemOperateListener() {
                @Override
                public void onClick(int pos, Object client) {
                    TimePieceBean bean = (TimePieceBean)client;
                    mPresenter.startPlayback(bean);
                }
            });
        }

        mRVMediaLayout.requestLayout();
    }

    /**
     * Switches to the landscape layout. It drops system-window fitting on the root content view so
     * the video can use the whole screen. It hides the action bar, list, day selector and
     * full-screen button, and shows the top bar. The loading view then takes touches and forwards
     * them to the presenter to toggle the controls.
     */
    @Override
    public void fullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        requestVideoLayout();
        mCameraLoadingView.setFlag(true);
        mCameraLoadingView.setOnTouchListener(mOnTouchListener);
        findViewById(R.id.dtv_month).setVisibility(View.GONE);
        findViewById(R.id.rv_rec_timer).setVisibility(View.GONE);
        findViewById(R.id.iv_full_screen).setVisibility(View.GONE);
        findViewById(R.id.rl_camera_full_top_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(com.calverex.smart.base.R.drawable.thingsmart_back_white, null);
    }

    /**
     * Lets the presenter know whether the overlay controls are showing. Because playAni changes
     * visibility only when an animation ends, this still reports the old state while an animation
     * is running.
     */
    @Override
    public boolean isScreenOperatorVisible() {
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    /**
     * The full-screen and back buttons only request an orientation. The actual layout swap follows
     * through onConfigurationChanged and the presenter. Mute clicks arrive here only after
     * setBtMuteStatus has attached the listener.
     */
    @Override
    public void onClick(View view) {
        if (R.id.iv_mute == view.getId()) {
            mPresenter.mute();
        } else if (R.id.dtv_month == view.getId()) {
            mPresenter.calendManagerShow();
        } else if (R.id.iv_full_screen == view.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.iv_camera_back == view.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    /**
     * The order is fixed: content view, then presenter, then views (which need the presenter),
     * then toolbar (which needs the device name), and finally the storage check that may open the
     * format dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_playback);
        initPresenter();
        initView();
        initToolbar();
        mPresenter.checkDeviceStorage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the keep-screen-on flag added in onResume, so the screen can sleep while this
        // page is in the background.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Rebinds the render view on every resume, before the presenter resumes playback.
        mPresenter.generateMonitor(mVideoView.createdView());
        mPresenter.onResume();
    }

    /**
     * Reverses fullScreen: it restores the action bar, list, day selector and full-screen button,
     * and removes the touch forwarding from the loading view. It also forces the controller bar
     * visible, since in portrait it is never hidden.
     */
    @Override
    public void portraitScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        requestVideoLayout();
        findViewById(R.id.rv_rec_timer).setVisibility(View.VISIBLE);
        findViewById(R.id.dtv_month).setVisibility(View.VISIBLE);
        mCameraLoadingView.setFlag(false);
        mCameraLoadingView.setOnTouchListener(null);
        findViewById(R.id.rl_controller).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_full_screen).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_camera_full_top_bar).setVisibility(View.GONE);
    }

    /**
     * Animates the top bar and controller bar as a pair, sliding them in when shown and out when
     * hidden.
     */
    @Override
    public void screenToolBarShow(boolean isShow) {
        if (isShow) {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mRlcontroller, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mRlcontroller, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void setBtMuteStatus(int select) {
        // Only the value 2 marks the button as selected; any other value clears it. The click
        // listener is attached here, so mute stays inactive until the presenter first reports a
        // status.
        boolean selected = select == 2;
        mIvMute.setImageSelected(selected);
        mIvMute.showImageView();
        mIvMute.setOnClickListener(this);
    }

    @Override
    public void showFormatSDCardDialog() {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, "", getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                getString(R.string.thing_confirm), getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK clickTag) {
                        // Confirm starts the format and shows a loading state with the format
                        // message. Any other button only closes the dialog, because returning true
                        // ends handling in both cases.
                        switch (clickTag) {
                            case TYPE_CONFIRM:
                                mPresenter.formatSDcard();
                                startVideoLoading(2, R.string.ipc_sdcard_format);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void showNoplaybackUI(String msg, boolean isTokenExpire) {
        // A null or empty message falls back to the "no records today" text.
        if (TextUtils.isEmpty(msg)) {
            mCameraLoadingView.setErrorMsg(getResources().getString(R.string.ipc_playback_no_records_today));
        } else {
            mCameraLoadingView.setErrorMsg(msg);
        }
        mCameraLoadingView.setState(2);
        // Clears the refresh listener, so tapping the error view does not retry.
        mCameraLoadingView.setRefrechListener(null);
        findViewById(R.id.rv_rec_timer).setVisibility(View.GONE);
        findViewById(R.id.dtv_no_data).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_controller).setVisibility(View.GONE);
    }

    @Override
    public void showPlaybackOver() {
        mCameraLoadingView.setErrorMsg(getResources().getString(R.string.ipc_video_end));
        mCameraLoadingView.setState(2);
        // Hides full screen and mute when the video ends; showPlaybackStart shows them again.
        mIvFullScreen.setVisibility(View.GONE);
        mCameraLoadingView.setErrorTextBtnVisibility(View.GONE);
        mIvMute.setVisibility(View.GONE);
    }

    @Override
    public void showPlaybackStart() {
        findViewById(R.id.iv_full_screen).setVisibility(View.VISIBLE);
        mIvMute.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlaybackUI() {
        findViewById(R.id.rv_rec_timer).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_controller).setVisibility(View.VISIBLE);
    }

    @Override
    public void startVideoLoading(int state, int resId) {
        mCameraLoadingView.setLoadingMsg(getResources().getString(resId));
        mCameraLoadingView.setState(state);
    }

    @Override
    public void updateDayText(String text) {
        mDtvMonth.setText(text);
    }

    @Override
    public void setCurrentDay(String day) {
    }

    @Override
    public void updateCalender(Map<String, List<String>> calenderDataMap) {
    }

    /**
     * Replaces the whole list and hides the no-data hint.
     */
    @Override
    public void updatePlaybackTimeList(List<TimePieceBean> timeList) {
        findViewById(R.id.dtv_no_data).setVisibility(View.GONE);
        mAdapter.setItems(timeList);
        mAdapter.notifyDataSetChanged();
        // Posted so the click runs after the RecyclerView has laid out its new rows. It clicks the
        // first attached child, which starts that piece through the adapter listener. With an
        // empty list there is no child, so nothing plays.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                View child = mRecyclerView.getLayoutManager().getChildAt(0);
                if (null != child) {
                    child.performClick();
                }
            }
        });
    }
}
