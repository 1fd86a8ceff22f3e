/*
 * Shows which Wi-Fi the device is on with a signal icon, which Wi-Fi the phone is on, and the
 * device's backup networks. DeviceNetListPresenter pushes data in through the IDeviceNetListView
 * setters and receives user actions back. Row clicks travel through DeviceNetListClickListener
 * into the static handle methods and then to the presenter, while list item taps go straight from
 * the adapter callback to the presenter. setDeviceWifiView and setPhoneWifiView share devSSID and
 * phoneSSID, so whichever runs second decides whether the phone row is hidden as a duplicate.
 * onCreate must build the views before wiring clicks and create the presenter before initData.
 */
package com.calverex.smart.device.net.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.adapter.BackupAdapter;
import com.calverex.smart.device.net.ui.presenter.DeviceNetListPresenter;
import com.calverex.smart.device.net.ui.view.IDeviceNetListView;
import com.calverex.smart.device.net.ui.wifiutil.Wifi;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

/**
 * 网络池主页
 **/
public class DeviceNetListActivity extends BaseActivity implements IDeviceNetListView {

    private TextView tvCurrentTip;

    private TextView tvStandbyTip;

    private TextView tvOther;

    private TextView tvCurrentSSID;

    private TextView tvPhoneSSID;

    private TextView tvCurrentPhoneTip;

    private RelativeLayout rlPhoneWrapper;

    private RelativeLayout rlOther;

    private LinearLayout llDevWifiWrapper;

    private ImageView ivIntensity;

    private RecyclerView recyclerView;

    private BackupAdapter adapter;

    private DeviceNetListPresenter presenter;

    /**
     * Last name given to setDeviceWifiView, null until then; setPhoneWifiView compares against it.
     */
    private String devSSID;

    /**
     * Last name given to setPhoneWifiView, null until then; setDeviceWifiView compares against it.
     */
    private String phoneSSID;

    // Entry points used by DeviceNetListClickListener
    public static void handleOtherClick(DeviceNetListActivity activity, View view) {
        activity.onOtherClick(view);
    }

    /**
     * Static and public so the click listener in this package can reach the private handler
     * without exposing it.
     */
    public static void handlePhoneNetClick(DeviceNetListActivity activity, View view) {
        activity.onPhoneNetClick(view);
    }

    private void onOtherClick(View view) {
        // A click that arrives while the presenter is null is ignored.
        if (presenter != null) {
            presenter.clickOther();
        }
    }

    private void onPhoneNetClick(View view) {
        if (presenter != null) {
            presenter.clickPhoneCurrentNet();
        }
    }

