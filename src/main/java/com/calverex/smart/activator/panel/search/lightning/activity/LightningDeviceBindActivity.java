/*
 * Shows activation progress for devices found by a scan. The launcher stores the scanned bean list
 * in DeviceScanConfigBeanManager under a fixed key and starts this screen for result with request
 * code 2050. onCreate reads the list back and asks the presenter to activate it. The presenter
 * reports progress through onShowActiveResult, which refreshes the count text, plays the
 * MotionLayout transition once and replaces the adapter's data. The confirm button either finishes
 * without a result or returns config id, status, success uuids and device ids, which
 * DeviceLightningConfigActivity reads in onActivityResult.
 */
package com.calverex.smart.activator.panel.search.lightning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.adapter.LightningDeviceBindAdapter;
import com.calverex.smart.activator.panel.search.lightning.model.DeviceScanConfigBeanManager;
import com.calverex.smart.activator.panel.search.lightning.presenter.LightningDeviceBindPresenter;
import com.calverex.smart.activator.panel.search.lightning.view.ILightningBindContract;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panel.base.event.RouteGatewayDevicesChangeEventModel;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.StringUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.BaseActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class LightningDeviceBindActivity extends BaseActivity implements ILightningBindContract.View {
    /**
     * Key the scanned list is stored under in DeviceScanConfigBeanManager; it is written in
     * openLightningBindAction and read in initData.
     */
    private static final String SCANNED_DEVICES_JSON = "LightningDeviceBind_ScanFindBeansJson";
    private static final String TAG = "LightningDeviceBindActivity";
    private LottieAnimationView animation_view;
    private LightningDeviceBindAdapter mAdapter;
    private TextView mAddView;
    private TextView mConfirm;
    private LightningDeviceBindPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private MotionLayout motionLayout;
    /**
     * Cleared once the transition starts, so showSearchResultAnim triggers the transition only
     * once.
     */
    private boolean isUseableMotion = true;

    private void initAdapter() {
        // The adapter starts empty; rows arrive later through setData in onShowActiveResult.
        this.mAdapter = new LightningDeviceBindAdapter(this, new ArrayList<>());
        // 1 selects vertical orientation, and the item decoration below sets every item's offsets
        // to zero.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                rect.set(0, 0, 0, 0);
            }
        });
    }

    private void initData() {
        // Relies on initPresenter having run first, which onCreate's order ensures. With a missing
        // or empty list no activation starts, but the tip text still shows the presenter's current
        // counts.
        if (getIntent() != null) {
            List<DeviceScanConfigBean> deviceScanConfigBeanList = DeviceScanConfigBeanManager.INSTANCE.getDeviceScanConfigBeanList(SCANNED_DEVICES_JSON);
            if (deviceScanConfigBeanList != null && !deviceScanConfigBeanList.isEmpty()) {
                this.mPresenter.startActive(deviceScanConfigBeanList);
            }
            updateAddTipView();
        }
    }

    private void initMotion() {
        MotionLayout motionLayout = (MotionLayout) findViewById(R.id.motionLayout);
        this.motionLayout = motionLayout;
        motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout2, int i, int i2, float f) {
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout2, int i) {
            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout2, int i, int i2) {
                LightningDeviceBindActivity.this.isUseableMotion = false;
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout2, int i, boolean z, float f) {
            }
        });
    }

    private void initPresenter() {
        this.mPresenter = new LightningDeviceBindPresenter(this, this);
    }

    private void initView() {
        this.animation_view = (LottieAnimationView) findViewById(R.id.animation_view);
        this.mAddView = (TextView) findViewById(R.id.tv_add_tip);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.list_add_device);
        TextView textView = (TextView) findViewById(R.id.btn_complete);
        this.mConfirm = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LightningDeviceBindActivity.this.mPresenter != null) {
                    // Results are returned when any device succeeded or hit the limit. When both
                    // counts are zero the screen finishes without setResult, so the caller gets a
                    // null intent and does nothing.
                    if (LightningDeviceBindActivity.this.mPresenter.getSuccessCount() != 0 || LightningDeviceBindActivity.this.mPresenter.getLimitCount() != 0) {
                        LightningDeviceBindActivity lightningDeviceBindActivity = LightningDeviceBindActivity.this;
                        lightningDeviceBindActivity.showConfigStatus(lightningDeviceBindActivity.mPresenter.getConfigId(), true, LightningDeviceBindActivity.this.mPresenter.getSuccessUuids());
                    } else {
                        LightningDeviceBindActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * The list goes through the manager, not the intent, and must be stored before the activity
     * starts so initData can read it. The context is cast to Activity.
     */
    public static void openLightningBindAction(Context context, List<DeviceScanConfigBean> list) {
        Intent intent = new Intent(context, LightningDeviceBindActivity.class);
        DeviceScanConfigBeanManager.INSTANCE.setDeviceScanConfigBeanList(SCANNED_DEVICES_JSON, list);
        BaseActivityUtils.startActivityForResult((Activity) context, intent, 2050, 0, false);
    }

    private void updateAddTipView() {
        // The text shows the found count followed by the success count.
        String format = StringUtils.format(this, R.string.thing_mesh_ble_add_complete, Integer.valueOf(this.mPresenter.getFountCount()), Integer.valueOf(this.mPresenter.getSuccessCount()));
        this.mAddView.setText(format);
        int fountCount = this.mPresenter.getFountCount();
        int successCount = this.mPresenter.getSuccessCount();
        // Processing is complete when every found device is a success, failure or limit case. For
        // example, found 5 with success 3, failure 1 and limit 1 gives 5 == 5, so the animation
        // hides and the button reads finish.
        if (fountCount == this.mPresenter.getLimitCount() + successCount + this.mPresenter.getFailureCount()) {
            this.animation_view.setVisibility(View.INVISIBLE);
            this.mConfirm.setText(R.string.finish);
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // On API 26 only, the orientation is set to unspecified (-1) and the default orientation
        // is declined.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lightning_device_bind);
        ThingTheme thingTheme = ThingTheme.INSTANCE;
        CommonUtil.initSystemBarColor(this, thingTheme.getB4(), true, thingTheme.isLightColor(thingTheme.getB4()));
        // Order matters: the views must exist before the adapter binds to mRecyclerView, and the
        // presenter must exist before initData calls it.
        initView();
        initAdapter();
        initMotion();
        initPresenter();
        initData();
        // Touches outside the window do not close this screen.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LightningDeviceBindPresenter lightningDeviceBindPresenter = this.mPresenter;
        if (lightningDeviceBindPresenter != null) {
            lightningDeviceBindPresenter.onDestroy();
        }
    }

    @Override
    public void onShowActiveResult() {
        if (this.mPresenter != null) {
            // Refreshes the counts first, then the one-time transition, then swaps the list to the
            // presenter's current UI beans.
            updateAddTipView();
            showSearchResultAnim();
            this.mAdapter.setData(this.mPresenter.getUiBeans());
        }
    }

    public void showConfigStatus(String str, boolean z, ArrayList<String> arrayList) {
        Intent intent = new Intent();
        intent.putExtra("config_id", str);
        intent.putExtra("config_status", z);
        intent.putStringArrayListExtra("config_successUuids", arrayList);
        // scan_device_list is added only when the presenter has devices; the caller treats a
        // missing list as nothing to forward.
        if (!this.mPresenter.deviceList.isEmpty()) {
            ArrayList<String> arrayList2 = new ArrayList<>();
            for (DeviceBean deviceBean : this.mPresenter.deviceList) {
                arrayList2.add(deviceBean.devId);
            }
            intent.putStringArrayListExtra("scan_device_list", arrayList2);
        }
        // -1 is RESULT_OK. After finishing, a gateway-devices-changed event is posted on the SDK
        // event bus for its subscribers.
        setResult(-1, intent);
        finish();
        ThingSmartSdk.getEventBus().post(new RouteGatewayDevicesChangeEventModel());
    }

    public void showSearchResultAnim() {
        if (this.isUseableMotion) {
            this.motionLayout.transitionToEnd();
        }
    }
}
