/*
 * Shows the device's current network and lets the user open the network switch list, the standby
 * Wi-Fi list or a signal-strength explanation. DeviceNetInfoPresenter receives this activity as
 * its view, fetches network info on every resume and reports back through showWifiInfo or
 * showOfflineDialog. showWifiInfo records the network type in netWorkType, which the intensity
 * row's click later reads to choose its dialog text. The three clickable rows go through
 * DeviceNetInfoClickListener to the static entry points, which forward to private handlers that
 * delegate navigation to the presenter.
 */
package com.calverex.smart.device.net.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.presenter.DeviceNetInfoPresenter;
import com.calverex.smart.device.net.ui.view.IDeviceNetInfoView;
import com.calverex.smart.device.net.ui.view.NetPoolInstructionsDialog;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.util.ColorUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

public class DeviceNetInfoActivity extends BaseActivity implements IDeviceNetInfoView {

    private LinearLayout llStandbyWrapper;

    private LinearLayout llDeviceNetWrapper;

    private LinearLayout llIntensityWrapper;

    private TextView tvIntensity;

    private TextView tvDeviceNet;

    private ImageView ivNet;

    /**
     * The two halves of the instruction sentence; only tip2's range is made clickable and
     * coloured.
     */
    private String tip1 = "", tip2 = "";

    private TextView tvInstructions;

    /**
     * Stays -1 until showWifiInfo runs, so intensity clicks before the first result are ignored.
     */
    private int netWorkType = -1;

    private DeviceNetInfoPresenter presenter;

