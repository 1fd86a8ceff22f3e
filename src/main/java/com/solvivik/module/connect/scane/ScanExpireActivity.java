/*
 * Confirmation screen for a scanned login code. It receives the region code and token from
 * ScanActivity, and on confirm authorizes the token against the current home through the Tuya user
 * SDK. Success finishes the screen and broadcasts a close-all event, while failure only reveals
 * the tip.
 */
package com.solvivik.module.connect.scane;

import android.view.LayoutInflater;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.databinding.ActivityScanExpireBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.StatusBarUtil;

public class ScanExpireActivity extends BaseActivity<ActivityScanExpireBinding, BaseViewModel> {

    @Override
    public ActivityScanExpireBinding getBinding(LayoutInflater inflater) {
        return ActivityScanExpireBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {

        return getString(R.string.scan_code_login);
    }

    @Override
    public void init() {
        StatusBarUtil.setTransparentDarkStatusBar(this);
        setFullStatusBar(R.drawable.shape_scan_white);
        toolBar.setRightTextResId(getResources().getColor(R.color.color_333333)); // TitleBar's setter of the title's (tvTitle) colour
        setBackIcon(R.drawable.icon_scan_back);
        setToolBarBackground(getResources().getColor(R.color.white));
        String countryRegion = getIntent().getStringExtra("CountryRegion");
        String userToken = getIntent().getStringExtra(Constant.userTokenKey);
        // The tip starts hidden and is shown only by the onError callback.
        binding.tvLoginTip.setVisibility(View.INVISIBLE);
        // Region and token are captured once in init, so every tap of confirm reuses the values
        // the screen was opened with.
        binding.tvConfirm.setOnClickListener(view -> onLoginConfirmClick(countryRegion, userToken, view));
        binding.tvCancel.setOnClickListener(this::onBackClick);
    }

    private void onLoginConfirmClick(String countryRegion, String userToken, View view) {
        // The home id is read at tap time, so it reflects whichever home is current when the user
        // confirms.
        authorizeQrCode(countryRegion, TuyaApiManager.getInstance().getCurrentHomeId(), userToken);
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void authorizeQrCode(String countryCode, long homeId, String userToken) {
        // Loading starts before the request and is stopped in both callbacks.
        binding.tvConfirm.showLoading();
        TuyaHomeSdk.getUserInstance().QRcodeAuth(countryCode, homeId, userToken, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                binding.tvConfirm.hideLoading();
                showToast(getString(R.string.success));
                finish();
                // Posted after finish() so that other open screens listening for "close_all" close
                // as well.
                TuyaSmartSdk.getEventBus().post(new ActivityCloseEventModel("close_all"));
            }

            @Override
            public void onError(String code, String error) {
                binding.tvConfirm.hideLoading();
                // On error the screen stays open with the tip visible, so the user can retry or
                // cancel.
                binding.tvLoginTip.setVisibility(View.VISIBLE);
                LogUtils.e("code==" + code + "   error=" + error);
            }
        });
    }
}
