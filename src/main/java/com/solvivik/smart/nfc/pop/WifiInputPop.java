/*
 * Shows a popup that collects a Wi-Fi name and password. It fills in the current SSID and the
 * password saved under that SSID, and refills them whenever any activity resumes or a Wi-Fi state
 * or network broadcast reports Wi-Fi enabled. The constructor registers the popup for app-wide
 * activity callbacks and onCreate registers the broadcast receiver; onDestroy undoes both, so the
 * context must be the Activity passed in. Confirm needs a non-empty name, and an empty password
 * first asks through a dialog. Once confirmed, the pair is saved keyed by SSID and passed to the
 * listener.
 */
package com.solvivik.smart.nfc.pop;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.tuya.smart.android.common.utils.WiFiUtil;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.listener.PartTextClick;
import com.solvivik.smart.nfc.R;
import com.solvivik.smart.nfc.listener.OnConfirmWifiListener;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.example.common.widget.CustomEditText;

public class WifiInputPop extends CenterPopupView implements Application.ActivityLifecycleCallbacks {

    private EditText etWifi;
    private CustomEditText etPassword;
    private OnConfirmWifiListener onConfirmListener;
    /**
     * Request code used when launching the system Wi-Fi picker. The result goes to the host
     * Activity, and the resume callback then refreshes the SSID field.
     */
    public static final int REQ_CHANGE_NETWORK = 100;
    private OnCancelListener onCancelListener;

    /**
     * Registers with the Application, so callbacks fire for every activity in the app until
     * onDestroy unregisters them.
     */
    public WifiInputPop(@NonNull Activity activity, OnConfirmWifiListener onConfirmListener) {
        super(activity);
        this.onConfirmListener = onConfirmListener;
        //注册activity生命周期监听
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * Same as the other constructor, plus a cancel listener that the cancel button calls before
     * dismissing.
     */
    public WifiInputPop(@NonNull Activity activity, OnConfirmWifiListener onConfirmListener, OnCancelListener onCancelListener) {
        super(activity);
        this.onConfirmListener = onConfirmListener;
        this.onCancelListener = onCancelListener;
        //注册activity生命周期监听
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.pop_wifi_input;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerWifiBroadcast();
        TextView tvTip = findViewById(R.id.tvNormalTip);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        // The link part of the tip opens WebViewActivity with the help URL string under the extra
        // "Uri", then dismisses this popup.
        tvTip.setText(PartClickUtil.buildClickableText(getContext().getString(R.string.mf_nfc_wifi_input_tips),"",getContext().getString(R.string.mf_nfc_wifi_setting_help), getContext().getResources().getColor(R.color.main_theme_color), new PartTextClick() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("Uri",getContext().getString(R.string.mf_nfc_router_connect_url)));
                dismiss();
            }
        }));
        etWifi = findViewById(R.id.etWifi);
        etPassword = findViewById(R.id.etPassword);
        // setEtWifi reads etPassword as well, so both fields must be found before this call.
        setEtWifi();
        findViewById(R.id.ivChange).setOnClickListener(this::onChangeClick);
        findViewById(R.id.btnCancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.btnConfig).setOnClickListener(this::onConfirmClick);
    }
    @Override
    public void onDestroy() {
        // Undoes both registrations. The cast relies on the context being the Activity that both
        // constructors take.
        super.onDestroy();
        ((Activity)getContext()).getApplication().unregisterActivityLifecycleCallbacks(this);
        getContext().unregisterReceiver(broadcastReceiver);
    }
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }
    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }
    /**
     * Runs when any activity resumes. The null check skips resumes that happen before onCreate has
     * found the views.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if(null != etWifi) {
            setEtWifi();
        }
    }
    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }
    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
    //确认
    private void onConfirmClick(View viewParam) {
        // An empty name shows a toast and stops. An empty password hands off to
        // showWifiPasswordTip, which can still confirm. Otherwise the popup dismisses, and the
        // pair is saved and reported only when a listener is set.
        if (TextUtils.isEmpty(etWifi.getText().toString())) {
            ToastUtil.showMessageToast(getContext(),getContext().getString(R.string.mf_nfc_wifi_name_not_empty));
            return;
        } else if (TextUtils.isEmpty(etPassword.getText())) {
            showWifiPasswordTip();
            return;
        }
        dismiss();
        if(null != onConfirmListener){
            // The SSID text is the key and the password the value; setEtWifi reads the password
            // back with the same key.
            SharedPreferenceUtil.getInstance().put(etWifi.getText().toString(),etPassword.getText());
            onConfirmListener.onConfirm(etWifi.getText().toString(),etPassword.getText());
        }
    }

    //切换网络
    private void onChangeClick(View viewParam) {
        changeWifi();
    }

    //取消
    private void onCancelClick(View viewParam) {
        if (null != onCancelListener) {
            onCancelListener.onCancel();
        }
        dismiss();
    }

    /**
     * getContext must be an Activity for the cast and for startActivityForResult.
     */
    private void changeWifi(){
        Intent intent = new Intent();
        intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
        int requestCode = REQ_CHANGE_NETWORK;
        ((Activity)getContext()).startActivityForResult(intent, requestCode);
    }

    private void registerWifiBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // RSSI changes are registered, but onReceive's action check ignores them.
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        getContext().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * When the SSID is "<unknown ssid>", the name is cleared and the password is left alone.
     * Otherwise the saved password, or "" if none, is written only when it differs from the field.
     * For example, a typed "abc" with nothing saved is replaced by "".
     */
    private void setEtWifi() {
        String ssid = WiFiUtil.getCurrentSSID(getContext());
        if ("<unknown ssid>".equals(ssid)) {
            etWifi.setText("");
        } else {
            etWifi.setText(ssid);
            String pass = SharedPreferenceUtil.getInstance().get(ssid,"");
            if(!pass.equals(etPassword.getText().toString())){
                etPassword.setText(pass);
            }
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    || intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // A missing extra defaults to DISABLED, and only WIFI_STATE_ENABLED triggers a
                // refresh of the fields.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        setEtWifi();
                        break;
                }
            }
        }
    };

    //提示密码为空
    private void showWifiPasswordTip() {
        DialogUtil.showConfirmDialogCustomButtons(getContext(), getContext().getString(R.string.ty_warm_tips),
                getContext().getString(R.string.mf_nfc_wifi_password_empty_tip),
                getContext().getString(R.string.cancel),
                getContext().getString(R.string.mf_common_continue_str),
                new DialogOnListener() {
                    @Override
                    public void onCancel() {
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dismiss();
                        if (null != onConfirmListener) {
                            SharedPreferenceUtil.getInstance().put(etWifi.getText().toString(),etPassword.getText());
                            onConfirmListener.onConfirm(etWifi.getText().toString(), etPassword.getText());
                        }
                    }
                });

    }
}
