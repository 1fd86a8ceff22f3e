/*
 * Lets the user create or edit one do-not-disturb period, made of a start time, an end time, a
 * seven-character repeat pattern and a device scope. onCreate reads any existing record and flags
 * from the launching Intent, builds the views from those values, renders the repeat label, and
 * only then creates the presenter. Clicks on the device and repeat rows are handed to the
 * presenter, and all activity results are forwarded to it. The view-interface callbacks
 * (setSelectedDevice, setRepeateTime, showLoading, saveAlarmSuccess) update this screen's state.
 * Whether every device is in scope lives in the "nodisturb_select_all" preference, which both the
 * device label and the save path re-read, not in a field alone.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.NodisturbSelectDevicesBean;
import com.calverex.smart.message.base.event.MessageEventForFlutter;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbSettingPresenter;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.loading.dialog.LoadingStyleDialog;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Set;

/**
 * Handles its own clicks and implements the presenter's view interface; the fields below are
 * exactly what a save or edit request sends.
 */
public class NoDisturbSettingActivity extends BaseActivity implements View.OnClickListener, INoDisturbSettingView {

    private static final String TAG = "NoDisturbSettingActivity";

    public static final String EXTRA_SAVE_NODISTURB_OK = "extra_save_nodisturb_ok";
    /**
     * Boolean extra read into isFirst; when true, cancel and a successful save open the list
     * screen instead of only closing this one.
     */
    public static final String EXTRA_DEVICE_ALARM_NODISTURB_FIRST = "EXTRA_DEVICE_ALARM_NODISTURB_FIRST";

    private ConstraintLayout flNoDisturbDevice;

