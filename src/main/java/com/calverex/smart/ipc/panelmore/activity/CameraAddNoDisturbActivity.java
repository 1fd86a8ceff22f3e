/*
 * Shows a form for adding or editing a do-not-disturb period, made of a start/end time picker and
 * a repeat-day summary, and saves it through ReceiverNoDisturbAddPresenter. onCreate must run
 * initViews before initData, because initData writes into the picker and the repeat label. The
 * picker listener keeps mStartTime and mEndTime current. The repeat row opens
 * ReceiverNoDisturbTimerOptionActivity, whose result comes back through onActivityResult into
 * setRepeatTime. Save chooses edit or add depending on whether a periodBean extra was passed in.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.ipc.panelmore.presenter.ReceiverNoDisturbAddPresenter;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbAddView;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.utils.ActivityUtils;

public class CameraAddNoDisturbActivity extends BaseCameraActivity implements IReceiverNoDisturbAddView {

    /**
     * Request code for the repeat-day picker; onActivityResult only accepts results that carry
     * this code.
     */
    public static final int CHOOSE_DAY_OK = 1001;
    public static final String EXTRA_BEAN = "";
    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";

    private static final String EFFECTIVE_PERIOD_START = "23:00";
    private static final String EFFECTIVE_PERIOD_END = "07:00";

    private SETimerPicker seTimerPicker;

    private String mStartTime;
    private String mEndTime;
    /**
     * Seven-character repeat pattern that setRepeatTime compares against fixed values. initData
     * always overwrites this default before anything is shown.
     */
    private String mOption = "1111111";
    private String startTimerId;
    private String endTimerId;
    private FrameLayout flAddPeriodRepeat;
    private TextView tvPeriodRepeat;
    private ReceiverNoDisturbAddPresenter mPresenter;
    private boolean isEditType = false;
    private String aliasName;

    @Override
    public String getPageName() {
        return getString(R.string.message_dnd_add);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.message_dnd_add);
        setDisplayHomeAsUpEnabled(null);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.tv_save).setOnClickListener(v -> onSaveClick(v));
    }

    /**
     * Picker changes are only stored here; nothing is sent until Save is tapped.
     */
    OnTimePickerChangeListener onTimePickerChangeListener = new OnTimePickerChangeListener() {
        @Override
        public void onChange(String startTime, String endTime) {
            mStartTime = startTime;
            mEndTime = endTime;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results from other requests are ignored, which leaves the current
        // repeat pattern unchanged.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_DAY_OK && data != null) {
            String option = data.getStringExtra(EXTRA_CHOOSE_DAY);
            setRepeatTime(option);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_receiver_disturb_add);
        initToolbar();
        initViews();
        initData();
        initListener();

    }


    private void initData() {
        // A missing periodBean extra means add mode, with a 23:00 to 07:00 default and the 0000000
        // pattern. A present bean switches to edit mode and keeps its timer ids and alias for the
        // update call.
        mPresenter = new ReceiverNoDisturbAddPresenter(this, this, mDevId);
        CameraReceiverNotDisturbPeriodBean periodBean = (CameraReceiverNotDisturbPeriodBean) getIntent()
                .getSerializableExtra("periodBean");
        if (periodBean == null) {
            isEditType = false;
            mStartTime = EFFECTIVE_PERIOD_START;
            mEndTime = EFFECTIVE_PERIOD_END;
            mOption = "0000000";
        } else {
            isEditType = true;
            mStartTime = periodBean.getStartTime();
            mEndTime = periodBean.getEndTime();
            mOption = periodBean.getLoops();
            startTimerId = periodBean.getStartId();
            endTimerId = periodBean.getEndId();
            aliasName = periodBean.getAliasName();
        }
        // The first argument is the negation of the 24-hour check, so a 12-hour system setting
        // passes true.
        seTimerPicker.setStartEndTime(!CameraTimeUtil.is24hoursModel(), mStartTime, mEndTime);

        setRepeatTime(mOption);

    }



    private void initListener() {
        seTimerPicker.setOnTimePickerChangeListener(onTimePickerChangeListener);
        flAddPeriodRepeat.setOnClickListener(v -> onRepeatClick(v));
    }

    private void initViews() {
        seTimerPicker = (SETimerPicker) findViewById(R.id.se_time_picker);
        flAddPeriodRepeat = (FrameLayout) findViewById(R.id.fl_add_period_repeat);
        tvPeriodRepeat = (TextView) findViewById(R.id.tv_add_period_repeat_setting);
    }

    @Override
    public void setRepeatTime(String content) {
        mOption = content;
        // Known patterns map to fixed labels; for example, 0111110 shows the weekday string. Any
        // other pattern, such as 1010100, is turned into a day list by CommonUtil.getRepeatString.
        if (TextUtils.equals(mOption, "1111111")) {
            tvPeriodRepeat.setText(R.string.everyday);
        } else if (TextUtils.equals(mOption, "0111110")) {
            tvPeriodRepeat.setText(R.string.weekday);
        } else if (TextUtils.equals(mOption, "1000001")) {
            tvPeriodRepeat.setText(R.string.weekend);
        } else if (TextUtils.equals(mOption, "0000000")) {
            tvPeriodRepeat.setText(R.string.clock_timer_once);
        } else {
            tvPeriodRepeat.setText(CommonUtil.getRepeatString(this, mOption));
        }
    }

    @Override
    public void saveAlarmSuccess() {
        finish();
    }


    private void onRepeatClick(View view) {
        Intent intent = new Intent(CameraAddNoDisturbActivity.this, ReceiverNoDisturbTimerOptionActivity.class);
        intent.putExtra("extra_camera_uuid", mDevId);
        // The current pattern is sent under EXTRA_CHOOSE_DAY, the same key onActivityResult reads
        // the chosen pattern from.
        intent.putExtra(EXTRA_CHOOSE_DAY, mOption);
        ActivityUtils.startActivityForResult(this, intent, CHOOSE_DAY_OK, 0, false);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSaveClick(View v) {
        // Edit mode passes the stored start and end timer ids and the alias along with the new
        // values, while add mode sends only times and pattern. The screen closes only when the
        // presenter calls back saveAlarmSuccess.
        if (isEditType) {
            mPresenter.editNoDisturbPeriod(startTimerId, endTimerId, mStartTime, mEndTime, mOption, aliasName);
        } else {
            mPresenter.saveNoDisturbAlarm(mStartTime, mEndTime, mOption);
        }
    }
}
