/*
 * Lets the user pick night mode start and end times. Each time row launches SelectTimeActivity for
 * a result and passes the current hour and minute, so the picker opens on them. Request code 100
 * means the start time and 101 the end time. onActivityResult writes the returned values into the
 * four fields and shows them formatted as HH:MM. These fields are the only store of the chosen
 * times and are not saved or sent here.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityNightModeBinding;
import com.solvivik.smart.device.viewmodel.NightModeViewModel;

import java.util.Locale;

public class NightModeActivity extends BaseActivity<ActivityNightModeBinding, NightModeViewModel> {

    // 默认的开始时间和结束时间
    public int startHour = 0;
    /**
     * All four fields start at 0, so an untouched row opens the picker at 00:00.
     */
    public int startMinute = 0;
    public int endHour = 0;
    public int endMinute = 0;

    @Override
    public ActivityNightModeBinding getBinding(LayoutInflater inflater) {
        return ActivityNightModeBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.night_mode);
    }

    @Override
    public void init() {
        binding.startTimeItem.setOnClickListener(this::openStartTimePicker);

        binding.endTimeItem.setOnClickListener(this::openEndTimePicker);
    }

    /**
     * Open the start time selection page
     */
    private void openStartTimePicker(View view) {
        startActivityForResult(new Intent(this, SelectTimeActivity.class)
                .putExtra("hour", startHour)
                .putExtra("minute", startMinute), 100);
    }

    /**
     * Open the end time selection page
     */
    private void openEndTimePicker(View view) {
        startActivityForResult(new Intent(this, SelectTimeActivity.class)
                .putExtra("hour", endHour)
                .putExtra("minute", endMinute), 101);
    }



    /**
     * Format a time object hour and minute into a string
     *
     * @param hour   小时
     * @param minute 分钟
     * @return 格式化后的时间字符串
     */
    public final String formatTime(int hour, int minute) {
        // Each part is padded to two digits, so hour 7 and minute 5 give "07:05". Values are not
        // range-checked here; SelectTimeActivity limits its pickers to 0–23 and 0–59.
        return String.format(Locale.getDefault(),"%02d",hour) + ":" + String.format(Locale.getDefault(),"%02d",minute);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with a non-null intent updates a time. A cancelled picker keeps
        // the previous values, and a missing extra falls back to 0.
        if (data == null) return;
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        startHour = data.getIntExtra("hour", 0);
                        startMinute = data.getIntExtra("minute", 0);
                        binding.startTimeText.setText(formatTime(startHour, startMinute));
                        break;
                    case 101:
                        endHour = data.getIntExtra("hour", 0);
                        endMinute = data.getIntExtra("minute", 0);
                        binding.endTimeText.setText(formatTime(endHour, endMinute));
                        break;
                }
                break;
        }
    }
}
