/*
 * Screen that shows a device share code, the Wi-Fi name, an expiry countdown and a status layer. A
 * MatterDeviceSharePresenter drives the screen through the IMatterShareView update methods. Each
 * update method posts to mHandler, and the posted work reaches the private show methods through
 * the static dispatch entry points, so view changes run on the handler's thread whichever thread
 * calls. onCreate builds the views before the presenter, the first onResume asks the presenter for
 * a code, and onDestroy stops the animation and releases the presenter.
 */
package com.calverex.smart.device.sharedevice.matter.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.presenter.MatterDeviceSharePresenter;
import com.calverex.smart.device.sharedevice.matter.utils.MatterShareDataHelper;
import com.calverex.smart.device.sharedevice.matter.view.IMatterShareView;
import com.calverex.smart.device.sharedevice.matter.view.ShowMatterCodesDialog;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.toast.ThingCommonToastManager;
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;
import com.calverex.stencil.base.activity.BaseActivity;

public class MatterDeviceShareActivity extends BaseActivity implements IMatterShareView, View.OnClickListener {

    private static final String TAG = "MatterDeviceShareActivity";

    private MatterDeviceSharePresenter mPresenter;
    private ThingImageView mIvStatusLoading;
    private ThingImageView mIvStatusRefresh;
    private ObjectAnimator objectAnimator;
    private Handler mHandler;
    private ThingTextView mTvWifiInfo;
    private ThingTextView mPassShortCode;
    private ThingTextView mPassShortCodeCopy;
    private RelativeLayout mRlPasscodeLayer;
    private ThingTextView mTvStatusDesc;
    private ThingTextView tvCountDown;
    /**
     * Kept so that a return to the loading state can dismiss a code dialog that is still open.
     */
    ShowMatterCodesDialog dialog;
    private Context mContext;
    /**
     * Stays empty until updateQrCode stores a URL, and is passed to each new code dialog.
     */
    private String viaQRUrl = "";
    /**
     * Lets only the first onResume request a code; later resumes leave the current one in place.
     */
    private boolean isFirstInit = true;


    @Override
    public String getPageName() {
        return TAG;
    }

    public void initTitle() {
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        setTitle(getString(com.calverex.smart.base.R.string.new_share));

        findViewById(com.calverex.smart.uispecs.R.id.v_title_down_line).setVisibility(View.GONE);

        // The help icon goes through dispatchHelpClick, which opens the help page.
        setDisplayRightIconFirst(com.calverex.smart.device.sharedevice.matter.R.drawable.icon_helper, view -> dispatchHelpClick(this, view));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both refresh controls call refreshPassCode(true, true), while the status-layer refresh
        // icon calls it with (false, true).
        if (id == R.id.tv_refresh_code || id == R.id.iv_refresh_code) {
            //重新获取passcode
            if (mPresenter != null) {
                mPresenter.refreshPassCode(true, true);
            }
        } else if (id == R.id.tv_show_code) {
            // A new dialog is built on each click with the current viaQRUrl, which is still empty
            // if no QR URL has arrived yet.
            dialog = new ShowMatterCodesDialog(this, viaQRUrl);
            dialog.showDialog();
        } else if (id == R.id.iv_mt_status_change_refresh) {
            if (mPresenter != null) {
                mPresenter.refreshPassCode(false, true);
            }
        } else if (id == R.id.tv_mt_pass_short_code_copy) {
            // The "copied" toast shows only when the clipboard write succeeds.
            if (copyShortCode()) {
                ThingCommonToastManager.newBuilder(mContext)
                        .style(ThingCommonToastStyleEnum.SUCCESS)
                        .content(mContext.getString(com.calverex.smart.base.R.string.thing_copied))
                        .show();
            }
        }
    }

    private boolean copyShortCode() {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Removes the dashes that showSetUpCode inserts, so "1234-567-8901" is copied as
            // "12345678901". Any exception on the way, such as a missing clipboard service, is
            // caught and reported as false.
            ClipData mClipData = ClipData.newPlainText("Label", mPassShortCode.getText().toString().replace("-", "").trim());
            clipboardManager.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the content view must exist before initView looks up children, and
        // the presenter is created last, after every view field and mHandler are assigned.
        setContentView(R.layout.activity_matter_share);
        initToolbar();
        initTitle();
        initSafetyDialog();
        initView();
        initPresenter();
    }