    @Override
    public String getPageName() {
        return DeviceNetInfoActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_net_pool_device_net_info));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    /**
     * Order matters: initView must run before initClick, or the wrapper fields would still be null
     * when listeners are attached, and initInstructions sets tvInstructions, which showWifiInfo
     * later shows or hides.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_pool_activity_deveice_info);
        initToolbar();
        initPresenter();
        initInstructions();
        initView();
        initClick();
    }

    private void initClick() {
        // Each listener receives this activity and a distinct index for its row.
        llStandbyWrapper.setOnClickListener(new DeviceNetInfoClickListener(this, 0));
        llDeviceNetWrapper.setOnClickListener(new DeviceNetInfoClickListener(this, 1));
        llIntensityWrapper.setOnClickListener(new DeviceNetInfoClickListener(this, 2));
    }

    private void initInstructions() {
        tip1 = getString(R.string.thing_net_pool_instructions1);
        tip2 = getString(R.string.thing_net_pool_instructions2);
        tvInstructions = findViewById(R.ViewId.tv_wifi_switch_instructions);

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(tip1 + tip2);

        // The span covers only the tip2 text, e.g. tip1 of 10 chars and tip2 of 5 chars gives the
        // range 10 to 15.
        int start = tip1.length();
        int end = start + tip2.length();
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                new NetPoolInstructionsDialog(DeviceNetInfoActivity.this).show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Underline is turned off; the link look comes only from the colour span added
                // below.
                ds.setUnderlineText(false);
            }
        }, tip1.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInstructions.setText(span);

        // The colour span is added after the first setText, so the text is set again to display
        // both spans.
        span.setSpan(new ForegroundColorSpan(ThingTheme.INSTANCE.getM4()), tip1.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvInstructions.setMovementMethod(LinkMovementMethod.getInstance());
        tvInstructions.setText(span);
        // A transparent highlight hides the background flash on the tapped link.
        tvInstructions.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

    private void initPresenter() {
        // The activity serves as both context and view, and the launching intent is handed to the
        // presenter.
        presenter = new DeviceNetInfoPresenter(this, this, getIntent());
    }

    private void initView() {
        llStandbyWrapper = findViewById(R.ViewId.ll_standby_wrapper);
        llDeviceNetWrapper = findViewById(R.ViewId.ll_device_net_wrapper);
        llIntensityWrapper = findViewById(R.ViewId.ll_device_net_intensity);
        tvIntensity = findViewById(R.ViewId.tv_device_net_intensity);
        tvDeviceNet = findViewById(R.ViewId.tv_device_net_name);
        ivNet = findViewById(R.ViewId.iv_net);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    @Override
    public void setDisplayHomeAsUpEnabled() {
        // A white title bar gets the BACK_WHITE icon, any other colour gets the regular BACK icon.
        if (Color.WHITE == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the list screens refreshes the shown network.
        if (presenter != null) {
            presenter.getDeviceNetInfo();
        }
    }

    @Override
    public void showWifiInfo(CurrentWifiInfoBean currentWifiInfoBean) {
        netWorkType = currentWifiInfoBean.network;
        // Type 0 shows the SSID, signal and standby row unconditionally; types 1 and 2 label the
        // row wired or 4G and let the presenter's manager decide switching and standby visibility.
        // Any other value leaves the views unchanged.
        switch (currentWifiInfoBean.network) {
            case 0:
                ivNet.setVisibility(View.VISIBLE);
                tvDeviceNet.setText(currentWifiInfoBean.ssid);
                llDeviceNetWrapper.setEnabled(true);

                llIntensityWrapper.setVisibility(View.VISIBLE);
                // The raw signal value is shown with a "dbm" suffix, e.g. -45 becomes "-45dbm".
                tvIntensity.setText(currentWifiInfoBean.signal + "dbm");

                tvInstructions.setVisibility(View.VISIBLE);
                llStandbyWrapper.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The arrow icon is shown exactly when the row is enabled, since both use the same
                // canSwitchDeviceWiFi result.
                ivNet.setVisibility(presenter.deviceNetSetManager.canSwitchDeviceWiFi(currentWifiInfoBean) ? View.VISIBLE : View.GONE);
                tvDeviceNet.setText(getString(R.string.thing_net_pool_wired_net));
                llDeviceNetWrapper.setEnabled(presenter.deviceNetSetManager.canSwitchDeviceWiFi(currentWifiInfoBean));

                // A wired connection has no signal strength, so the intensity row is hidden.
                llIntensityWrapper.setVisibility(View.GONE);

                if (presenter.deviceNetSetManager.canUpdateDeviceBackupWiFiList(currentWifiInfoBean)) {
                    tvInstructions.setVisibility(View.VISIBLE);
                    llStandbyWrapper.setVisibility(View.VISIBLE);
                } else {
                    tvInstructions.setVisibility(View.GONE);
                    llStandbyWrapper.setVisibility(View.GONE);
                }
                break;
            case 2:
                ivNet.setVisibility(presenter.deviceNetSetManager.canSwitchDeviceWiFi(currentWifiInfoBean) ? View.VISIBLE : View.GONE);
                tvDeviceNet.setText(getString(R.string.thing_net_pool_4g_net));
                llDeviceNetWrapper.setEnabled(presenter.deviceNetSetManager.canSwitchDeviceWiFi(currentWifiInfoBean));
                llIntensityWrapper.setVisibility(View.VISIBLE);

                tvIntensity.setText(currentWifiInfoBean.signal + "dbm");
                if (presenter.deviceNetSetManager.canUpdateDeviceBackupWiFiList(currentWifiInfoBean)) {
                    tvInstructions.setVisibility(View.VISIBLE);
                    llStandbyWrapper.setVisibility(View.VISIBLE);
                } else {
                    tvInstructions.setVisibility(View.GONE);
                    llStandbyWrapper.setVisibility(View.GONE);
                }
                break;
        }
    }

    // Entry points used by DeviceNetInfoClickListener
    public static void onStandbyWrapperClick(DeviceNetInfoActivity activity, View view) {
        activity.handleStandbyClick(view);
    }

    public static void onDeviceNetWrapperClick(DeviceNetInfoActivity activity, View view) {
        activity.handleDeviceNetClick(view);
    }

    public static void onIntensityWrapperClick(DeviceNetInfoActivity activity, View view) {
        activity.handleIntensityClick(view);
    }

    private void handleStandbyClick(View view) {
        if (presenter != null) {
            presenter.goStandbyNetActivity();
        }
    }

    private void handleDeviceNetClick(View view) {
        if (presenter != null) {
            presenter.goDeviceNetListActivity();
        }
    }

    private void handleIntensityClick(View view) {
        // Type 0 picks the Wi-Fi description; any other non-negative type, such as 2 for 4G, picks
        // the cat1 description.
        if (netWorkType >= 0) {
            showNetIntensityDialog(this, netWorkType == 0 ? getString(R.string.device_info_signal_strength_desc_wifi) : getString(R.string.device_info_signal_strength_desc_cat1));
        }
    }

    private void showNetIntensityDialog(Context context, String content) {
        // The dialog uses a layout with a single confirm button that only dismisses it.
        Dialog customDialog = new CustomDialog(context, com.calverex.smart.uispecs.R.style.FamilyDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.net_intensity_dialog, null);
        TextView tvTitle = v.findViewById(R.ViewId.tvContent);
        TextView tvConfirm = v.findViewById(R.ViewId.tvConfirm);
        tvTitle.setText(content);
        customDialog.setContentView(v);
        tvConfirm.setOnClickListener(view -> onDismissClick((CustomDialog) customDialog, view));
        Window window = customDialog.getWindow();
        if (window != null) {
            // The dim amount is the theme colour's alpha scaled to 0..1, e.g. an alpha of 128
            // gives about 0.5.
            float a = (float)ColorUtil.INSTANCE.alpha(ThingTheme.INSTANCE.B1().getN8());
            window.setDimAmount(a / 255.0F);
            window.setWindowAnimations(com.calverex.smart.uispecs.R.style.dialogCenterAnimation);
            window.setGravity(Gravity.CENTER);
        }
        // Besides the confirm button, a tap outside or the back key also closes the dialog.
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    private static void onDismissClick(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Reads "flags" from the bean's original JSON and returns true only when its lowest bit is
     * set, e.g. 3 gives true and 2 gives false; a null bean, empty JSON, a missing or non-integer
     * flags value or unparsable text all end in false.
     */
    private static boolean isShowStandNetwork(CurrentWifiInfoBean currentWifiInfoBean) {
        boolean result = false;
        if (currentWifiInfoBean != null && !TextUtils.isEmpty(currentWifiInfoBean.originJSONString)) {
           try {
               JSONObject jsonObject = (JSONObject) JSON.parse(currentWifiInfoBean.originJSONString);
               Object obj = jsonObject.get("flags");
               // A missing key yields null, whose unboxing throws and is caught, so the result
               // stays false.
               if (((Integer) obj & 1) == 1) {
                   result = true;
               }
           } catch (Exception e) {
               // malformed or missing flags: treat as not shown
           }
        }
        return result;
    }

    @Override
    public void showOfflineDialog() {
        // Only the confirm button gets a label; the cancel label is empty.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                getString(R.string.thing_net_pool_offine_tip),
                getString(R.string.thing_net_pool_back), "", false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirming closes this screen, since device info cannot be shown while
                        // the device is offline.
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }
}
