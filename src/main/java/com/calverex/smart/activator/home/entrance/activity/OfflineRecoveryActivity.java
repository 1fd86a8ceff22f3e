/*
 * Runs a recovery page for one offline device whose id arrives through launch, and asks the user
 * what brought it back online. setupDevice registers a status listener. Each online callback for
 * this device restarts a 350 ms debounce, after which checkDeviceOnlineForFeedback re-reads the
 * cached device record and, if it is online, logs tracking events and shows a feedback bottom
 * sheet once. Picking an option enables submit, which logs the resume type and opens the device
 * panel; the close icon logs a dismissal and finishes. Main-thread handler posts, the device
 * listener and the dialog are all released in onDestroy.
 */
package com.calverex.smart.activator.home.entrance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.ThingConfigManagerImpl;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.base.ConfigBaseActivity;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;

import java.util.HashMap;
import java.util.Map;

public class OfflineRecoveryActivity extends ConfigBaseActivity {
    private static final String EXTRA_DEVICE_ID = "device_id";
    private static final String TAG = "OfflineRecovery";
    /**
     * Read from the intent in initView; an empty value finishes the page before setupDevice, so
     * all later code runs with a non-empty id.
     */
    private String mDeviceId;
    /**
     * Created in setupDevice and owned by this activity; onDestroy unregisters its listener,
     * destroys it and clears the field.
     */
    private IThingDevice mThingDevice;

    private static final String RESUME_TYPE_POWER_CYCLE = "power_cycle";
    private static final String RESUME_TYPE_RECONFIGURE = "reconfigure";
    private static final String RESUME_TYPE_DISMISS = "dismiss";
    private static final String EVENT_FEEDBACK_SHEET_SHOW = "thing_WAjuO8NbVQfzVkmsjKA5N8CvpA7GPc2m";
    private static final String EVENT_FEEDBACK_SHEET_RESULT = "thing_lIBJ5g1xqRHNMwc783YmKBJCT186Rlvl";

    /**
     * Bound to the main looper, so the debounced check, and through it the dialog, always run on
     * the UI thread whichever thread delivers the status callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * -1 means nothing is chosen yet; showRecoveryFeedback resets it and onFeedbackSubmit does
     * nothing while it is negative.
     */
    private int mSelectedFeedbackIndex = -1;
    /**
     * Set once the sheet is shown and never reset, so each activity instance shows the sheet at
     * most once.
     */
    private boolean mFeedbackFlowPresented = false;
    private BottomSheetDialog mFeedbackDialog;
    private TextView[] mFeedbackOptionBtns;
    private TextView mSubmitBtn;

