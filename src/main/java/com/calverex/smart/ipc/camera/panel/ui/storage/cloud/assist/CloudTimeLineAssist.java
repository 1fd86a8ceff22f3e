/*
 * Wraps the CloudTimebarView found in the container view: init configures its colors, time zone
 * and callbacks, and the update methods push record clips and the current time into it. Bar
 * movements reach the caller through an inner listener that forwards each event to the listener
 * passed to init. The range the user drags is cached for getSelectStartTime and getSelectEndTime.
 * init must run before the bar is used, because the inner listener is only registered there and
 * calls the stored listener without a null check.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class CloudTimeLineAssist {
    private android.app.Activity activity;
    private final View mContainerView;

    private static final int TimerLanceHeightDp = 64;
    private static final int TimerPortraitHeightDp = 70;
    private RelativeLayout mTimeViewRlContainer;
    private CloudTimebarView mTimerBarView;
    private CloudTimebarView.OnBarMoveListener moveListener;
    private HashMap<ThingTimelineUnitMode, TextView> mMapModeTextView = new HashMap<>();

    private FrameLayout mTimeBarViewFl;
    private long mSelectStartTime;
    private long mSelectEndTime;
    private CameraStorageVideoController mBottomVideoControllerBar;
    /**
     * Registered on the bar in init only after moveListener is set, so forwarding from here always
     * has a target.
     */
    private CloudTimebarView.OnBarMoveListener mOnRulerMoveListener = new CloudTimebarView.OnBarMoveListener() {
        // Holds the chain created for a finish event whose arguments are all -1, kept so that a
        // later move can dispose it.
        private Disposable restoreBtnState;

        @Override
        public void onBarActionDown() {

        }

        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {
            // Disposes the chain stored from an earlier -1 finish, if it is not already disposed,
            // before forwarding the move.
            if (null != restoreBtnState && !restoreBtnState.isDisposed()) {
                restoreBtnState.dispose();
            }
            moveListener.onBarMove(startTime, endTime, currentTime);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBarMoveFinish(final long startTime, final long endTime, final long currentTime) {
            // Only the case where startTime, endTime and currentTime are all -1 is routed through
            // a one-second timer, and the caller's onBarMoveFinish then runs from its
            // accept callback with those same -1 values; any other finish is forwarded at once.
            if (-1 == startTime && -1 == endTime && -1 == currentTime) {
                TimeUnit unit = TimeUnit.SECONDS;
                restoreBtnState = Observable.timer(1L, unit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long itemId) {
                                moveListener.onBarMoveFinish(startTime, endTime, currentTime);
                            }
                        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
            } else {
                moveListener.onBarMoveFinish(startTime, endTime, currentTime);
            }
        }
    };
    private boolean isPortrait = true;

    public CloudTimeLineAssist(android.app.Activity activity, View containerView) {
        this.activity = activity;
        this.mContainerView = containerView;
        findView();
    }

    private void findView() {
        mTimeViewRlContainer = findViewById(R.id.ll_time_piece);
        mTimerBarView = findViewById(R.id.camera_time_bar);
        mTimeBarViewFl = findViewById(R.id.fl_time_bar_container);
        mBottomVideoControllerBar = findViewById(R.id.camera_cloud_controller);
    }


    /**
     * Generic lookup limited to the container view, so the result type is inferred from the
     * assignment; a missing id yields null, and later calls on that field would throw.
     */
    private <T extends View> T findViewById(int id) {
        return mContainerView.findViewById(id);
    }

    public void clearTimeLine() {
        mTimerBarView.setQueryNewVideoData(false);
    }

    public long getSelectEndTime() {
        return this.mSelectEndTime;
    }

    public long getSelectStartTime() {
        return this.mSelectStartTime;
    }

    public CloudTimebarView getTimerBarView() {
        return mTimerBarView;
    }

    public void init(String timeZoneId, boolean isSupportAov, CloudTimebarView.OnBarMoveListener onBarMoveListener) {
        moveListener = onBarMoveListener;
        mTimerBarView.setSupportAov(isSupportAov);
        // 设置AI录像的颜色
        mTimerBarView.setAIRecordColor(0x34, 0xE7, 0x4C);
        // 设置普通录像的颜色
        mTimerBarView.setRecordColor(0xFF, 0x59, 0x2A);
        // 设置AOV录像的颜色
        mTimerBarView.setAovColor(0x34, 0xE7, 0xC9);
        mTimerBarView.initData();
        mTimerBarView.setTimeZone(CameraTimeUtil.getTimeZone(timeZoneId));
        // Portrait layout is forced here regardless of the isPortrait field, which screenChange
        // only records.
        mTimerBarView.setForcePortrait(true);
        mTimerBarView.setOnBarMoveListener(mOnRulerMoveListener);
        // Each drag of the selection overwrites the cached start and end, so the getters report
        // the latest drag rather than a confirmed choice.
        mTimerBarView.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long endTime) {
                mSelectStartTime = startTime;
                mSelectEndTime = endTime;
            }
        });
    }

    public boolean isSelectTimeArea() {
        if (mTimerBarView != null) {
            return mTimerBarView.isSelectTimeArea();
        }
        return false;
    }


    public void screenChange(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }


    public void setChangeOrientation(boolean isOrientationChange, int screenOrientation) {
        if (mTimerBarView != null) {
            mTimerBarView.setChangeOrientation(isOrientationChange, screenOrientation);
        }
    }

    public void setCurrentTimeConfig(long currentTime) {
        if (mTimerBarView != null) {
            // Scales the value by 1000 before passing it on, so 90 becomes 90000, whereas
            // updateTimerRulerCurrentTime passes its value unchanged; callers must supply the
            // matching unit.
            mTimerBarView.setCurrentTimeConfig(currentTime * 1000);
        }
    }

    public void showSelectTimeArea(boolean isShow) {
        // Showing the area applies range bounds of 10 and 600; hiding it resets both cached times
        // to 0, so the getters return 0 until the next drag.
        mTimerBarView.showSelectTimeArea(isShow);
        if (isShow) {
            mTimerBarView.setSelectTimeAreaRange(10 * 1l, 600 * 1l);
        } else {
            this.mSelectStartTime = 0;
            this.mSelectEndTime = 0;
        }
    }

    /**
     * Only the AI clip list is replaced; the normal clips and the current time are left untouched.
     */
    public void updateAITimerRuler(List<AITimePieceBean> timeSliceList) {
        mTimerBarView.setAiRecordDataExistTimeClipsList(timeSliceList);
    }

    public void updateTimerRuler(List<TimePieceBean> timeSliceList, long startSearchTimeStamp) {
        // Sets the normal record clips, then moves the current time to startSearchTimeStamp
        // exactly as passed.
        mTimerBarView.setRecordDataExistTimeClipsList(timeSliceList);
        mTimerBarView.setCurrentTimeInMillisecond(startSearchTimeStamp);
    }

    public void updateTimerRulerCurrentTime(long timeStamp) {
        mTimerBarView.setCurrentTimeInMillisecond(timeStamp);
    }
}
