/*
 * Controls which playback controls are shown, extending ViewVisibilityAssistBase with the timebar,
 * scale button, speed label and AOV logo, each driven by presenter flags. The constructor binds
 * the views first and then sets up quick play, the bottom bar, the speed label and the timeline
 * listener, ending in the initial 600 unit mode. Later the presenter's results update the speed
 * label and mute alpha, toolbar changes animate the scale button, and clicks are forwarded to the
 * ViewClickListener as actions.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.HashMap;
import java.util.Map;

public class PlaybackViewVisibilityAssist extends ViewVisibilityAssistBase implements RXClickUtils.IRxCallback {
    private static final String TAG = "[PLAYBACK]PlaybackViewVisibilityAssist";
    // 时间轴
    private PlayBackTimebarView mTimeView;
    private ScaleButtonView mScaleButton;

    private final IPlayBackPresenter mPresenter;

    public PlaybackViewVisibilityAssist(Activity activity, View containerView, IStorageListener playbackListener,
                                        ViewClickListener viewClickListener,
                                        IPlayBackPresenter iPlayBackPresenter) {
        super(activity, containerView, playbackListener, viewClickListener, "[PLAYBACK]");
        this.mPresenter = iPlayBackPresenter;
        findView();
        // findView must run before these steps, since they and the listener below use the views it
        // binds.
        initPlayAndQuickView(iPlayBackPresenter.getQuickPlayConfig().isSupport());
        initBottomBar();
        controlPlaySpeedViewVisible();
        mTimeView.setOnTimelineUnitModeChangedListener(this::onTimelineUnitModeChanged);

        // Goes through the override, so it has no effect if a time area is already selected.
        setTimerBarUnitMode(ThingTimelineUnitMode.Mode_600);
    }

    /**
     * Calls the base method directly, not the override, so the timebar is not set again and the
     * time-area check is skipped; equal old and new modes do nothing.
     */
    private void onTimelineUnitModeChanged(ThingTimelineUnitMode oldMode, ThingTimelineUnitMode current) {
        if (oldMode != current) {
            super.setTimerBarUnitMode(current);
        }
    }

    @Override
    public void controlAovSignalViewVisible() {
        // When the presenter hides the AOV logo the icon is always hidden, otherwise the base
        // decides.
        if (mPresenter.getCustomListener().isShowAOVLogo()) {
            super.controlAovSignalViewVisible();
        } else {
            setChildVisiable(false, mIvAovSignal);
        }
    }

    // 回放时控制倍速
    public void controlPlaySpeedViewVisible() {
        boolean supportPlaySpeed = mPresenter.isSupportPlaySpeed();
        int visibility = supportPlaySpeed ? View.VISIBLE : View.GONE;
        // The speed label is gone entirely when the presenter does not support speed changes.
        mTvCameraSpeed.setVisibility(visibility);
    }

    @Override
    public void findView() {
        super.findView();
        mTimeView = (PlayBackTimebarView) findViewById(R.id.camera_time_bar);
        mScaleButton = (ScaleButtonView) findViewById(R.id.camera_playback_scale_button);
        // Taps on the empty-record guide go through rxOnClick and become
        // ACTION_RECORD_EMPTY_GUIDE_USER.
        RXClickUtils.clickView((View) findViewById(R.id.tv_cloud_record_empty_guide_user), this);
    }

    @Override
    public boolean isSupportFullScreen() {
        return mPresenter.getCustomListener().isSupportFullScreen();
    }

    @Override
    public boolean isSupportPortraitFullScreen() {
        return mPresenter.getCustomListener().isSupportVerticalFullScreen();
    }

    @Override
    public void setTimerBarUnitMode(ThingTimelineUnitMode timelineUnitMode) {
        // While a time area is selected, unit mode changes are ignored for both the timebar and
        // the base class.
        if (mTimeView.isSelectTimeArea()) {
            return;
        }

        mTimeView.setUnitMode(timelineUnitMode);
        super.setTimerBarUnitMode(timelineUnitMode);
    }

    /**
     * Labels for each supported speed; a speed missing from the map falls back to "1x".
     */
    private final Map<PlayVideoSpeed.Speed, String> speedStrMap = new HashMap<PlayVideoSpeed.Speed, String>() {
        {
            put(PlayVideoSpeed.Speed.THING_SPEED_05TIMES, "0.5x");
            put(PlayVideoSpeed.Speed.THING_SPEED_10TIMES, "1x");
            put(PlayVideoSpeed.Speed.THING_SPEED_15TIMES, "1.5x");
            put(PlayVideoSpeed.Speed.THING_SPEED_20TIMES, "2x");
            put(PlayVideoSpeed.Speed.THING_SPEED_40TIMES, "4x");
            put(PlayVideoSpeed.Speed.THING_SPEED_80TIMES, "8x");
            put(PlayVideoSpeed.Speed.THING_SPEED_160TIMES, "16x");
            put(PlayVideoSpeed.Speed.THING_SPEED_320TIMES, "32x");
        }
    };

    public void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed) {
        // Null, failed or speedless results leave the label and mute alpha unchanged.
        if (playVideoSpeed != null && playVideoSpeed.isSuccess() && playVideoSpeed.getSpeed() != null) {
            String speed = speedStrMap.get(playVideoSpeed.getSpeed());
            if (TextUtils.isEmpty(speed)){
                speed = "1x";
            }
            mTvCameraSpeed.setText(speed);
            if (mMuteView != null && mMuteView.isEnabled()) {
                // The mute view is fully opaque only at 1x; at 2x, for example, its alpha becomes
                // 0.5, and a disabled mute view is left alone.
                mMuteView.setAlpha(playVideoSpeed.getSpeed() == PlayVideoSpeed.Speed.THING_SPEED_10TIMES ? 1.0f : 0.5f);
            }
        }
    }

    @Override
    public void onShowToolBar(boolean isShow) {
        if (isShow) {
            portraitQuickView.setVisibility(View.VISIBLE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButton, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_left_in, View.VISIBLE);
            }
        } else {
            // Hiding the toolbar keeps the quick view while playback is paused.
            if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                portraitQuickView.setVisibility(View.VISIBLE);
            } else {
                portraitQuickView.setVisibility(View.GONE);
            }
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButton, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_left_out, View.GONE);
            }
        }
    }

    public void screenChange(boolean isPortrait) {
        // Stored before the layout change so the base class sees the new orientation.
        this.isPortrait = isPortrait;
        if (isPortrait) {
            portraitScreen(false);
        } else {
            landscapeScreen();
        }
        showToolBar(true, true, false);
    }

    @Override
    public void rxOnClick(View v) {
        // The base handles its own views first; only the calendar and guide ids are mapped to
        // actions here.
        super.rxOnClick(v);
        if (v.getId() == R.id.iv_play_calendar) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CALENDAR);
        } else if (R.id.tv_cloud_record_empty_guide_user == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD_EMPTY_GUIDE_USER);
        }
    }
}
