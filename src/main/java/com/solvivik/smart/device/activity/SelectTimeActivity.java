/*
 * Time picker screen meant to be started for a result. init reads the incoming hour and minute
 * extras (default 0) and presets an hour picker limited to 0–23 and a minute picker limited to
 * 0–59, both showing two-digit values. The toolbar's right-side save action returns the current
 * picker values with RESULT_OK and finishes. It uses the same "hour" and "minute" keys that
 * NightModeActivity sends and reads back.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivitySelectTimeBinding;

import java.util.Locale;

public class SelectTimeActivity extends BaseActivity<ActivitySelectTimeBinding, BaseViewModel> {

    @Override
    public ActivitySelectTimeBinding getBinding(LayoutInflater inflater) {
        return ActivitySelectTimeBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.time_setting);
    }

    @Override
    public void init() {
        setRightText(getString(R.string.save));
        setRightVisible(true);

        int hour = getIntent().getIntExtra("hour", 0);
        int minute = getIntent().getIntExtra("minute", 0);

        binding.hourPicker.setMinValue(0);
        binding.hourPicker.setMaxValue(23);
        binding.hourPicker.setValue(hour);
        binding.hourPicker.setFormatter(value -> String
                .format(Locale.getDefault(), "%02d", value));

        binding.minutePicker.setMaxValue(59);
        binding.minutePicker.setMinValue(0);
        binding.minutePicker.setValue(minute);
        binding.minutePicker.setFormatter(value -> String
                .format(Locale.getDefault(), "%02d", value));
    }

    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("hour", binding.hourPicker.getValue());
        intent.putExtra("minute", binding.minutePicker.getValue());
        setResult(RESULT_OK, intent);
        finish();
    }
}
