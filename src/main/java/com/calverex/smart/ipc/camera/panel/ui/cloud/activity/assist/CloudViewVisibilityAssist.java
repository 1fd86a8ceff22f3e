/*
 * Binds the widgets of the cloud-video playback screen and keeps their visibility, enabled state
 * and dimming in step with the player's state and the screen orientation. The constructor looks up
 * every view once, and it routes every click to one ViewClickListener as a ViewClickAction value,
 * so the screen's logic lives with the listener and not here. The activity then calls state
 * methods such as screenChange, onRecordType, videoPauseOrResume, allControllerBtnEnableState,
 * showVideoLoading and showCloudServiceDataEmpty. Most of these read the shared isPortrait and
 * mRecordType fields, so screenChange and onRecordType must run before the visibility helpers can
 * give the right layout. A disabled control is always drawn at alpha 0.5 and an enabled one at
 * 1.0.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudStorageVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;

/**
 * Holds no playback logic of its own: it reads state that the caller pushes in, sets view
 * properties from it, and turns clicks into ViewClickAction values. It implements
 * RXClickUtils.IRxCallback so that every view passed to RXClickUtils.clickView ends up in
 * rxOnClick.
 */
public class CloudViewVisibilityAssist implements RXClickUtils.IRxCallback {
    /**
     * Static, so every instance shares it. Once one instance has shown the mobile-network tip,
     * videoPauseOrResume never shows it again from any instance while the class stays loaded.
     */
    private static boolean isShowNetTip;
    private Button emptyBtn;
    /**
     * Set in playAni's onAnimationStart and cleared in onAnimationEnd. While it is true, playAni
     * starts no new animation, so a call made during a running slide is dropped.
     */
    private boolean isAnimation;
    private LinearLayout emptyContentLl;
    private TextView emptyTxt;
    private View timePieceView;
    private CloudTimebarView mTimerBarView;
    private RelativeLayout mVideoLayout;
    private FlickerImageView mIvCameraPhoto;
    private PhotoLayout mCameraPhotoLayout;
    private LoadingImageView mLoadingImageView;
    private ImageView mPlayBtn;
    private CameraCloudStorageVideoController mCameraVideoController;
    private CameraCloudVideoOpera mCameraCloudVideoOpera;
    private MobileNetworkTipLayout mobileNetworkTipLayout;
    private TextView cloudOverWarning;
    private TextView mTitleView;
    private View action_bar_layout;
    private CameraFullToolBar cameraFullToolBar;
    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    private TextView mCameraFullScreenSpeedPlay;
    private ImageView mFullPlayBtn;
    /**
     * Starts as portrait and changes only in screenChange. The mute, speed, aov-signal,
     * play-button, snapshot and loading helpers all branch on it.
     */
    private boolean isPortrait = true;
    private ImageView calendarIv;
    private ImageView mCloudMuteView;
    private TextView mCloudSpeedPlayTxt;
    private RelativeLayout cameraVideoOperaRl;
    private ChronometerLayout mTimer;

    /**
     * The only thing the listener receives from this class: each clickable view maps to one value
     * in rxOnClick or in the controller's child-click listener. The download long-click sends
     * ACTION_TEST_GET_CLOUD_URLS. The 1X, 2X, 4X, AI-config and fixed-speed values are never sent
     * by this class.
     */
    public enum ViewClickAction {
        ACTION_FULL_SCREEN,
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
        ACTION_WARING,
        ACTION_CLOUD_ENTRANCE,
        ACTION_TEST_GET_CLOUD_URLS, // fordebug
        ACTION_AI_DETECT_CONFIG,
        ACTION_PLAY_SPEED_1X,
        ACTION_PLAY_SPEED_2X,
        ACTION_PLAY_SPEED_4X
    }


    /**
     * Supplied by the activity through the constructor. It is called on the click path, and for
     * delete and download it is called before this class disables the other controller buttons.
     */
    public interface ViewClickListener {
        void onViewClick(ViewClickAction action);
    }

    /**
     * Used by every click handler without a null check, so the constructor needs a non-null
     * listener before any click can arrive.
     */
    private CloudViewVisibilityAssist.ViewClickListener viewClickListener;

    /**
     * The activity must be stored before findView runs, because findView resolves every view
     * through activity.findViewById. So the activity's content view must already be inflated when
     * this constructor is called, or the casts and the later setters get null views.
     */
    public CloudViewVisibilityAssist(CameraCloudActivity activity, ViewClickListener viewClickListener) {
        this.activity = activity;
        this.viewClickListener = viewClickListener;
        findView();
    }

    /**
     * Supplies findViewById, resources, strings, theme attributes and the video layout params.
     * Every view field is looked up from it once, in findView.
     */
    private CameraCloudActivity activity;

    /**
     * A second full-screen button outside the controller. It is enabled, disabled and hidden
     * alongside the controller's iv_cloud_full_screen child, and clicking it also sends
     * ACTION_FULL_SCREEN.
     */
    private View iv_cloud_full_screen_1;
    private ImageView mCloudAovSignal;
    private View mFullAovSignalView;
    private View mCloudEntrance;
    private TextView playCurrentTimeTxt;
    private GlideDecryptImageView playPreviewImg;


