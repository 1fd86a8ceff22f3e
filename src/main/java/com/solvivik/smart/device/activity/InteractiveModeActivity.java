/*
 * Lets the user set up an interactive mode screen. A description row opens a static description
 * page, and a duration row opens DurationSelectActivity for a result under request code 100. Two
 * option rows act as a pair of checkboxes where only one can be checked. The chosen duration comes
 * back through onActivityResult as a string extra named "time" and is shown as given in
 * durationText. The option choice and the duration live only in the views; nothing here stores or
 * sends them.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityInteractiveModeBinding;

public class InteractiveModeActivity extends BaseActivity<ActivityInteractiveModeBinding, BaseViewModel> {

    @Override
    public ActivityInteractiveModeBinding getBinding(LayoutInflater inflater) {
        return ActivityInteractiveModeBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.interactive_mode);
    }

    @Override
    public void init() {
        binding.descriptionItem.setOnClickListener(this::openDescription);

        binding.durationItem.setOnClickListener(this::openDurationSelect);

        binding.firstOptionItem.setOnClickListener(this::selectFirstOption);

        binding.secondOptionItem.setOnClickListener(this::selectSecondOption);
    }

    private void openDescription(View view) {
        startActivity(new Intent(this, InteractiveModeDesActivity.class));
    }

    private void openDurationSelect(View view) {
        startActivityForResult(new Intent(this, DurationSelectActivity.class), 100);
    }

    /**
     * Both checks are set on every tap, so exactly one option ends up checked, whatever the
     * previous state was.
     */
    private void selectFirstOption(View view) {
        binding.firstOptionCheck.setChecked(true);
        binding.secondOptionCheck.setChecked(false);
    }

    private void selectSecondOption(View view) {
        binding.firstOptionCheck.setChecked(false);
        binding.secondOptionCheck.setChecked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or result-less return leaves the duration text unchanged; only RESULT_OK
        // together with request code 100 updates it.
        if (data == null) return;
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        String time = data.getStringExtra("time");
                        binding.durationText.setText(time);
                        break;
                }
                break;
        }
    }
}
