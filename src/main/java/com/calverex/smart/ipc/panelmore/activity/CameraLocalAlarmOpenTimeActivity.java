/*
 * Lets the user pick one of two local alarm modes, one of which takes a start–end period from a
 * time picker, and saves the choice through CameraLocalAlarmOpenTimePresenter. onCreate binds the
 * toolbar and views, then builds the presenter, which reads the current mode and reports back
 * through the ILocalAlarmOpenTimeView callbacks: which rows to show, the stored period, and an
 * error dialog. Row taps and picker edits only update fields. Nothing is sent until the toolbar
 * menu item is tapped.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.view.SETimerPicker;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraLocalAlarmOpenTimePresenter;
import com.calverex.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

/**
 * 描述： 摄像头布放防周期选择
 */
public class CameraLocalAlarmOpenTimeActivity extends BaseCameraActivity implements ILocalAlarmOpenTimeView, View.OnClickListener {

    private static final String TAG = "CameraLocalAlarmOpenTimeActivity";
    /**
     * Set by any row tap. Together with mChangeTime it decides whether the menu item saves or just
     * closes the page.
     */
    private boolean isClickSave;
    /**
     * True when the period row is picked, which shows the time picker, and false for the other
     * row. It is seeded from the presenter and sent back on save.
     */
    private boolean mAlarmModelAll;
    private CameraLocalAlarmOpenTimePresenter mPresenter;
    private RelativeLayout mRvMotionModelAll;
    private ImageView mIvmotionModelAllSelect;
    private ImageView mIvmotionModeOpenTimeSelect;
    private RelativeLayout mRvmotionModelOpentimeSelect;
    private SETimerPicker mSEmotionTimepicker;
    private String mStartTime;
    private String mEndTime;
    /**
     * Set by the picker's change listener, so a picker edit alone counts as a pending change even
     * without a row tap.
     */
    private boolean mChangeTime;

    /**
     * Builds the launch intent with the device id under "extra_camera_uuid". The caller is the one
     * that starts it.
     */
    public static Intent gotoCameraLocalAlarmOpenTimeActivity(String devId, Context context) {
        Intent gotoMotionDetectorIntent = new Intent(context, CameraLocalAlarmOpenTimeActivity.class);
        gotoMotionDetectorIntent.putExtra("extra_camera_uuid", devId);
        return gotoMotionDetectorIntent;
    }

    private void initPresenter() {
        mPresenter = new CameraLocalAlarmOpenTimePresenter(this, this, mDevId);
        mAlarmModelAll = mPresenter.isMotionAlarmModelAll();
    }

    private void initView() {
        mRvMotionModelAll = (RelativeLayout) findViewById(R.id.rv_motion_model_all);
        mRvMotionModelAll.setOnClickListener(this);

        mRvmotionModelOpentimeSelect = (RelativeLayout) findViewById(R.id.rv_motion_model_opentime_select);
        mRvmotionModelOpentimeSelect.setOnClickListener(this);

        mSEmotionTimepicker = (SETimerPicker) findViewById(R.id.motion_timepicker);
        mSEmotionTimepicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onChange(String startTime, String endTime) {
                // Keeps the latest picker values. They only reach the presenter when the menu item
                // is tapped.
                mChangeTime = true;
                mStartTime = startTime;
                mEndTime = endTime;
            }
        });

        mIvmotionModelAllSelect = (ImageView) findViewById(R.id.iv_motion_model_all_select);
        mIvmotionModeOpenTimeSelect = (ImageView) findViewById(R.id.iv_motion_model_opentime_select);

    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_alarm_timer_settings);
        setDisplayHomeAsUpEnabled(null);
        setMenu(R.menu.camera_alarm_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no row tap and no picker edit there is nothing to save, so the page simply
                // closes.
                if (isClickSave || mChangeTime) {
                    if (mPresenter != null) {

                        // In period mode the period is sent first. If the presenter returns false,
                        // the mode is not saved and the page stays open. In the other mode, only
                        // the mode flag is sent.
                        if (mAlarmModelAll) {
                            if (!mPresenter.setMotionMonitorTimePiece(mStartTime, mEndTime)) {
                                return false;
                            }
                        }
                        mPresenter.setMotionAlarmModelAll(mAlarmModelAll);

                    }
                } else {
                    finish();
                }
                return false;
            }
        });
    }

    @Override
    public void isShowAllOpenTime(boolean isShow) {
        mRvMotionModelAll.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowSelectedOpenTime(boolean isShow) {
        mRvmotionModelOpentimeSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The first row clears mAlarmModelAll and the period row sets it. Either tap marks a
        // pending change and refreshes the check marks and the picker.
        if (R.id.rv_motion_model_all == v.getId()) {
            mAlarmModelAll = false;
        } else if (R.id.rv_motion_model_opentime_select == v.getId()) {
            mAlarmModelAll = true;
        }

        isClickSave = true;
        showAllPanelView(mAlarmModelAll);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_alarm_opentime);
        initToolbar();
        // initView runs before initPresenter so the widgets are bound before the presenter, which
        // receives this view, is created.
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void setMitionTimePiece(String[] strings) {
        // Expects at least two entries, start at index 0 and end at 1. These also become the
        // values saved if the user taps a row without editing the picker. The picker's first
        // argument is true when the device is not in 24-hour format.
        mStartTime = strings[0];
        mEndTime = strings[1];
        mSEmotionTimepicker.setStartEndTime(!CameraTimeUtil.is24hoursModel(), mStartTime, mEndTime);
    }

    @Override
    public void showAllPanelView(boolean allView) {
        // false shows the first row's check mark and hides the picker. true shows the period row's
        // check mark and the picker.
        if (!allView) {
            mIvmotionModelAllSelect.setVisibility(View.VISIBLE);
            mIvmotionModeOpenTimeSelect.setVisibility(View.GONE);
            mSEmotionTimepicker.setVisibility(View.GONE);
        } else {
            mIvmotionModelAllSelect.setVisibility(View.GONE);
            mIvmotionModeOpenTimeSelect.setVisibility(View.VISIBLE);
            mSEmotionTimepicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorDialog() {
        // A one-button confirm dialog with the ipc_motion_time_order_wrong text, an empty second
        // text and no click listener.
        CameraDialogUtil.getInstance().getConfirmDialog(this, this.getString(R.string.ipc_motion_time_order_wrong), "", this.getString(R.string.thing_confirm), true, false, null).show();
    }
}