    /**
     * One character per day, '1' meaning active, in the Sunday-first order used by the repeat
     * screen, so "0111110" covers Monday to Friday and "1000001" covers Sunday and Saturday.
     */
    private String mOption = "1111111";
    /**
     * Defaults used when no record is passed; together they span midnight, from 23:00 to 07:00 the
     * next morning.
     */
    private static final String EFFECTIVE_PERIOD_START = "23:00";
    private static final String EFFECTIVE_PERIOD_END = "07:00";
    private String mStartTime = EFFECTIVE_PERIOD_START;
    private String mEndTime = EFFECTIVE_PERIOD_END;
    private TextView tvDeviceType, tvPeriodRepeat, tvTitle, tvCancleSave, tvSave;
    private FrameLayout flAddPriodRepeat;
    private SETimerPicker seTimerPicker;
    private NoDisturbSettingPresenter mPresenter;
    /**
     * Stays 0 unless a record is passed in; only the edit request sends it.
     */
    private long nodisturbAlarmId = 0;
    /**
     * Null or empty means no specific devices are chosen, which a save accepts only when the
     * all-devices preference is true.
     */
    private String[] mSelectedDevice;
    private LoadingStyleDialog loadingStyleDialog;
    private boolean isAllDeviceSelected = true;
    private boolean isFromFlutter = false;
    private Context context;
    /**
     * Set in initData from the launching Intent: isFirst routes cancel and save to the list
     * screen, and isEditType chooses the edit request over a new save.
     */
    private static Boolean isFirst = false;
    private static Boolean isEditType = false;
    /**
     * Runs the delayed list launch on cancel; onDestroy clears its queue and nulls it.
     */
    private Handler mHandler = new Handler();

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // Kept so it can be passed on to the list screen and checked in onBackPressed.
            if (intent.hasExtra("from_flutter")){
                isFromFlutter = intent.getBooleanExtra("from_flutter", false);
            }
        }

        // When a record is present, every editable value below is prefilled from it, overriding
        // the defaults.
        DeviceAlarmNotDisturbVO deviceAlarmNotDisturbVO = (DeviceAlarmNotDisturbVO) intent.getSerializableExtra("extra_device_alarm_nodisturb");
        if (null != deviceAlarmNotDisturbVO) {
            mOption = deviceAlarmNotDisturbVO.getLoops();
            mStartTime = deviceAlarmNotDisturbVO.getStartTime();
            mEndTime = deviceAlarmNotDisturbVO.getEndTime();
            // The record holds its device ids as a JSON array string; a two-element array becomes
            // a length-2 String array.
            JSONArray devIds = JSON.parseArray(deviceAlarmNotDisturbVO.getDevIds());
            mSelectedDevice = devIds.toArray(new String[devIds.size()]);
            // The record's own scope, which the device type row and the save read back.
            PreferencesUtil.set("nodisturb_select_all", deviceAlarmNotDisturbVO.isAllDevIds());
            nodisturbAlarmId = deviceAlarmNotDisturbVO.getId();
        }
        // Read independently of whether a record was passed, so the edit request depends only on
        // this flag.
        isEditType = intent.getBooleanExtra("extra_device_alarm_nodisturb_edit", false);
        isFirst = intent.getBooleanExtra(EXTRA_DEVICE_ALARM_NODISTURB_FIRST, false);
    }

    private void initPresenter(Context context, INoDisturbSettingView view) {
        mPresenter = new NoDisturbSettingPresenter(context, view);
    }

    /**
     * Must run after initData, because the device label, the time picker and the loading dialog
     * read values that initData and onCreate set.
     */
    private void initViews() {
        tvDeviceType = (TextView) findViewById(R.id.tv_select_device_type);
        setDeviceType();

        tvCancleSave = (TextView) findViewById(R.id.tv_cancel);
        tvCancleSave.setText(com.calverex.smart.base.R.string.cancel);
        tvCancleSave.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.message_dnd_add);

        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setText(com.calverex.smart.base.R.string.save);
        tvSave.setOnClickListener(this);

        tvPeriodRepeat = (TextView) findViewById(R.id.tv_add_period_repeat_setting);

        flNoDisturbDevice = (ConstraintLayout) findViewById(R.id.fl_add_device);
        flNoDisturbDevice.setOnClickListener(this);

        flAddPriodRepeat = (FrameLayout) findViewById(R.id.fl_add_period_repeat);
        flAddPriodRepeat.setOnClickListener(this);

        // The picker shows a 12-hour clock only when this system setting equals "12"; any other
        // value, including null, gives the 24-hour form.
        String from = Settings.System.getString(getContentResolver(),
                Settings.System.TIME_12_24);
        seTimerPicker = findViewById(R.id.se_time_picker);
        seTimerPicker.setStartEndTime("12".equals(from), mStartTime, mEndTime);
        seTimerPicker.setOnTimePickerChangeListener(onTimePickerChangeListener);

        loadingStyleDialog = new LoadingStyleDialog(context, null);
    }

    /**
     * Keeps mStartTime and mEndTime in step with the picker, so a save always sends what the
     * picker currently shows.
     */
    OnTimePickerChangeListener onTimePickerChangeListener = new OnTimePickerChangeListener() {

        @Override
        public void onChange(String s, String s1) {
            mStartTime = s;
            mEndTime = s1;
        }
    };

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void setSelectedDevice(Set<String> selectedDevice) {
        setDeviceType();
        if (null != selectedDevice) {
            mSelectedDevice = selectedDevice.toArray(new String[0]);
        } else {
            mSelectedDevice = null;
        }
    }

    private void setDeviceType() {
        // Defaults to true when the preference was never written, so a new period starts with all
        // devices in scope.
        isAllDeviceSelected = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (isAllDeviceSelected) {
            tvDeviceType.setText(getString(R.string.thing_message_all_device));
        } else {
            tvDeviceType.setText(getString(R.string.thing_message_sub_device));
        }
    }

    @Override
    public void onClick(View view) {
        int tag = view.getId();
        if (tag == R.id.tv_cancel) {
            // First-run cancel finishes now and starts the list 300 ms later, so this screen's
            // slide-down exit begins first; CLEAR_TOP brings back an existing list instance and
            // removes activities above it.
            if (isFirst) {
                final Intent intent = new Intent(this, NoDisturbListActivity.class);
                intent.putExtra("from_flutter", isFromFlutter);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                    }
                }, 300);
                finish();
                overridePendingTransition(com.calverex.smart.base.R.anim.slide_none_medium_time, com.calverex.smart.base.R.anim.slide_top_to_bottom);
            } else {
                onBackPressed();
            }

        } else if (tag == R.id.tv_save) {
            // Re-read at save time because the device selection flow may have changed the
            // preference since the screen opened.
            isAllDeviceSelected = PreferencesUtil.getBoolean("nodisturb_select_all", true);
            NodisturbSelectDevicesBean nodisturbSelectDevicesBean = new NodisturbSelectDevicesBean();
            nodisturbSelectDevicesBean.setAllDevIds(isAllDeviceSelected);
            // No devices with all selected sends only the all-devices flag; no devices without it
            // shows a prompt and sends nothing; any chosen devices are sent in the bean.
            if (mSelectedDevice == null || mSelectedDevice.length == 0) {
                if (isAllDeviceSelected) {
                    // The bean's JSON text is what goes to the presenter as the device-id
                    // argument.
                    String devIds = JSON.toJSONString(nodisturbSelectDevicesBean);
                    if (isEditType) {
                        mPresenter.editNodisturbAlarm(nodisturbAlarmId, mStartTime, mEndTime, devIds, mOption);
                    } else {
                        mPresenter.saveNodisturbAlarm(mStartTime, mEndTime, devIds, mOption);
                    }
                } else {
                    showNoSelectDeviceDialog();
                }
            } else {
                nodisturbSelectDevicesBean.setDevIds(mSelectedDevice);
                String devIds = JSON.toJSONString(nodisturbSelectDevicesBean);
                showLoading(true);
                if (isEditType) {
                    mPresenter.editNodisturbAlarm(nodisturbAlarmId, mStartTime, mEndTime, devIds, mOption);
                } else {
                    mPresenter.saveNodisturbAlarm(mStartTime, mEndTime, devIds, mOption);
                }
            }
        } else if (tag == R.id.fl_add_device) {
            mPresenter.gotoSelectDevice(mSelectedDevice);
        } else if (tag == R.id.fl_add_period_repeat) {
            mPresenter.gotoSetRepeatPeriod(mOption);

        }
    }

    /**
     * Shows a confirm dialog asking the user to pick devices; nothing is saved on this path.
     */
    private void showNoSelectDeviceDialog() {
        String title = "";
        String cancelStr = null;
        String okStr = context.getString(R.string.message_dnd_select_device);
        FamilyDialogUtils.showDefaultConfirmDialog((Activity) context, title, okStr, cancelStr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_setting);
        context = this;
        initData();
        initViews();
        setRepeateTime(mOption);
        initPresenter(context, this);
    }

    @Override
    public void onDestroy() {
        // Removing queued callbacks stops the delayed list launch from cancel from running after
        // this screen is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void setRepeateTime(String repeateTime) {
        mOption = repeateTime;
        if (TextUtils.equals(repeateTime, "1111111")) {
            tvPeriodRepeat.setText(com.calverex.smart.base.R.string.everyday);
        } else if (TextUtils.equals(mOption, "0111110")) {
            tvPeriodRepeat.setText(com.calverex.smart.base.R.string.weekday);
        } else if (TextUtils.equals(mOption, "1000001")) {
            tvPeriodRepeat.setText(com.calverex.smart.base.R.string.weekend);
        } else if (TextUtils.equals(mOption, "0000000")) {
            tvPeriodRepeat.setText(com.calverex.smart.base.R.string.clock_timer_once);
        } else {
            String repeaStr = CommonUtil.getRepeatString(this, repeateTime);
            tvPeriodRepeat.setText(repeaStr);
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        if (loadingStyleDialog == null) {
            return;
        }
        if (isShow) {
            loadingStyleDialog.show();
        } else {
            loadingStyleDialog.dismiss();
        }
    }

    @Override
    public void saveAlarmSuccess() {
        ToastUtil.shortToast(context, context.getString(com.calverex.smart.base.R.string.save_success));
        if (isFirst) {
            Intent intent = new Intent(this, NoDisturbListActivity.class);
            intent.putExtra("from_flutter", isFromFlutter);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(com.calverex.smart.base.R.anim.slide_none_medium_time, com.calverex.smart.base.R.anim.slide_top_to_bottom);
        }else{
            setResult(1002);
            finish();
            overridePendingTransition(com.calverex.smart.base.R.anim.slide_none_medium_time, com.calverex.smart.base.R.anim.slide_top_to_bottom);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the presenter unfiltered, after the base class has seen it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initSystemBarColor() {
        int statusBarColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        // The last argument is true when the theme colour is not dark.
        CommonUtil.initSystemBarColor(this, statusBarColor, true, !ThingTheme.INSTANCE.isDarkColor(statusBarColor));
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(com.calverex.smart.base.R.anim.slide_none_medium_time, com.calverex.smart.base.R.anim.slide_top_to_bottom);
        if (isFirst && isFromFlutter){
            ThingLiveBus.with("channel_flutter_dnd").send(new MessageEventForFlutter(false,0));
        }
    }
}
