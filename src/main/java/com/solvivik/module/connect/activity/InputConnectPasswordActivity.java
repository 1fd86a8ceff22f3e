/*
 * Collects the Wi-Fi name and password before device setup. It reads the current SSID from the
 * view model and shows error tips or dialogs when Wi-Fi is off or the SSID contains "5". It then
 * fills the password field with the value last saved under that SSID. A broadcast receiver and a
 * return from the system Wi-Fi picker (REQUEST_WIFI) both lead back to refreshing these fields.
 * The next button is enabled only while both fields are non-empty, and pressing it stores the
 * password under the SSID and moves on to ConnectTipActivity.
 */
package com.solvivik.module.connect.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.databinding.ActivityInputConnectPasswordBinding;
import com.solvivik.module.connect.viewmodel.ConnectViewModel;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.AcpUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.WifiUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class InputConnectPasswordActivity extends BaseActivity<ActivityInputConnectPasswordBinding, ConnectViewModel>
        implements View.OnClickListener {
    /**
     * REQUEST_LOCATION is the request code sent with the location permission request.
     * RC_LOCATION_ENABLE_SERVICE and REQUEST_WIFI are the codes matched in onActivityResult.
     */
    private static final int REQUEST_LOCATION = 1000;
    private static final int RC_LOCATION_ENABLE_SERVICE = 57;
    private static final int REQUEST_WIFI = 100;

    public WifiUtils wifiUtils;

    /**
     * Registered in initView through registerWifiReceiver and unregistered in onDestroy. It reads
     * binding and mViewModel, so both must be set before broadcasts arrive.
     */
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //wifi相关状态有变化
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    || intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // When the intent carries no wifi-state extra, the state falls back to whether
                // Wi-Fi is currently enabled.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        wifiUtils.isWifiEnabled() ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED);
                //wifi关闭
                if (state == WifiManager.WIFI_STATE_DISABLED) {
                    binding.tvErrorTip.setText(R.string.ty_ez_current_no_wifi);
                    binding.tvErrorTip.setVisibility(View.VISIBLE);
                }
                //wifi打开
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    binding.tvErrorTip.setVisibility(View.GONE);
                    // The SSID is read three seconds after the enabled broadcast rather than at
                    // once. The task is posted through etWiFiName, so refreshSsid runs on the UI
                    // thread.
                    binding.etWiFiName.postDelayed(this::refreshSsid, 3000);
                }
            }
        }

        /**
         * 更新ssid
         */
        private void refreshSsid() {
            String ssid = mViewModel.getSsid();
            // "<unknown ssid>" is what Android reports when the SSID cannot be read, for example
            // without location permission. In that case the name field is cleared and the password
            // field is left as it is.
            if ("<unknown ssid>".equals(ssid)) {
                binding.etWiFiName.setText("");
            } else {
                binding.tvErrorTip.setVisibility(View.GONE);
                binding.etWiFiName.setText(ssid);
                // Restores the password that onClick saved for this SSID, or an empty string if
                // none was saved.
                binding.etPwd.setText(SharedPreferenceUtil.getInstance().get(ssid, ""));
            }
        }
    };

    @Override
    public String getToolBarTitle() {
        return getString(R.string.network_configuration);
    }

    @Override
    public ActivityInputConnectPasswordBinding getBinding(LayoutInflater inflater) {
        return ActivityInputConnectPasswordBinding.inflate(inflater);
    }

    @Override
    public void init() {
        initView();
    }


    public void initView() {
        wifiUtils = new WifiUtils(this);
        binding.btn.setOnClickListener(this);
        binding.ivChangeWifi.setOnClickListener(this);
        binding.tvErrorTip.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvDesStart.setMovementMethod(LinkMovementMethod.getInstance());
        // The activator_wifi_setting_help text becomes a clickable span in the theme colour. The
        // LinkMovementMethod set just above is what lets taps on that span reach openHelpPage.
        SpannableStringBuilder str = PartClickUtil.buildClickableText(getString(R.string.activator_wifi_input_des), "", getString(R.string.activator_wifi_setting_help),
                getResources().getColor(R.color.main_theme_color), this::openHelpPage);
        binding.tvDesStart.setText(str);
        //申请权限
        if (!AcpUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            AcpUtils.requestPermissions(this, getString(R.string.add_device_need_location_tip), REQUEST_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        updateWifiInfo();
        registerWifiReceiver();
        // The next button's enabled state is computed in three places with the same rule: this
        // password callback, the name watcher below, and the initial check after it. Each needs
        // both fields to be non-empty. For example, the name "Office" with an empty password
        // leaves the button disabled with the disable shape.
        binding.etPwd.setOnTextChange(this::updateConfirmButton);
        binding.etWiFiName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEnable = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(binding.etPwd.getText());
                binding.btn.setEnabled(isEnable);
                binding.btn.setBackground(isEnable ? getResources().getDrawable(R.drawable.btn_selector) :
                        getResources().getDrawable(R.drawable.btn_disable_shape));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The initial check is needed because updateWifiInfo filled both fields before these
        // listeners were attached.
        boolean isEnable = !TextUtils.isEmpty(binding.etPwd.getText()) && !TextUtils.isEmpty(binding.etWiFiName.getText());
        binding.btn.setEnabled(isEnable);
        binding.btn.setBackground(isEnable ? getResources().getDrawable(R.drawable.btn_selector) :
                getResources().getDrawable(R.drawable.btn_disable_shape));
    }

    /**
     * 打开帮助页面
     */
    private void openHelpPage(View view) {
        String country = getString(R.string.default_country);//从string资源里获取默认国家
        // Chooses the page the same way as ConnectTipActivity, but this screen is not finished, so
        // Back returns to the form.
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("url",
                        country.equals("中国") ?
                                "https://images.tuyacn.com/app/pAs/router_help.html" : "https://images.tuyacn.com/app/pAs/router_help_en.html"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 定位权限
            case RC_LOCATION_ENABLE_SERVICE:
                // The SSID fields are refreshed only when location permission is now held.
                if (AcpUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    binding.tvErrorTip.setVisibility(View.VISIBLE);
                    updateWifiInfo();
                }
                break;
            case REQUEST_WIFI:
                // On return from the system Wi-Fi picker, whether or not a network was chosen, the
                // SSID is re-read and the saved password reloaded.
                updateWifiInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn) {    //下一步按钮, 保存密码
            if (TextUtils.isEmpty(binding.etPwd.getText())) {
                showEmptyPasswordDialog();
                return;
            }
            // The password is stored under the view model's current SSID rather than the text in
            // the name field. This matches the key that updateWifiInfo and refreshSsid use to read
            // it back.
            SharedPreferenceUtil.getInstance().put(mViewModel.getSsid(), binding.etPwd.getText().toString());
            startActivity(new Intent(this, ConnectTipActivity.class));
            finish();
        } else if (id == R.id.ivChangeWifi) {
            Intent intent = new Intent();
            intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
            // The result comes back as REQUEST_WIFI in onActivityResult, which refreshes the
            // fields.
            startActivityForResult(intent, REQUEST_WIFI);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wifiStateReceiver);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        //权限请求没成功
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            DialogUtil.showConfirmDialogCustomButtons(this, getString(R.string.tip),
                    getString(R.string.wifi_to_reopen_permission_location),
                    getString(R.string.cancel), getString(R.string.go_to_setting), new DialogOnListener() {
                        @Override
                        public void onConfirm() {
                            AcpUtils.openAppSettings(InputConnectPasswordActivity.this);
                        }

                        @Override
                        public void onCancel() {
                            //显示权限错误, 此时定位未开启
                            binding.tvErrorTip.setVisibility(View.VISIBLE);
                            // Cancelling turns the error tip into a link that opens the app
                            // settings, so location can still be granted later from this form.
                            binding.tvErrorTip.setText(PartClickUtil.buildClickableText(getString(R.string.config_no_wifi_tips), "", getString(R.string.wifi_to_open_permission),
                                    getResources().getColor(R.color.main_theme_color), this::openSettings));
                        }

                        private void openSettings(View view) {
                            AcpUtils.openAppSettings(InputConnectPasswordActivity.this);
                        }
                    });
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_LOCATION) {
            updateWifiInfo();
        }
    }

    public final void registerWifiReceiver() {
        // 注册wifi有关广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);
    }

    /**
     * 更新WiFi信息
     */
    public final void updateWifiInfo() {
        String mSsid = mViewModel.getSsid();
        binding.tvErrorTip.setVisibility(View.GONE);
        // The tip is hidden first and shown again only in this branch. The no-Wi-Fi dialog needs
        // both an unknown SSID and Wi-Fi being off. With Wi-Fi on and an unknown SSID, no dialog
        // appears and the name field is just cleared further down.
        if ("<unknown ssid>".equals(mSsid) && !wifiUtils.isWifiEnabled()) {
            binding.tvErrorTip.setVisibility(View.VISIBLE);
            binding.tvErrorTip.setText(R.string.ty_ez_current_no_wifi);
            DialogUtil.showConfirmDialogCustomButtons(this, getString(R.string.tip),
                    getString(R.string.ty_ez_current_no_wifi),
                    getString(R.string.cancel), getString(R.string.to_connect), new DialogOnListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                            // Confirming opens the system Wi-Fi picker, and its result runs this
                            // method again through onActivityResult.
                            startActivityForResult(intent, REQUEST_WIFI);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else if (mSsid != null && (mSsid.contains("5"))) {
            DialogUtil.showConfirmDialogCustomButtons(this, getString(R.string.tip),
                    getString(R.string.tips_content),
                    getString(R.string.continue_text), getString(R.string.change_wifi), new DialogOnListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                            startActivityForResult(intent, REQUEST_WIFI);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }

        String pwd = SharedPreferenceUtil.getInstance().get(mSsid, "");
        // setText is skipped when the field already holds the saved value. An SSID with nothing
        // saved yields "", which clears any password already typed.
        if (!pwd.equals(binding.etPwd.getText().toString())) binding.etPwd.setText(pwd);
        // With a null SSID the name field keeps what it showed. Otherwise it is cleared when Wi-Fi
        // is off or the SSID is unknown, and set to the SSID in every other case.
        if (mSsid != null) {
            if (!wifiUtils.isWifiEnabled() || "<unknown ssid>".equals(mSsid)) {
                binding.etWiFiName.setText("");
            } else {
                binding.etWiFiName.setText(mSsid);
            }
        }
    }


    private void updateConfirmButton(String pwd) {
        boolean isEnable = !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(binding.etWiFiName.getText());
        binding.btn.setEnabled(isEnable);
        binding.btn.setBackground(isEnable ? getResources().getDrawable(R.drawable.btn_selector) :
                getResources().getDrawable(R.drawable.btn_disable_shape));
    }

    /**
     * 空密码提示弹窗
     */
    public final void showEmptyPasswordDialog() {
        // Shown from onClick when the password is empty. Both callbacks do nothing, so the user
        // stays on the form.
        DialogUtil.showConfirmDialog(this, getString(R.string.tip), getString(R.string.the_password_is_empty), new DialogOnListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
