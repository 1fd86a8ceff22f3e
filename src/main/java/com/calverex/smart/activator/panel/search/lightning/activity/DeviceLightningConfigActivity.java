/*
 * Runs a scan for sub-devices through a gateway and shows what it finds. The launcher puts a
 * gateway id in the intent; initData reads it and starts both the ripple animation and the
 * presenter's scan. The presenter reports back through showScanResult, which places each device at
 * a given rectangle in the container, and through showScanFailure, which stops the scan and offers
 * a retry popup that restarts the scan with the same gateway id. Tapping complete stops scanning
 * and opens the presenter's find-device page. Device id lists returned under request code 2050, or
 * the presenter's success list, go on to the search result route when they are not empty.
 */
package com.calverex.smart.activator.panel.search.lightning.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.presenter.DeviceLightningConfigPresenter;
import com.calverex.smart.activator.panel.search.lightning.view.ILightningConfig;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.base.ConfigBaseActivity;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.viewutil.RippleView;
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow;
import com.calverex.smart.common.ktx.imageviewktx.ImageExtKt;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class DeviceLightningConfigActivity extends ConfigBaseActivity implements ILightningConfig.View, TimeoutPopupWindow.OnClickTimeoutListener {
    private static final String GATEWAY_ID = "gateway_id";
    private Button btnComplete;
    private ImageView imgBackPress;
    private String mGatewayId;
    private DeviceLightningConfigPresenter mPresenter;
    private RippleView mRippleView;
    private RelativeLayout rlRectContainer;
    private TextView tvConfigFreeTip;
    private TextView tvConfigSeeHelp;

    /**
     * The list must not be null. An empty list is ignored, so the user stays on this screen unless
     * at least one device id exists.
     */
    private void jumpNext(ArrayList<String> arrayList) {
        if (arrayList.isEmpty()) {
            return;
        }
        RouterOperator.INSTANCE.goToSearchResultByDevId(this, arrayList, false, null);
    }

    private void openFindDevicePage() {
        this.mPresenter.openFindDevicePage();
    }

    /**
     * Records a "panel" entry event before launching. The context is cast to Activity, so passing
     * any other Context throws a ClassCastException. The extra key must match the one initData
     * reads.
     */
    public static void startLightningAction(Context context, String str) {
        ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("panel");
        Intent intent = new Intent(context, DeviceLightningConfigActivity.class);
        intent.putExtra("gateway_id", str);
        ActivityUtils.startActivity((Activity) context, intent, 3, false);
    }

    /**
     * The animation starts even without a presenter or gateway id; only the presenter scan is
     * skipped in that case.
     */
    private void startLightningScan() {
        this.mRippleView.startRippleAnimation();
        DeviceLightningConfigPresenter deviceLightningConfigPresenter = this.mPresenter;
        if (deviceLightningConfigPresenter != null && !TextUtils.isEmpty(this.mGatewayId)) {
            this.mPresenter.startScan(this.mGatewayId);
        }
    }

    /**
     * Shared by the complete button and back press. The animation always stops, and the presenter
     * scan stops only when a presenter exists.
     */
    private void stopLightningScan() {
        this.mRippleView.stopRippleAnimation();
        DeviceLightningConfigPresenter deviceLightningConfigPresenter = this.mPresenter;
        if (deviceLightningConfigPresenter != null) {
            deviceLightningConfigPresenter.stopScan();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_lightning_config;
    }

    @Override
    public void initData() {
        // With no intent, mGatewayId stays null, so startLightningScan animates but never calls
        // startScan.
        Intent intent = getIntent();
        if (intent != null) {
            this.mGatewayId = intent.getStringExtra("gateway_id");
        }
        startLightningScan();
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new DeviceLightningConfigPresenter(this, this);
    }

    @Override
    public void initSystemBarColor() {
        ThingTheme thingTheme = ThingTheme.INSTANCE;
        CommonUtil.initSystemBarColor(this, thingTheme.getB1(), true, thingTheme.isLightColor(thingTheme.getB1()));
    }

    @Override
    public void initTitle() {
        initToolbar();
        setTitle(R.string.config_sub_device_search_config_title);
    }

    @Override
    public void initView() {
        this.tvConfigSeeHelp = (TextView) findViewById(R.id.tvConfigSeeHelp);
        this.btnComplete = (Button) findViewById(R.id.btnComplete);
        this.rlRectContainer = (RelativeLayout) findViewById(R.id.rlRectContainer);
        this.tvConfigFreeTip = (TextView) findViewById(R.id.tvConfigFreeTip);
        this.mRippleView = (RippleView) findViewById(R.id.mRippleView);
        // Help opens through the presenter and is ignored if the presenter is not yet created.
        this.tvConfigSeeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceLightningConfigActivity.this.mPresenter != null) {
                    DeviceLightningConfigActivity.this.mPresenter.openWebHelpPage();
                }
            }
        });
        this.btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the scan before opening the find-device page, so the scan does not keep
                // running once the user moves on.
                DeviceLightningConfigActivity.this.stopLightningScan();
                DeviceLightningConfigActivity.this.openFindDevicePage();
            }
        });
        this.imgBackPress = setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceLightningConfigActivity.this.onBackPressed();
            }
        });
        hideTitleBarLine();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 2050 is the request code LightningDeviceBindActivity is started with. Nothing happens
        // unless config_status is true and scan_device_list is present; that activity adds the
        // list only when its presenter's deviceList is non-empty.
        if (i == 2050) {
            if (intent != null && intent.getBooleanExtra("config_status", false)) {
                ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("scan_device_list");
                if (stringArrayListExtra != null) {
                    jumpNext(stringArrayListExtra);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling runs first, then the scan stops and the presenter cancels
        // what it has scanned.
        super.onBackPressed();
        stopLightningScan();
        this.mPresenter.cancelScanned();
    }

    /**
     * Retry restarts only the presenter scan. The ripple is not restarted here, since
     * showScanFailure leaves it running.
     */
    @Override
    public void onClickTryAgain() {
        DeviceLightningConfigPresenter deviceLightningConfigPresenter = this.mPresenter;
        if (deviceLightningConfigPresenter != null && !TextUtils.isEmpty(this.mGatewayId)) {
            this.mPresenter.startScan(this.mGatewayId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceLightningConfigPresenter deviceLightningConfigPresenter = this.mPresenter;
        if (deviceLightningConfigPresenter != null) {
            deviceLightningConfigPresenter.onDestroy();
        }
    }

    @Override
    public void showScanFailure() {
        DeviceLightningConfigPresenter deviceLightningConfigPresenter = this.mPresenter;
        if (deviceLightningConfigPresenter != null) {
            deviceLightningConfigPresenter.stopScan();
        }
        // The popup is skipped while the activity is finishing. Passing this as the listener
        // routes its retry button to onClickTryAgain.
        if (!isFinishing()) {
            TimeoutPopupWindow.show(this, getString(R.string.thing_activator_lightning_device_timeout_content), this);
        }
    }

    @Override
    @SuppressLint({"StringFormatInvalid"})
    public void showScanResult(DeviceScanConfigBean deviceScanConfigBean, Rect rect, int i) {
        // Drops results with no bean, an empty config id or no position, so nothing is placed
        // without a location.
        if (deviceScanConfigBean == null || TextUtils.isEmpty(deviceScanConfigBean.getDeviceConfigId()) || rect == null) {
            return;
        }
        // -2 is WRAP_CONTENT for both width and height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        View inflate = View.inflate(this, R.layout.config_item_free_device, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.config_scan_img);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_config_scan_name);
        // Falls back to the config_bitmap drawable while loading or when no icon is available.
        ImageExtKt.loadImage(imageView, deviceScanConfigBean.getDeviceConfigIcon(), R.drawable.config_bitmap);
        if (!TextUtils.isEmpty(deviceScanConfigBean.getDeviceConfigName())) {
            textView.setText(deviceScanConfigBean.getDeviceConfigName());
        } else {
            textView.setText(R.string.config_new_device);
        }
        // Offsets each card by the given rectangle. For example, rect.left 120 and rect.top 300
        // give margins of left 130, top 300, right 10, bottom 0.
        layoutParams.setMargins(rect.left + 10, rect.top, 10, 0);
        this.rlRectContainer.addView(inflate, layoutParams);
        // Every result shows the complete button and hides the help link, so the first device
        // found switches the screen into its done-ready state.
        this.btnComplete.setVisibility(View.VISIBLE);
        this.tvConfigSeeHelp.setVisibility(View.GONE);
        try {
            // The found count i is formatted into the tip; if formatting throws, the previous tip
            // text stays.
            this.tvConfigFreeTip.setText(String.format(getString(R.string.thing_devices_disvocer_success), Integer.valueOf(i)));
        } catch (Exception unused) {
        }
    }

    @Override
    public void showSuccessView() {
        // Forwards the ids the presenter collected as successful, with the same empty-list rule as
        // jumpNext.
        jumpNext(this.mPresenter.successBeans);
    }
}