    /**
     * The cast to T is unchecked, so a wrong target type fails with ClassCastException at the
     * assignment that uses the result, not here. A missing id gives null.
     */
    private <T> T findViewById(int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Runs once from the constructor. It resolves the views, styles the full-screen talk button
     * from the theme, hides toolbar children that this screen does not use, and registers every
     * click route. Views fetched with getChildView must exist in their parent layouts, or the
     * chained setters throw.
     */
    private void findView() {
        timePieceView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.ll_time_piece);
        iv_cloud_full_screen_1 = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_full_screen_1);
        action_bar_layout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.action_bar_layout);
        mTimerBarView = (CloudTimebarView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_time_bar);
        mTitleView = (TextView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tb_title_view);
        cloudOverWarning = (TextView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_over_warning);
        cameraVideoOperaRl = (RelativeLayout) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_opera_rl);
        mCloudMuteView = (ImageView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_cloud_mute);
        mCloudSpeedPlayTxt = (TextView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_speed_play);
        mCloudAovSignal = (ImageView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_cloud_aov_signal);
        calendarIv = (ImageView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_calendar);
        playPreviewImg = (GlideDecryptImageView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_play_preview);
        playCurrentTimeTxt = (TextView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_play_bubble);
        mIvCameraPhoto = (FlickerImageView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_iv_photo);
        mCameraPhotoLayout = (PhotoLayout) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_photo_layout);
        mobileNetworkTipLayout = (MobileNetworkTipLayout) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_network_layout);
        mLoadingImageView = (LoadingImageView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_loading_img);
        mVideoLayout = (RelativeLayout) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.cloud_video_layout);
        mTimer = (ChronometerLayout) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_record_ly);
        mPlayBtn = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_play);
        // Content descriptions are plain string keys, not localized text. videoPauseOrResume swaps
        // this one between the play and pause keys.
        mPlayBtn.setContentDescription("thing_ipc_cloud_play");
        mCameraVideoController = (CameraCloudStorageVideoController) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_controller);
        mCameraCloudVideoOpera = (CameraCloudVideoOpera) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_opera);
        cameraFullToolBar = (CameraFullToolBar) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_full_screen_tool_bar);
        mCameraFullScreenOperateLayout = (CameraFullScreenOperateLayout) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_full_screen_ol);

        mCameraFullScreenSpeedPlay = (TextView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_full_screen_speed_play);
        mFullAovSignalView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_full_cloud_aov_signal);

        mFullPlayBtn = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_full_play);
        emptyContentLl = (LinearLayout) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.empty_content_ll);
        emptyTxt = (TextView) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.empty_content);
        emptyBtn = (Button) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.storage_opera_btn);
        mCloudEntrance = findViewById(R.id.camera_cloud_entrance);
        // The full-screen operate layout's talk button acts as the landscape mute toggle. Its
        // background and icon come from the camera_operate_bg and camera_mute theme attributes, so
        // it starts showing the muted icon until setMute changes it.
        ImageView mFullCloudMuteView = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        TypedValue value = com.calverex.smart.camera.uiview.utils.ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_operate_bg);
        mFullCloudMuteView.setBackgroundResource(value.resourceId);
        TypedValue value2 = com.calverex.smart.camera.uiview.utils.ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_mute);
        mFullCloudMuteView.setImageResource(value2.resourceId);

        // Mute and clarity on the full-screen toolbar are hidden for cloud playback. Mute is
        // offered through the operate layout's talk button instead.
        cameraFullToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        cameraFullToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);

        // The controller hands out its own child clicks, so these buttons go through this listener
        // rather than rxOnClick. Delete and download also lock the sibling buttons, so that only
        // one selection mode can be active at a time.
        mCameraVideoController.setOnChildClickListener(new CameraCloudStorageVideoController.OnChildClickListener() {
            @Override
            public void onCameraVideoControllerChildClick(View view) {
                int id = view.getId();
                if (id == R.id.iv_cloud_full_screen)
                {
                    // 全屏设置
                    viewClickListener.onViewClick(ViewClickAction.ACTION_FULL_SCREEN);
                } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_snapshot) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_SNAPSHOT);
                } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD);
                } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_delete) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE);
                    // The lock stays in place until showTimeBarSelectView(false) or another
                    // enable-state method turns these buttons back on.
                    setChildEnabled(false, iv_cloud_full_screen_1);
                    mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_full_screen, R.id.iv_cloud_snapshot, R.id.iv_cloud_download);
                } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_download) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD);
                    setChildEnabled(false, iv_cloud_full_screen_1);
                    mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_full_screen, R.id.iv_cloud_snapshot, R.id.iv_cloud_delete);
                }
            }
        });

        mCameraVideoController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_cloud_snap");
        mCameraVideoController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record");
        // Each registered view is dispatched by id in rxOnClick. A view added here without a
        // matching branch there is silently ignored.
        RXClickUtils.clickView(mFullCloudMuteView, this);
        RXClickUtils.clickView(emptyBtn, this);
        RXClickUtils.clickView(mFullPlayBtn, this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        RXClickUtils.clickView(mCameraFullScreenSpeedPlay, this);
        RXClickUtils.clickView(cameraFullToolBar.getChildView(R.id.camera_toolbar_back), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_delete_today), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_download), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_delete), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_delete_select), this);
        RXClickUtils.clickView(mPlayBtn, this);
        RXClickUtils.clickView(calendarIv, this);
        RXClickUtils.clickView(mCloudSpeedPlayTxt, this);
        RXClickUtils.clickView(mCloudMuteView, this);
        RXClickUtils.clickView(cloudOverWarning, this);
        RXClickUtils.clickView(mCloudEntrance, this);
        RXClickUtils.clickView(iv_cloud_full_screen_1, this);
        // A long press on the download entry works only in debug builds, and it returns true so
        // that it does not also fire the normal click.
        if (AppUtils.isAppDebug()) {
            mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_download).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_TEST_GET_CLOUD_URLS);
                    return true;
                }
            });
        }
    }

    /**
     * Returns the x/y offset that moves targetView so its scaled copy ends next to endView's left
     * edge, vertically centred on endView. The result is {0, 0} while either view has not been
     * laid out (zero width or height). Example: target at (0, 100), 1000x500, scales 0.17/0.2; end
     * view at (1800, 400), height 100. Then endCenterY = 450, targetCenterX = 1800 - 75 - 170 =
     * 1555, targetCenterY = 450 - 100/2 = 400, giving {1555, 300}.
     */
    private int[] calculateTranslationForSnapshotAnimation(View targetView, float scaleX, float scaleY, View endView) {
        int[] c = {0, 0};
        if (targetView.getWidth() > 0 && targetView.getHeight() > 0 && endView.getHeight() > 0 && endView.getWidth() > 0) {
            int[] location2 = new int[2];
            int[] location = new int[2];
            targetView.getLocationInWindow(location2);
            endView.getLocationInWindow(location);

            int endCenterY = location[1] + (endView.getHeight() / 2);

            int targetCenterX = location[0] - 75 - (int) (targetView.getWidth() * scaleX);
            int targetCenterY = endCenterY - (int) (targetView.getHeight() * scaleY) / 2;

            c[0] = (int) ((targetCenterX - location2[0]) * 1.0f);
            c[1] = (int) ((targetCenterY - location2[1]) * 1.0f);
        }
        return c;
    }

    /**
     * Plays the shrink-and-fly animation toward the snapshot or record button, only in landscape,
     * and returns whether it ran. In portrait it returns false, so the caller can show the result
     * some other way.
     */
    public boolean startSnapshotAnimation(boolean isRecord) {
        if (!isPortrait) {
            int[] translation;
            if (isRecord) {
                translation = calculateTranslationForSnapshotAnimation((View) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.rl_camera_panel),
                        0.17f, 0.2f, (View) findViewById(R.id.camera_full_record_btn));
            } else {
                translation = calculateTranslationForSnapshotAnimation((View) findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.rl_camera_panel),
                        0.17f, 0.2f, (View) findViewById(R.id.camera_full_snapshot_btn));
            }
            // The scales here must match the ones passed to
            // calculateTranslationForSnapshotAnimation, or the photo would not land at the
            // computed point. It runs for 1000 ms.
            mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, translation[0], translation[1], 1000L, true);
            return true;
        }
        return false;
    }

    /**
     * Entering time-bar selection (isShow true) disables full screen, snapshot, delete, download
     * and the calendar. Leaving it re-enables them and hides the delete/download menu. Showing
     * that menu is left to showOperaMenu.
     */
    public void showTimeBarSelectView(boolean isShow) {
        if (!isShow) {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
        }
        setChildEnabled(!isShow, iv_cloud_full_screen_1);
        mCameraVideoController.setChildEnabled(!isShow, R.id.iv_cloud_full_screen,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_snapshot,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_delete,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_download);
        // calendarIv is enabled and dimmed here by hand, because it is not one of the views
        // setChildEnabled is called with.
        calendarIv.setEnabled(!isShow);
        calendarIv.setAlpha(isShow ? 0.5f : 1.0f);
    }

    /*设置控制按钮是否可用*/
    public void allControllerBtnEnableState(boolean fullControl) {
        // Same as the two-argument form with isDeleteAndDownload true, so snapshot, record, delete
        // and download follow fullControl alone.
        allControllerBtnEnableState(fullControl, true);
    }

    /**
     * Does nothing when isClearImg is false or either bubble view is missing. Only a true argument
     * hides the preview image and its time text.
     */
    public void hidePreView(boolean isClearImg) {
        if (playPreviewImg != null && playCurrentTimeTxt != null) {
            if (isClearImg) {
                playCurrentTimeTxt.setVisibility(View.GONE);
                playPreviewImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * fullControl gates mute, speed, play, full screen and the calendar dimming. The snapshot,
     * record, delete, download and bird-identity buttons need both flags true. Example: (true,
     * false) leaves playback controls active but greys out those five buttons.
     */
    public void allControllerBtnEnableState(boolean fullControl, boolean isDeleteAndDownload) {
        mCloudMuteView.setEnabled(fullControl);
        mCloudSpeedPlayTxt.setEnabled(fullControl);
        mCameraFullScreenSpeedPlay.setEnabled(fullControl);
        if (fullControl) {
            mCloudMuteView.setAlpha(1.0F);
            mCloudSpeedPlayTxt.setAlpha(1.0F);
            mCameraFullScreenSpeedPlay.setAlpha(1.0F);
            mFullAovSignalView.setAlpha(1.0F);
        } else {
            // Disabling also stops the record chronometer's refresh, though it leaves the timer
            // view visible; refreshRecordStatus(false) is what hides it.
            mTimer.stopRecordRefresh();
            mCloudMuteView.setAlpha(0.5F);
            mCloudSpeedPlayTxt.setAlpha(0.5F);
            mCameraFullScreenSpeedPlay.setAlpha(0.5F);
            mFullAovSignalView.setAlpha(0.5F);
        }
        mCameraVideoController.setChildEnabled(fullControl && isDeleteAndDownload,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_snapshot,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_delete,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_download, R.id.iv_cloud_bird_identity);
        setChildEnabled(fullControl, iv_cloud_full_screen_1);
        mCameraVideoController.setChildEnabled(fullControl, R.id.iv_cloud_full_screen);

        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(fullControl, isDeleteAndDownload);
        mFullPlayBtn.setEnabled(fullControl);
        mFullPlayBtn.setAlpha(fullControl ? 1.0F : 0.5F);
        // Only the calendar's alpha changes here, not its enabled flag, so it stays clickable
        // while looking dimmed.
        calendarIv.setAlpha(fullControl ? 1.0F : 0.5F);
    }

    /**
     * Skips null views, so optional views can be passed without a check. Disabled views are always
     * dimmed to 0.5 alpha.
     */
    public void setChildEnabled(boolean enabled, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setEnabled(enabled);
                v.setAlpha(enabled ? 1.0f : 0.5f);
            }
        }
    }

    /**
     * Hiding uses GONE, so hidden views also give up their layout space.
     */
    public void setChildVisiable(boolean visible, View... views) {
        int status = visible ? View.VISIBLE : View.GONE;
        for (View v : views) {
            if (v != null) {
                v.setVisibility(status);
            }
        }
    }

    /**
     * Whether the portrait mute button may appear at all. Landscape ignores it and shows the talk
     * button whenever mRecordType is not 1.
     */
    private boolean mIsSupportPickup = false;

    /**
     * Applies the visibility right away, for the orientation that is current at the time.
     */
    public void setSupportPickup(boolean isSupportPickup) {
        mIsSupportPickup = isSupportPickup;
        controlMuteViewVisible();
    }

    /**
     * Portrait always shows the inline speed text. Landscape shows the full-screen speed text only
     * when isShow is true, which callers pass as the operate layout's visibility, so it appears
     * and hides with the overlay.
     */
    private void controlSpeedPlayViewVisible(boolean isShow) {
        if (isPortrait) {/*竖屏*/
            mCloudSpeedPlayTxt.setVisibility(View.VISIBLE);
            mCameraFullScreenSpeedPlay.setVisibility(View.GONE);
        } else {/*横屏*/
            mCloudSpeedPlayTxt.setVisibility(View.GONE);
            mCameraFullScreenSpeedPlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * When mRecordType is 1 the mute controls are hidden in both orientations. Otherwise portrait
     * shows the inline mute button only if pickup is supported, and landscape always shows the
     * talk button. In each orientation the other orientation's button is forced GONE.
     */
    private void controlMuteViewVisible() {  //横竖屏对讲的初始化
        boolean aovImageViewvisible = 1 == this.mRecordType;
        if (isPortrait) {/*竖屏*/
            mCloudMuteView.setVisibility(mIsSupportPickup && !aovImageViewvisible ? View.VISIBLE : View.GONE);
            View v = mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
            v.setVisibility(View.GONE);
        } else {/*横屏*/
            mCloudMuteView.setVisibility(View.GONE);
            View v = mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
            v.setVisibility(aovImageViewvisible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets both buttons to the same visibility whatever the orientation, so a later
     * controlMuteViewVisible call (from onRecordType, setSupportPickup or screenChange) will
     * override it.
     */
    public void setCloudMuteViewVisible(boolean isShow) {  //横竖屏对讲的初始化
        View v = mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        v.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mCloudMuteView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The aov signal icon shows only when mRecordType is 1. In landscape it also needs the
     * full-screen operate layout to be visible, so it does not appear over a hidden overlay.
     */
    private void controlAovSignalViewVisible() {
        boolean aovImageViewvisible = 1 == this.mRecordType;
        if (isPortrait) {/*竖屏*/
            mCloudAovSignal.setVisibility(aovImageViewvisible ? View.VISIBLE : View.GONE);
            mFullAovSignalView.setVisibility(View.GONE);
        } else {/*横屏*/
            mCloudAovSignal.setVisibility(View.GONE);
            mFullAovSignalView.setVisibility(aovImageViewvisible && isCameraFullScreenOperateLayoutVisible() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isCameraFullScreenOperateLayoutVisible() {
        return mCameraFullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * An argument of 0 shows the unmuted icons; any other value shows the muted ones. The portrait
     * icon is a fixed drawable, while the landscape icon comes from a theme attribute.
     */
    public void setMute(int i) { //对讲初始化
        View v = mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        if (i == 0) {
            mCloudMuteView.setImageResource(R.drawable.camera_unmute);
            mCloudMuteView.setContentDescription("thing_ipc_cloud_speaker_on");
            TypedValue value = com.calverex.smart.camera.uiview.utils.ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_unmute);
            ((ImageView) v).setImageResource(value.resourceId);
        } else {
            mCloudMuteView.setImageResource(R.drawable.camera_mute);
            mCloudMuteView.setContentDescription("thing_ipc_cloud_speaker_off");
            TypedValue value = com.calverex.smart.camera.uiview.utils.ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_mute);
            ((ImageView) v).setImageResource(value.resourceId);
        }
    }

    /**
     * Read by the mute, speed and aov visibility helpers. Only the value 1 is treated specially;
     * every other value behaves like the default 0.
     */
    private int mRecordType = 0;

    /**
     * Stores the type first, because all three helpers read mRecordType.
     */
    public void onRecordType(int type) {
        mRecordType = type;
        controlMuteViewVisible();
        controlSpeedPlayViewVisible(isCameraFullScreenOperateLayoutVisible());
        controlAovSignalViewVisible();
    }

    /**
     * Only acts in portrait; in landscape the button is just hidden. isPlay true shows
     * camera_cloud_storage_play and stays visible. False shows camera_cloud_storage_pause and
     * fades the button out after 2 seconds.
     */
    public void showPlayBtn(boolean isPlay) { //播放暂停状态，只在竖屏设置
        if (isPortrait) {
            mPlayBtn.setVisibility(View.VISIBLE);
            mPlayBtn.setAlpha(1.0f);
            // Cancels any pending fade first, so a fade scheduled by an earlier call cannot hide
            // the button just after a new state was shown.
            mPlayBtn.removeCallbacks(runnable);
            if (playBtnFadeAnimator != null) {
                playBtnFadeAnimator.cancel();
            }
            if (isPlay) {
                mPlayBtn.setImageResource(R.drawable.camera_cloud_storage_play);
            } else {
                mPlayBtn.setImageResource(R.drawable.camera_cloud_storage_pause);
                mPlayBtn.postDelayed(runnable, 2000);
            }
        } else {
            mPlayBtn.setVisibility(View.GONE);
        }
    }

    private ValueAnimator playBtnFadeAnimator;

    /**
     * Fades the button from its current alpha to 0 over 300 ms. The update with the final value 0
     * switches the view to GONE, and showPlayBtn later resets alpha to 1 and visibility to
     * VISIBLE.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ValueAnimator va = ValueAnimator.ofFloat(mPlayBtn.getAlpha(), 0.0f).setDuration(300);
            playBtnFadeAnimator = va;
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mPlayBtn.setAlpha(value);
                    if (value == 0.0f) {
                        mPlayBtn.setVisibility(View.GONE);
                    }
                }
            });
            va.start();
        }
    };

    public void initTitle(String deviceName) {
        mTitleView.setText(deviceName);
    }

    /**
     * Shows the empty or error panel for the given status code and returns the back-arrow drawable
     * the caller should use. Codes 0 and 10002 show the no-data text with no button. Codes 3 and
     * 10006 show load-failed with a retry button. 10001 and 10005 show a status text with an
     * action button. 10004 shows only the timed warning. Any other code hides the panel.
     */
    public int showCloudServiceDataEmpty(int hasData, Toolbar toolbar) {
        switch (hasData) {
            case 0:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_cloudstorage_noDataTips);
                emptyBtn.setVisibility(View.GONE);
                break;
            case 10002:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_cloudstorage_noDataTips);
                emptyBtn.setVisibility(View.GONE);
                break;

            case 3:
            case 10006:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_errormsg_data_load_failed);
                // The retry label matters: rxOnClick compares emptyBtn's text with this string to
                // choose between ACTION_RETRY_LOAD and ACTION_WARING.
                emptyBtn.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.retry);
                emptyBtn.setVisibility(View.VISIBLE);
                break;

            case 10001:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_cloudstorage_status_off);
                emptyBtn.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_cloud_subscribe_now);
                emptyBtn.setVisibility(View.VISIBLE);
                break;

            case 10004:
                emptyContentLl.setVisibility(View.GONE);
                cloudOverWarning.setVisibility(View.VISIBLE);
                // The warning hides itself after 6000 ms. Repeated calls each post their own hide,
                // so the earliest one still pending decides when it disappears.
                cloudOverWarning.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cloudOverWarning.setVisibility(View.GONE);
                    }
                }, 6000);
                break;

            case 10005:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_live_page_cstorage_expired);
                emptyBtn.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_cstorage_button_renew);
                emptyBtn.setVisibility(View.VISIBLE);
                break;

            default:
                emptyContentLl.setVisibility(View.GONE);
                break;
        }

        // The white back arrow and transparent toolbar are the default. The dark arrow, white
        // toolbar and black title apply only when the empty panel is visible under oldCameraTheme,
        // so the header stays readable on that panel. A null toolbar is skipped, but the title
        // colour is still set.
        int colorId = R.drawable.thingsmart_back_white;
        if (emptyContentLl.getVisibility() == View.VISIBLE && CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            colorId = R.drawable.thingsmart_back;
            if (toolbar != null)
                toolbar.setBackgroundColor(Color.WHITE);
            mTitleView.setTextColor(Color.BLACK);
        } else {
            if (toolbar != null)
                toolbar.setBackgroundColor(Color.TRANSPARENT);
            mTitleView.setTextColor(Color.WHITE);
        }

        return colorId;
    }


    /**
     * Shows the bottom menu in download or delete mode. It is hidden again by
     * showTimeBarSelectView(false).
     */
    public void showOperaMenu(boolean isDownload) {
        mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
        if (isDownload) {
            mCameraCloudVideoOpera.showDownloadView();
        } else {
            mCameraCloudVideoOpera.showDeleteView();
        }
    }

    /**
     * Shows or hides the preview thumbnail over the time-bar bubble and restyles the bubble to
     * match. With isShow false the text colour and background come back from theme attributes.
     */
    public void showPlayPreviewBubble(boolean isShow, int encryptType, String url, String encryptKey) {
        if (isShow) {
            playPreviewImg.setVisibility(View.VISIBLE);
            // 加密预览图需要带密钥加载
            if (encryptType == 2 && !TextUtils.isEmpty(encryptKey)) {
                playPreviewImg.setImageURI(url, encryptKey.getBytes());
            } else {
                playPreviewImg.setImageURI(url);
            }
            playCurrentTimeTxt.setTextColor(Color.WHITE);
            playCurrentTimeTxt.setBackgroundResource(R.drawable.camera_record_point_bg);
        } else {
            playPreviewImg.setVisibility(View.GONE);
            playCurrentTimeTxt.setTextColor(ThemeUtils.getTypedValueByAttribute(playCurrentTimeTxt.getContext(),
                    R.attr.camera_cloud_time_bar_bubble_text_color).data);
            playCurrentTimeTxt.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(playCurrentTimeTxt.getContext(),
                    R.attr.camera_cloud_storage_bubble_bg).resourceId);
        }
    }

    /**
     * Writes the same label to both the portrait and the landscape speed view, so whichever
     * orientation is shown next is already current.
     */
    public void showPlaySpeed(boolean isShow, int speed) {
        showPlaySpeed(isShow, speed, mCloudSpeedPlayTxt);
        showPlaySpeed(isShow, speed, mCameraFullScreenSpeedPlay);
    }

    /**
     * Maps speed 3 to "2 X", 7 to "4 X" and every other value to "1 X". It also dims the portrait
     * mute button unless speed is 1. With isShow false nothing changes.
     */
    public void showPlaySpeed(boolean isShow, int speed, TextView view) {
        if (isShow) {
            if (speed == 3) {
                view.setText("2 X");
            } else if (speed == 7) {
                view.setText("4 X");
            } else {
                view.setText("1 X");
            }
            mCloudMuteView.setAlpha(speed == 1 ? 1.0f : 0.5f);
        }
    }

    /**
     * Loads the saved file's thumbnail and returns work for the caller to run later. Portrait uses
     * the photo layout with a saved-file message and returns null. Landscape loads the flicker
     * view and returns a Runnable that hides it, which the caller is expected to post with its own
     * delay.
     */
    public Runnable onSnapShotResult(boolean isVideo, String path) {  //显示缩小后分享图标，并显示相册
        String s;
        if (isVideo) {
            s = activity.getResources().getString(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_video_saved_tips_android);
        } else {
            s = activity.getResources().getString(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_screenshot_saved_tips_android);
        }

        String desc = s;
        if (isPortrait) {
            mCameraPhotoLayout.loadImage(path, desc);
            // Registration is repeated on every result. Both the photo button and the thumbnail
            // lead to ACTION_GO_LOCAL_PHOTO in rxOnClick.
            RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);
        } else {
            mIvCameraPhoto.loadImage(path);
            RXClickUtils.clickView(mIvCameraPhoto, this);
            return () -> mIvCameraPhoto.setVisibility(View.GONE);
        }
        return null;
    }

    /**
     * Toggles the landscape overlay: if the operate layout is not visible every piece slides in,
     * otherwise every piece slides out. So calling it twice restores the first state. The aov icon
     * is animated only when mRecordType is 1.
     */
    public void screenToolBarShow() {    //显示
        boolean aovImageViewvisible = 1 == mRecordType;
        if (!isCameraFullScreenOperateLayoutVisible()) {// 不可见，就显示
            playAni(cameraFullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
            playAni(timePieceView, R.anim.camera_c_push_up_in, View.VISIBLE);
            if (aovImageViewvisible) {
                playAni(mFullAovSignalView, R.anim.camera_push_down_in, View.VISIBLE);
            }
            playAni(mCameraFullScreenSpeedPlay, R.anim.camera_push_down_in, View.VISIBLE);
        } else {
            playAni(cameraFullToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
            playAni(timePieceView, R.anim.camera_push_down_out, View.GONE);
            if (aovImageViewvisible) {
                playAni(mFullAovSignalView, R.anim.camera_push_up_out, View.GONE);
            }
            playAni(mCameraFullScreenSpeedPlay, R.anim.camera_push_up_out, View.GONE);
        }
    }

    /**
     * Visibility changes only when the animation ends, so the view stays as it was while it
     * slides. If another animation is already flagged as running, or view is null, the animation
     * is never started and the view's visibility is left unchanged.
     */
    private void playAni(final View view, int playAniRes, final int visibility) {
        Animation cameraPushDownInAnimation = AnimationUtils.loadAnimation(this.activity, playAniRes);
        cameraPushDownInAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // The view with id camera_cloud_time_bar is kept VISIBLE in portrait whatever
                // visibility was asked for.
                if (view.getId() == com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_time_bar && isPortrait) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                isAnimation = false;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }
        });
        if (!this.isAnimation && view != null) {
            view.startAnimation(cameraPushDownInAnimation);
        }
    }

    /**
     * Shorthand with fullControl true, so resuming re-enables record and every full-screen
     * control.
     */
    public void videoPauseOrResume(boolean isResume) {
        videoPauseOrResume(isResume, true);
    }

    /**
     * isResume true greys out and disables mute, speed and record, and shows the full-screen pause
     * icon. False re-enables mute and speed, enables record only when fullControl is true, and may
     * show the mobile-data tip. With fullControl false the full-screen layout's other controls are
     * disabled by its speak-state method instead of fully enabled.
     */
    public void videoPauseOrResume(boolean isResume, boolean fullControl) {     //暂停方法

        if (isResume) {
            mPlayBtn.setContentDescription("thing_ipc_cloud_pause");
            mCloudMuteView.setEnabled(false);
            mCloudMuteView.setAlpha(0.5f);
            mCloudSpeedPlayTxt.setEnabled(false);
            mCloudSpeedPlayTxt.setAlpha(0.5F);
            mCameraFullScreenSpeedPlay.setEnabled(false);
            mCameraFullScreenSpeedPlay.setAlpha(0.5F);
            mFullAovSignalView.setAlpha(0.5F);
            mCameraVideoController.setChildEnabled(false, com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record);
            mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_pause);
            mCameraFullScreenOperateLayout.allControllerEnableByPlayState(false);
        } else {
            mPlayBtn.setContentDescription("thing_ipc_cloud_play");
            mCloudMuteView.setEnabled(true);
            mCloudMuteView.setAlpha(1.0f);
            mCloudSpeedPlayTxt.setEnabled(true);
            mCloudSpeedPlayTxt.setAlpha(1.0f);
            mCameraFullScreenSpeedPlay.setEnabled(true);
            mCameraFullScreenSpeedPlay.setAlpha(1.0f);
            mFullAovSignalView.setAlpha(1.0f);
            mCameraVideoController.setChildEnabled(fullControl, com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record);
            mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_play);
            if (fullControl) {
                mCameraFullScreenOperateLayout.allControllerEnableByPlayState(true);
            } else {
                mCameraFullScreenOperateLayout.otherControllerEnableBySpeakState(false);
            }

            // The tip appears only on a "gprs" connection type and only once, because the static
            // flag is never reset here.
            if (!isShowNetTip) {
                String curNetType = NetworkUtil.getNetConnType(AppUtils.getContext());
                if ("gprs".equals(curNetType)) {
                    mobileNetworkTipLayout.show();
                    isShowNetTip = true;
                }
            }
        }
    }

    /**
     * Like allControllerBtnEnableState but without touching record and with no separate
     * delete/download flag. Full screen, snapshot, delete, download, mute, speed and the full play
     * button all follow fullControl. The full-screen layout is updated through its record-state
     * method.
     */
    public void otherControllerBtnEnableState(boolean fullControl) { //其他控制按钮是否可用
        setChildEnabled(fullControl, iv_cloud_full_screen_1);
        mCameraVideoController.setChildEnabled(fullControl, R.id.iv_cloud_full_screen,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_snapshot,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_delete,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_download);
        mCloudMuteView.setEnabled(fullControl);
        mCloudSpeedPlayTxt.setEnabled(fullControl);
        mCameraFullScreenSpeedPlay.setEnabled(fullControl);
        mFullPlayBtn.setEnabled(fullControl);
        if (fullControl) {
            mFullPlayBtn.setAlpha(1.0F);
            mCloudMuteView.setAlpha(1.0F);
            mCloudSpeedPlayTxt.setAlpha(1.0F);
            mCameraFullScreenSpeedPlay.setAlpha(1.0F);
            mFullAovSignalView.setAlpha(1.0F);
        } else {
            mFullPlayBtn.setAlpha(0.5F);
            mCloudMuteView.setAlpha(0.5F);
            mCloudSpeedPlayTxt.setAlpha(0.5F);
            mCameraFullScreenSpeedPlay.setAlpha(0.5F);
            mFullAovSignalView.setAlpha(0.5F);
        }

        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(fullControl);
        calendarIv.setAlpha(fullControl ? 1.0F : 0.5F);
    }


    /**
     * Shows loading state 4 with the video-ended message, hides the portrait play button and
     * disables every control with the delete/download flag true.
     */
    public void onPlayEnd() {
        showVideoLoading(4, com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_video_end);
        mPlayBtn.setVisibility(View.GONE);
        allControllerBtnEnableState(false);
    }

    /**
     * Starting switches both controllers into record mode and starts the visible chronometer.
     * Stopping does the reverse. The content description tracks the state for accessibility.
     */
    public void refreshRecordStatus(boolean isStartRecord) {
        if (isStartRecord) {

            mCameraVideoController.recordState(true);
            mCameraVideoController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record_on");
            mTimer.startRecordRefresh(activity);
            mTimer.setVisibility(View.VISIBLE);
            mCameraFullScreenOperateLayout.recordState(true);
        } else {
            mCameraVideoController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record_off");
            mTimer.stopRecordRefresh();
            mTimer.setVisibility(View.GONE);
            mCameraVideoController.recordState(false);
            mCameraFullScreenOperateLayout.recordState(false);
        }
    }

    /**
     * Resolves the string id and defers to the String overload.
     */
    public void showVideoLoading(int showStatus, int msgId) {
        showVideoLoading(showStatus, activity.getString(msgId));
    }

    /**
     * Status 3 shows the error layout with a retry label and registers its tv_error child, whose
     * click sends ACTION_RETRY_LOAD. Any other status goes to setState, and status 2 also shows
     * the portrait operation row.
     */
    public void showVideoLoading(int showStatus, String realMsg) {
        if (showStatus == 3) {
            mLoadingImageView.setErrorState(realMsg, activity.getString(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_panel_monitor_retry));
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        } else {
            mLoadingImageView.setState(showStatus, realMsg);
            if (showStatus == 2 && isPortrait)
                cameraVideoOperaRl.setVisibility(View.VISIBLE);
        }

        // Always raises the operation row above its siblings, so the loading or error view does
        // not cover its buttons.
        cameraVideoOperaRl.bringToFront();
    }

    /**
     * One LayoutParams object from the activity is shared by the video container, the flicker
     * photo and the loading view, so all three keep the same size and position. Nothing happens if
     * the video layout was not found.
     */
    public void resetVideoLayout(boolean isPort) {
        if (mVideoLayout != null) {
            RelativeLayout.LayoutParams params = activity.getLayoutParamsForVideoView(isPort);
            mVideoLayout.setLayoutParams(params);
            mIvCameraPhoto.setLayoutParams(params);
            mLoadingImageView.setLayoutParams(params);
            mVideoLayout.requestLayout();
        }
    }

    /**
     * Dispatches by view id. Portrait and landscape twins, such as the two speed texts and the two
     * play buttons, map to the same action, so the listener does not need to know the orientation.
     */
    @Override
    public void rxOnClick(View v) {
        if (com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_cloud_mute == v.getId() || R.id.camera_full_talk_btn == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_MUTE);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_speed_play == v.getId()) {   //竖屏
            viewClickListener.onViewClick(ViewClickAction.ACTION_SPEED_PLAY);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_full_screen_speed_play == v.getId()) { //横屏
            viewClickListener.onViewClick(ViewClickAction.ACTION_SPEED_PLAY);
        } else if (R.id.camera_toolbar_back == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_PORTRAIT_SCREEN);
        } else if (R.id.camera_full_snapshot_btn == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_SNAPSHOT);
        } else if (R.id.camera_full_record_btn == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_full_play == v.getId()) {     //横屏控制的暂停播放
            viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_play == v.getId()) { //竖屏控制的暂停播放
            viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
        } else if (R.id.tv_error == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD); //重试
        } else if (R.id.camera_tv_goto_photos == v.getId() || com.calverex.smart.ipc.camera.panel.ui.R.id.camera_iv_photo == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_GO_LOCAL_PHOTO); //跳转相册
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_over_warning == v.getId() || com.calverex.smart.ipc.camera.panel.ui.R.id.storage_opera_btn == v.getId()) {
            // emptyBtn serves retry, subscribe and renew, and only its current text tells them
            // apart. Retry sends ACTION_RETRY_LOAD and returns early; any other label, and the
            // over-storage warning text, send ACTION_WARING.
            if (v == emptyBtn && TextUtils.equals(emptyBtn.getText(), emptyBtn.getResources().getString(com.calverex.smart.ipc.camera.panel.ui.R.string.retry))) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
                return;
            }
            viewClickListener.onViewClick(ViewClickAction.ACTION_WARING); //到期页面
        } else if (R.id.ll_cloud_delete_today == v.getId()) { // 删除当天
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE_ALL_DAY);
        } else if (R.id.ll_cloud_download == v.getId()) { //一键下载
            viewClickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD_CHECK);
        } else if (R.id.ll_cloud_delete == v.getId()) { //删除
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE_SELECT);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_calendar == v.getId()) { //日历
            viewClickListener.onViewClick(ViewClickAction.ACTION_CALENDAR);
        } else if (R.id.camera_cloud_entrance == v.getId()) { //云存储入口
            viewClickListener.onViewClick(ViewClickAction.ACTION_CLOUD_ENTRANCE);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_full_screen_1 == v.getId()) { //全屏
            viewClickListener.onViewClick(ViewClickAction.ACTION_FULL_SCREEN);
        }
    }

    /*直接屏幕方面的切换*/
    public void screenChange(CloudVideoPlayStatus.PlayStatus playStatus, boolean isPort) {
        // isPortrait is stored first, because the helpers called below read it. Portrait restores
        // the action bar, operation row and controller, and shows the play button only when
        // paused. Landscape toggles the overlay through screenToolBarShow and hides the
        // portrait-only views.
        isPortrait = isPort;
        if (isPort) {
            setChildVisiable(true, action_bar_layout, cameraVideoOperaRl, mCameraVideoController);
            if (playStatus == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                setChildVisiable(true, mPlayBtn);
            }
            cameraFullToolBar.setVisibility(View.GONE);
            mCameraFullScreenOperateLayout.setVisibility(View.GONE);
            mFullPlayBtn.setVisibility(View.GONE);
            // The full-screen operate layout was just hidden, so this passes false and leaves only
            // the portrait speed text visible.
            controlSpeedPlayViewVisible(isCameraFullScreenOperateLayoutVisible());
        } else {
            // screenToolBarShow toggles based on the operate layout's current visibility. Entering
            // landscape with that layout hidden slides the overlay in.
            screenToolBarShow();
            setChildVisiable(false, mPlayBtn, mCameraVideoController, cameraVideoOperaRl, action_bar_layout, iv_cloud_full_screen_1);
        }
        controlAovSignalViewVisible();
        controlMuteViewVisible();
        // The layout params are re-applied for the new orientation, and any snapshot thumbnail
        // from the old orientation is hidden so it is not left at the wrong size.
        resetVideoLayout(isPort);
        mCameraPhotoLayout.setVisibility(View.GONE);
        mIvCameraPhoto.setVisibility(View.GONE);
    }

}