    /**
     * Example: three online callbacks arriving 100 ms apart each cancel and repost the check, so
     * it runs once, 350 ms after the last one.
     */
    private static final long ONLINE_DEBOUNCE_MS = 350L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_offline_recovery;
    }

    @Override
    public void initToolbar() {
        // The layout supplies its own toolbar with a close icon, so the theme's action bar is
        // hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ThingCommonToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.hideTitleBarLine();
            toolbar.addLeftAction(new ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.CLOSE.getResId(),
                    view -> onToolbarBackClick(view)
            ));
        }
    }

    /**
     * Shows the offline recovery page.
     *
     * @param context activity/application context.
     * @param devId device id.
     */
    public static void launch(Context context, String devId) {
        Intent intent = new Intent(context, OfflineRecoveryActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, devId);
        // A non-Activity context, such as the application context, has no task to join, and
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mDeviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);

        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
            return;
        }

        setupDevice();
        setupReason3Link();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        // Drops the pending debounce check and the delayed timeline posts, so none of them runs
        // after destruction; timeline events still waiting for their 1 s or 2 s delay are not
        // sent.
        mHandler.removeCallbacksAndMessages(null);
        // The listener is unregistered before the device instance is destroyed, so no status
        // callback reaches a destroyed page.
        if (mThingDevice != null) {
            mThingDevice.unRegisterDevListener();
            mThingDevice.onDestroy();
            mThingDevice = null;
        }
        // Closes the sheet and drops its view references so they do not outlive the activity.
        dismissFeedbackDialog();
        super.onDestroy();
    }

    private void dismissFeedbackDialog() {
        if (mFeedbackDialog != null && mFeedbackDialog.isShowing()) {
            mFeedbackDialog.dismiss();
        }
        mFeedbackDialog = null;
        mFeedbackOptionBtns = null;
        mSubmitBtn = null;
    }

    private void onToolbarBackClick(View unused) {
        finish();
    }

    private void setupDevice() {
        mThingDevice = ThingActivatorDeviceCoreKit.INSTANCE.newDeviceInstance(mDeviceId);
        // Without an instance no listener is registered, so the feedback sheet never appears; the
        // link and close icon still work.
        if (mThingDevice == null) return;
        mThingDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                // Callbacks with an empty id are treated as this device; callbacks for other ids
                // are ignored.
                if (!TextUtils.isEmpty(devId) && !TextUtils.equals(devId, mDeviceId)) {
                    return;
                }

                // Offline transitions, and any callback after the sheet was shown, do nothing.
                if (!online || mFeedbackFlowPresented) {
                    return;
                }

                // Debounce repeated online callbacks before showing the feedback sheet
                mHandler.removeCallbacks(mFireOnlineFeedback);
                mHandler.postDelayed(mFireOnlineFeedback, ONLINE_DEBOUNCE_MS);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
    }

    private void setupReason3Link() {
        TextView tvReason3 = findViewById(R.id.tv_reason3);
        String prefix = getString(R.string.thing_offline_recovery_reason3_prefix);
        String link = getString(R.string.thing_offline_recovery_reason3_link);
        // Only the link part of the combined text is made clickable.
        String fullText = prefix + link;
        SpannableString ss = new SpannableString(fullText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onViewDetailsClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ThingTheme.INSTANCE.getM1());
                ds.setUnderlineText(false);
            }
        };
        // Example: a 20-character prefix and an 8-character link give a span over [20, 28), which
        // covers exactly the link.
        int start = prefix.length();
        int end = fullText.length();
        ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReason3.setText(ss);
        // ClickableSpan only receives taps when LinkMovementMethod is set; highlight color 0
        // removes the pressed-state background.
        tvReason3.setMovementMethod(LinkMovementMethod.getInstance());
        tvReason3.setHighlightColor(0);
    }

    private void onViewDetailsClick() {
        // Hands the device over to the re-activation guide and then closes this page.
        ThingConfigManagerImpl.getInstance().continueDeviceReActiveGuide(OfflineRecoveryActivity.this, mDeviceId);
        finish();
    }

    /**
     * Kept in a field so the same instance can be removed and reposted for the debounce.
     */
    private final Runnable mFireOnlineFeedback = () -> checkDeviceOnlineForFeedback();

    private void checkDeviceOnlineForFeedback() {
        // A check that was already queued is skipped once the flag is set.
        if (mFeedbackFlowPresented) return;
        // The cached record is read again rather than relying on the callback; if the record is
        // missing or offline, nothing happens and a later online callback can retry.
        DeviceBean bean = ThingActivatorDeviceCoreKit.INSTANCE
                .getDataInstance().getDev(mDeviceId);
        if (bean != null && bean.getIsOnline()) {
            // The flag is set before showing, so the sheet appears only once.
            mFeedbackFlowPresented = true;
            trackOfflineResumeOnline(bean);
            showRecoveryFeedback();
        }
    }

    private void showRecoveryFeedback() {
        if (mFeedbackDialog != null && mFeedbackDialog.isShowing()) return;
        mSelectedFeedbackIndex = -1;

        mFeedbackDialog = new BottomSheetDialog(this);
        // Back presses and outside touches do not close the sheet; only the close icon or submit
        // ends it.
        mFeedbackDialog.setCancelable(false);
        mFeedbackDialog.setCanceledOnTouchOutside(false);

        View dialogView = getLayoutInflater()
                .inflate(R.layout.dialog_offline_recovery_feedback, null);
        mFeedbackDialog.setContentView(dialogView);

        View bottomSheet = mFeedbackDialog
                .findViewById(com.evteria.smart.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // The sheet container is made transparent so the inflated layout's own background is
            // what shows.
            bottomSheet.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }

        // The array order sets the option indexes: 0 is power cycle and 1 is reconfigure, matching
        // resumeTypeForOptionIndex.
        mFeedbackOptionBtns = new TextView[]{
                dialogView.findViewById(R.id.btn_option_power_cycle),
                dialogView.findViewById(R.id.btn_option_reconfigure),
        };
        mFeedbackOptionBtns[0].setOnClickListener(v -> onPowerCycleOptionClick(v));
        mFeedbackOptionBtns[1].setOnClickListener(v -> onReconfigureOptionClick(v));

        mSubmitBtn = dialogView.findViewById(R.id.btn_submit);
        // Disabled and dimmed to 30% opacity until an option is chosen, which enforces the
        // selection check in onFeedbackSubmit.
        mSubmitBtn.setEnabled(false);
        mSubmitBtn.setAlpha(0.3f);
        mSubmitBtn.setOnClickListener(v -> onSubmitClick(v));
        dialogView.findViewById(R.id.iv_close)
                .setOnClickListener(v -> onFeedbackCloseClick(v));

        mFeedbackDialog.show();
        trackEvent(EVENT_FEEDBACK_SHEET_SHOW, null);
    }

    private void onPowerCycleOptionClick(View v) {
        selectFeedbackOption(0);
    }

    private void onReconfigureOptionClick(View v) {
        selectFeedbackOption(1);
    }

    /**
     * Highlights the chosen button and resets every other one, so exactly one option looks
     * selected.
     */
    private void selectFeedbackOption(int index) {
        mSelectedFeedbackIndex = index;
        for (int i = 0; i < mFeedbackOptionBtns.length; i++) {
            updateOptionUI(mFeedbackOptionBtns[i], i == index);
        }
        if (mSubmitBtn != null) {
            mSubmitBtn.setEnabled(true);
            mSubmitBtn.setAlpha(1f);
        }
    }

    private void updateOptionUI(TextView btn, boolean selected) {
        btn.setBackgroundResource(selected
                ? R.drawable.shape_offline_recovery_feedback_option_selected
                : R.drawable.shape_offline_recovery_feedback_option_normal);
        btn.setTextColor(selected ? ThingTheme.INSTANCE.getM1() : ThingTheme.INSTANCE.B3().getN2());
    }

    private void onSubmitClick(View v) {
        onFeedbackSubmit();
    }

    private void onFeedbackSubmit() {
        if (mSelectedFeedbackIndex < 0) return;
        String resumeType = resumeTypeForOptionIndex(mSelectedFeedbackIndex);
        // The result is logged before the dialog is dismissed and the panel opened.
        trackFeedbackResult(resumeType);
        dismissFeedbackDialog();
        navigateToDevicePanel();
    }

    private void onFeedbackCloseClick(View v) {
        onFeedbackClose();
    }

    private void onFeedbackClose() {
        // Closing counts as a result and is logged as a dismissal before the page finishes.
        trackFeedbackResult(RESUME_TYPE_DISMISS);
        dismissFeedbackDialog();
        finish();
    }

    private String resumeTypeForOptionIndex(int index) {
        return switch (index) {
            case 0 -> RESUME_TYPE_POWER_CYCLE;
            case 1 -> RESUME_TYPE_RECONFIGURE;
            // Any other index gives null, which trackFeedbackResult ignores.
            default -> null;
        };
    }

    private void navigateToDevicePanel() {
        ThingDeviceActivatorImpl.INSTANCE.openDevicePanel(mDeviceId);
        finish();
    }

    private void trackFeedbackResult(String resumeType) {
        // A null or empty resume type sends no event.
        if (TextUtils.isEmpty(resumeType)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("resume_type", resumeType);
        trackEvent(EVENT_FEEDBACK_SHEET_RESULT, params);
    }

    private static final String TRACK_TYPE_OFFLINE_RESUME = "wifi_config_offline_resume";
    private static final String EVENT_OFFLINE_RESUME_ENTRY = "thing_s1aUN0jWSrnL5TAReEh1Eylc5fWXdpw0";

    private static final String EVENT_OFFLINE_RESUME_ONLINE_START = "bc78b0af622a504d8d1d7dc12bf84f0c";

    private static final String EVENT_OFFLINE_RESUME_ONLINE_SUCCESS = "3c99d3ab3debaf41d896296b490d2a85";

    private static final long OFFLINE_RESUME_START_DELAY_MS = 1000L;

    private static final long OFFLINE_RESUME_SUCCESS_DELAY_MS = 2000L;

    private void trackOfflineResumeOnline(DeviceBean bean) {
        // Missing id, uuid or product id are sent as empty strings, so the map never holds null
        // values.
        Map<String, Object> params = new HashMap<>();
        params.put("type", TRACK_TYPE_OFFLINE_RESUME);
        params.put("devId", TextUtils.isEmpty(bean.getDevId()) ? "" : bean.getDevId());
        params.put("uuid", TextUtils.isEmpty(bean.getUuid()) ? "" : bean.getUuid());
        params.put("pid", TextUtils.isEmpty(bean.getProductId()) ? "" : bean.getProductId());

        ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("offline");

        // Two timeline events follow the online detection, at 1 s and 2 s, each built from the
        // same base parameters.
        mHandler.postDelayed(() -> trackOnlineStartTimeline(params),
                OFFLINE_RESUME_START_DELAY_MS);

        mHandler.postDelayed(() -> trackOnlineSuccessTimeline(params),
                OFFLINE_RESUME_SUCCESS_DELAY_MS);
    }

    private void trackOnlineStartTimeline(Map<String, Object> params) {
        // Each event gets its own copy of the shared map, so the receiver cannot alter the
        // parameters of the other event.
        trackOfflineResumeTimelineEvent(EVENT_OFFLINE_RESUME_ONLINE_START, new HashMap<>(params));
    }

    private void trackOnlineSuccessTimeline(Map<String, Object> params) {
        trackOfflineResumeTimelineEvent(EVENT_OFFLINE_RESUME_ONLINE_SUCCESS, new HashMap<>(params));
    }

    private void trackOfflineResumeTimelineEvent(String eventCode, Map<String, Object> params) {
        try {
            // Failures are only logged, so tracking never interrupts the page.
            ThingOSDevice.getThingSDKStat().event(eventCode, params);
        } catch (Exception e) {
            Log.e(TAG, "trackOfflineResumeTimelineEvent error: " + e.getMessage());
        }
    }

    /**
     * Sends each event to both the upload kit and the SDK stat. The upload kit call takes
     * parameters only when the map is non-empty, while the SDK always receives a map, which may be
     * empty. Any exception is logged and swallowed.
     */
    private void trackEvent(String eventCode, Map<String, Object> extraParams) {
        try {
            if (extraParams != null && !extraParams.isEmpty()) {
                ThingActivatorEventPointsUploadKit.getInstance()
                        .eventUpload(eventCode, extraParams);
            } else {
                ThingActivatorEventPointsUploadKit.getInstance().eventUpload(eventCode);
            }
            Map<String, Object> sdkParams = extraParams != null
                    ? new HashMap<>(extraParams) : new HashMap<>();
            ThingOSDevice.getThingSDKStat().event(eventCode, sdkParams);
        } catch (Exception e) {
            Log.e(TAG, "trackEvent error: " + e.getMessage());
        }
    }
}