    @Override
    public String getPageName() {
        return DeviceNetListActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_net_pool_device_net_name));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_pool_activity_net_info);
        initToolbar();
        // initView must come first because initClick attaches listeners to rlOther and
        // rlPhoneWrapper, and initPresenter must precede initData, which calls the presenter
        // without a null check.
        initView();
        initPresenter();
        initClick();
        initData();
        Wifi.INSTANCE.init(getApplication());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Runs after onCreate and on every return to the screen, so the device network info is
            // reloaded each time.
            presenter.getDeviceNetInfo();
        }
    }

    private void initPresenter() {
        presenter = new DeviceNetListPresenter(this, this, getIntent());
    }

    private void initClick() {
        // Id 0 sends the other row to presenter.clickOther; id 1, like any non-zero id, sends the
        // phone row to presenter.clickPhoneCurrentNet.
        rlOther.setOnClickListener(new DeviceNetListClickListener(this, 0));
        rlPhoneWrapper.setOnClickListener(new DeviceNetListClickListener(this, 1));
    }

    private void initView() {
        tvCurrentTip = findViewById(R.ViewId.tv_current_tip);
        tvStandbyTip = findViewById(R.ViewId.tv_standby_tip);
        tvOther = findViewById(R.ViewId.tv_content);
        tvCurrentSSID = findViewById(R.ViewId.tv_current_ssid);
        tvPhoneSSID = findViewById(R.ViewId.tv_phone_wifi);
        tvCurrentPhoneTip = findViewById(R.ViewId.tv_current_phone_tip);
        rlPhoneWrapper = findViewById(R.ViewId.rl_phone_wifi_wrapper);
        rlOther = findViewById(R.ViewId.rl_other);
        llDevWifiWrapper = findViewById(R.ViewId.ll_dev_current_wifi_wrapper);
        ivIntensity = findViewById(R.ViewId.iv_intensity);
        recyclerView = findViewById(R.ViewId.rv_recycler_device_standby_net);
        RecyclerViewUtils.initRecycler(recyclerView);
        adapter = new BackupAdapter();
        adapter.setOnClickItemListener(new BackupAdapter.OnClickItemListener() {
            @Override
            public void clickItem(BackupWifiBean bean) {
                // Tapping a backup network asks the presenter to switch the device to that
                // network.
                if (presenter != null) {
                    presenter.switchToBackupWifi(bean);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        presenter.initData();
    }


    @Override
    public void setDeviceWifiView(String wifiName, int level) {
        // Stored before the empty check, so an empty name also replaces the previous value.
        devSSID = wifiName;
        // Null or empty hides the whole current-network block, including the signal icon, and
        // leaves the phone row untouched.
        if (TextUtils.isEmpty(wifiName)) {
            tvCurrentTip.setVisibility(View.GONE);
            llDevWifiWrapper.setVisibility(View.GONE);
            ivIntensity.setVisibility(View.GONE);
        } else {
            tvCurrentTip.setVisibility(View.VISIBLE);
            llDevWifiWrapper.setVisibility(View.VISIBLE);
            ivIntensity.setVisibility(View.VISIBLE);
            tvCurrentSSID.setText(wifiName);
            setWifiIntensity(level);
            // For device "HomeNet": phone on "HomeNet" hides the phone row as a duplicate, phone
            // on "Office" shows "Office", and a phone SSID not yet known leaves the row as it is.
            if (TextUtils.equals(wifiName, phoneSSID)) {
                hiddenCurrentPhoneWifi();
            } else if (!TextUtils.isEmpty(phoneSSID)) {
                rlPhoneWrapper.setVisibility(View.VISIBLE);
                tvCurrentPhoneTip.setVisibility(View.VISIBLE);
                tvPhoneSSID.setText(phoneSSID);
            }
        }
    }

    @Override
    public void setBackupWifiView(List<BackupWifiBean> list) {
        // A null or empty list only hides the header; the list, even null, is still handed to the
        // adapter.
        if (list == null || list.size() == 0) {
            tvStandbyTip.setVisibility(View.GONE);
        } else {
            tvStandbyTip.setVisibility(View.VISIBLE);
        }
        adapter.setData(list);
    }

    @Override
    public void setPhoneWifiView(String wifiName) {
        // Kept so a later setDeviceWifiView call can hide this row if the device joins the same
        // network.
        phoneSSID = wifiName;
        // Empty hides only the tip; rlPhoneWrapper keeps its current visibility.
        if (TextUtils.isEmpty(wifiName)) {
            tvCurrentPhoneTip.setVisibility(View.GONE);
        } else {
            // While devSSID is still null, any non-empty name differs from it and the row is
            // shown.
            if (TextUtils.equals(wifiName, devSSID)) {
                hiddenCurrentPhoneWifi();
            } else {
                rlPhoneWrapper.setVisibility(View.VISIBLE);
                tvCurrentPhoneTip.setVisibility(View.VISIBLE);
                tvPhoneSSID.setText(wifiName);
            }
        }
    }

    @Override
    public void showOfflineDialog() {
        // Confirming the offline notice finishes this activity; cancelling does nothing further
        // here.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.thing_net_pool_offine_tip),
                getString(R.string.thing_net_pool_back),
                "", false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    private void hiddenCurrentPhoneWifi() {
        rlPhoneWrapper.setVisibility(View.GONE);
        tvCurrentPhoneTip.setVisibility(View.GONE);
    }

    private void setWifiIntensity(int level) {
        // The light or dark icon set is chosen by whether theme colour B6 is light; level above
        // -50 picks icon 3, -80 to -50 picks 2, below -80 picks 1, so -49 gives 3, -50 and -80
        // give 2, and -81 gives 1.
        if (ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB6())) {
            if (level > -50) {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_light_3);
            } else if (level >= -80 && level <= -50) {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_light_2);
            } else {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_light_1);
            }
        } else {
            if (level > -50) {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_dark_3);
            } else if (level >= -80 && level <= -50) {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_dark_2);
            } else {
                ivIntensity.setImageResource(R.drawable.net_pool_wifi_dark_1);
            }
        }
    }

}