    private void initSafetyDialog() {
        // Shown on every creation. Both callbacks return true and do nothing else.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(com.calverex.smart.device.sharedevice.matter.R.string.safety_remind), getString(com.calverex.smart.device.sharedevice.matter.R.string.safety_remind_content), getString(com.calverex.smart.device.sharedevice.matter.R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                return true;
            }
        });

    }

    private void initView() {
        mContext = this;
        // Created on the thread running onCreate, which is the main thread. The update methods
        // create a main-looper Handler themselves if this field is still null.
        mHandler = new Handler();
        mTvWifiInfo = findViewById(R.id.tv_mt_wifi);
        mPassShortCode = findViewById(R.id.tv_mt_pass_short_code);
        mPassShortCodeCopy = findViewById(R.id.tv_mt_pass_short_code_copy);
        mRlPasscodeLayer = findViewById(R.id.rl_passcode_layer);
        mIvStatusLoading = findViewById(R.id.iv_mt_status_change_loading);
        mIvStatusRefresh = findViewById(R.id.iv_mt_status_change_refresh);
        mTvStatusDesc = findViewById(R.id.iv_mt_status_change_desc);
        tvCountDown = findViewById(R.id.tv_count_down);
        mIvStatusRefresh.setOnClickListener(this);
        mPassShortCodeCopy.setOnClickListener(this);
        //监听以下控件点击事件
        findViewById(R.id.iv_refresh_code).setOnClickListener(this);
        findViewById(R.id.tv_refresh_code).setOnClickListener(this);
        findViewById(R.id.tv_show_code).setOnClickListener(this);
    }

    private void initPresenter() {
        mPresenter = new MatterDeviceSharePresenter(this, this);
        StatService service = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (service != null) {
            // The event is sent only when a StatService is registered; otherwise it is skipped
            // with no error.
            service.event("thing_ozmp8t84dqc8862977iux28fy7acjhx7");
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void updateWifiName(String wifiName) {
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        // Mode 1 sends the text to showWifiName on the handler's thread.
        mHandler.post(new ActivityUpdateRunnable(1, this, wifiName));
    }

    private void showWifiName(String wifiName) {
        if (mTvWifiInfo == null) {
            return;
        }
        // A null or empty name hides the label with INVISIBLE, which keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(wifiName)) {
            mTvWifiInfo.setVisibility(View.VISIBLE);
            mTvWifiInfo.setText(String.format(mContext.getString(com.calverex.smart.device.sharedevice.matter.R.string.thing_matter_share_wifi_name), wifiName));
        } else {
            mTvWifiInfo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateLayerStatus(int type, String desc) {
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        mHandler.post(() -> dispatchLayerStatusUpdate(type, this, desc));
    }

    private void showLayerStatus(int type, String desc) {
        if (mRlPasscodeLayer != null) {
            mRlPasscodeLayer.setVisibility(View.VISIBLE);
        }
        // Type 0 means loading and type 1 means refresh. Any other type only makes the layer
        // visible and sets the description.
        if (type == 0) {
            //loading
            if (null != mIvStatusLoading) {
                mIvStatusLoading.setVisibility(View.VISIBLE);
                if (objectAnimator != null) {
                    // Any earlier rotation is cancelled before the field is replaced, so no
                    // animator keeps running untracked.
                    objectAnimator.cancel();
                }
                objectAnimator = ObjectAnimator.ofFloat(mIvStatusLoading, "rotation", 0.0F, 360.0F);
                LinearInterpolator lin = new LinearInterpolator();
                objectAnimator.setInterpolator(lin);
                // One full turn every 1000 ms with a linear speed, repeated until it is cancelled.
                objectAnimator.setDuration(1000);
                objectAnimator.setRepeatCount(Animation.INFINITE);
                if (objectAnimator.isRunning()) {
                } else {
                    objectAnimator.start();
                }
            }
            if (null != mIvStatusRefresh) {
                mIvStatusRefresh.setVisibility(View.GONE);
            }

            // Entering the loading state closes any open code dialog.
            if (null != dialog) {
                dialog.dismiss();
            }
        } else if (type == 1) {
            //refresh
            if (null != mIvStatusRefresh) {
                mIvStatusRefresh.setVisibility(View.VISIBLE);
            }
            if (null != mIvStatusLoading) {
                mIvStatusLoading.setVisibility(View.INVISIBLE);
            }
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
        }
        // The description is updated for every type, including unknown ones.
        if (null != mTvStatusDesc) {
            mTvStatusDesc.setText(desc);
        }
    }

    /**
     * Called when a QR URL arrives; the layer stays hidden until the next status update shows it
     * again.
     */
    private void hidePasscodeLayer() {
        if (null != mRlPasscodeLayer) {
            mRlPasscodeLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSetUpCode(String setUpCode) {
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        mHandler.post(new ActivityUpdateRunnable(0, this, setUpCode));
    }

    private void showSetUpCode(String setUpCode) {
        // A null or empty code is ignored, and the previous text stays on screen.
        if (mPassShortCode != null && !TextUtils.isEmpty(setUpCode)) {
            // Codes of 11 or more characters are grouped as 4-3-rest, so "12345678901" becomes
            // "1234-567-8901". Shorter codes are shown as they are.
            if (setUpCode.length() >= 11) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(setUpCode.substring(0, 4)).append("-").append(setUpCode.substring(4, 7)).append("-").append(setUpCode.substring(7));
                setUpCode = stringBuilder.toString();
            }
            mPassShortCode.setVisibility(View.VISIBLE);
            mPassShortCode.setText(setUpCode);
            if (mPassShortCodeCopy != null) {
                mPassShortCodeCopy.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateCountDown(long seconds) {
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        // Posts the raw value; showCountDown does the conversion.
        mHandler.post(() -> dispatchCountDownUpdate(this, seconds));
    }

    private void showCountDown(long seconds) {
        // A value of zero or less leaves the last text unchanged.
        if (tvCountDown == null || seconds <= 0) return;

        // The value is divided by 1000, so it is treated as milliseconds. For example, 125000
        // gives 125 s, then 2 min and 5 s, which shows as "02:05".
        long totalSeconds = seconds / 1000;
        long minutes = totalSeconds / 60;
        long secs = totalSeconds % 60;

        String timePart;
        // Both branches give two-digit fields: 45000 becomes "00:45". Minutes of 100 or more print
        // with three digits.
        if (minutes > 0) {
            timePart = String.format("%02d:%02d", minutes, secs);
        } else {
            timePart = "00:" + String.format("%02d", secs);
        }

        String prefix = getString(com.calverex.smart.device.sharedevice.matter.R.string.matter_share_expired_time_tip);
        String displayText = prefix + " " + timePart;


        tvCountDown.setText(displayText);
    }

    @Override
    public void updateQrCode(String qrcodeUrl) {
        // Stored on the calling thread before posting, so a show-code click after this call gets
        // the new URL.
        viaQRUrl = qrcodeUrl;
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        mHandler.post(() -> dispatchQrCodeUpdate(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null && isFirstInit) {
            // The first resume requests a code with the same flags as the status-layer refresh
            // icon.
            mPresenter.refreshPassCode(false, true);
            isFirstInit = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
        if (mPresenter != null) {
            // Nulling the presenter makes later refresh clicks do nothing.
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    private void onHelpClick(View view) {
        MatterShareDataHelper.gotoMatterHelpPage(MatterDeviceShareActivity.this);
    }

    // Entry points used by the posted runnables and the help icon listener.
    public static void dispatchHelpClick(MatterDeviceShareActivity activity, View view) {
        activity.onHelpClick(view);
    }

    public static void dispatchWifiNameUpdate(MatterDeviceShareActivity activity, String wifiName) {
        activity.showWifiName(wifiName);
    }

    public static void dispatchLayerStatusUpdate(int type, MatterDeviceShareActivity activity, String desc) {
        activity.showLayerStatus(type, desc);
    }

    /**
     * A QR update only hides the passcode layer; the URL itself was already stored by
     * updateQrCode.
     */
    public static void dispatchQrCodeUpdate(MatterDeviceShareActivity activity) {
        activity.hidePasscodeLayer();
    }

    public static void dispatchCountDownUpdate(MatterDeviceShareActivity activity, long seconds) {
        activity.showCountDown(seconds);
    }

    public static void dispatchSetUpCodeUpdate(MatterDeviceShareActivity activity, String setUpCode) {
        activity.showSetUpCode(setUpCode);
    }

}
