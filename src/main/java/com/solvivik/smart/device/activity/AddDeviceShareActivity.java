/*
 * Screen for adding a share recipient: the user types an account, can pick a region, and taps the
 * toolbar's right-hand save button. Intent extras configure DeviceShareViewModel in init. A region
 * picked in the country screen comes back through onActivityResult with request code 100, and its
 * code is stored on the view model. Saving hands the typed account to the view model. The screen
 * finishes with RESULT_OK only when the add result it observes is true.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityAddDeviceShareBinding;
import com.solvivik.smart.device.viewmodel.DeviceShareViewModel;

/**
 * 添加设备分享
 */
public class AddDeviceShareActivity extends BaseActivity<ActivityAddDeviceShareBinding, DeviceShareViewModel> {

    @Override
    public ActivityAddDeviceShareBinding getBinding(LayoutInflater inflater) {
        return ActivityAddDeviceShareBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.device_share);
    }

    @Override
    public void init() {
        setRightText(getString(R.string.save));
        setRightVisible(true);

        // The is_group and group_id extras come from DeviceShareActivity; a missing group_id falls
        // back to -1.
        mViewModel.setUseSocket(getIntent().getBooleanExtra("is_group", false));
        mViewModel.setDeviceId(getIntent().getLongExtra("group_id", -1L));

        binding.llRegion.titleView.setText(R.string.app_region);
        binding.llRegion.subTitleView.setText(R.string.default_country);
        binding.llRegion.getRoot().setOnClickListener(this::openCountrySelect);
        mViewModel.getAddResult().observe(this,this::handleSaveResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // 100 matches the request code used in openCountrySelect; results for any other code are
        // ignored.
        if (requestCode == 100) {
            String CountryName = data.getStringExtra("CountryName");
            String countryCode = data.getStringExtra("CountryRegion");
            mViewModel.setCountryCode(countryCode);
            binding.llRegion.subTitleView.setText(CountryName);
        }
    }

    @Override
    public void onRightClick(View view) {
        mViewModel.addShareUser(binding.etAccount.getText().toString());
    }

    private void openCountrySelect(View view) {
        ARouter.getInstance()
                .build("/user/SelectCountryActivity")
                .navigation(this, 100);
    }

    private void handleSaveResult(Boolean result) {
        // A false result keeps the screen open and sets no result.
        if (result) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
