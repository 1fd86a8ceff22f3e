/*
 * The do-not-disturb period page's presenter: saves a new period or edits one in the cloud, opens
 * the repeat days (NoDisturbTimerOptionActivity) and device (NodisturbDeviceActivity) pages and
 * hands their answers back to the page.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.calverex.smart.message.base.utils.NoDisturbMessageUtil;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.Arrays;
import java.util.HashSet;

public class NoDisturbSettingPresenter extends BasePresenter {
    /**
     * These codes tell onActivityResult which page answered, so they must differ from each other.
     */
    public static final int REQUEST_REPEAT = 0x701;
    public static final int REQUEST_DEVICE = 0x702;
    /** The device page's answer: the devices chosen, none for all of them. */
    public static final String EXTRA_SELECTED_DEVICES = "extra_selected_devices";

    private final Context mContext;
    /**
     * Not final, because onDestroy clears it. Cloud answers that arrive after that are dropped by
     * the null checks.
     */
    private INoDisturbSettingView mView;

    public NoDisturbSettingPresenter(Context context, INoDisturbSettingView view) {
        super(context);
        mContext = context;
        mView = view;
    }

    public void saveNodisturbAlarm(String startTime, String endTime, String devIds, String loops) {
        // The loading state shown here is hidden again by saved() on success and on error.
        mView.showLoading(true);
        ThingHomeSdk.getMessageInstance().addOnceDNDWithStartTime(startTime, endTime, devIds, loops, saved());
    }

    public void editNodisturbAlarm(long id, String startTime, String endTime, String devIds, String loops) {
        mView.showLoading(true);
        ThingHomeSdk.getMessageInstance().modifyDNDWithTimerId(id, startTime, endTime, devIds, loops, saved());
    }

    /**
     * One callback serves both adding and editing. The type parameter lets it fit either call's
     * result, which is never read.
     */
    private <T> IThingDataCallback<T> saved() {
        return new IThingDataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                if (mView == null) return;
                mView.showLoading(false);
                // The do-not-disturb data is marked as changed through NoDisturbMessageUtil before
                // the page is told the save succeeded.
                NoDisturbMessageUtil.INSTANCE.setDataUpdateStatus();
                mView.saveAlarmSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView == null) return;
                mView.showLoading(false);
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
            }
        };
    }

    public void gotoSelectDevice(String[] selectedDevice) {
        Intent intent = new Intent(mContext, NodisturbDeviceActivity.class);
        // A null choice becomes an empty array, so the device page always receives an array under
        // this key.
        intent.putExtra("extra_choose_day_mode", selectedDevice == null ? new String[0] : selectedDevice);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_DEVICE);
    }

    public void gotoSetRepeatPeriod(String option) {
        Intent intent = new Intent(mContext, NoDisturbTimerOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", option);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_REPEAT);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled page, a missing intent or a destroyed view ends here and leaves the page's
        // values unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || mView == null) return;
        if (requestCode == REQUEST_REPEAT) {
            String days = data.getStringExtra(NoDisturbTimerOptionActivity.EXTRA_CHOOSE_DAY);
            // A repeat answer with no days leaves the current repeat as it was.
            if (days != null) mView.setRepeateTime(days);
        } else if (requestCode == REQUEST_DEVICE) {
            String[] devices = data.getStringArrayExtra(EXTRA_SELECTED_DEVICES);
            // A missing array passes null to the view. Otherwise duplicates collapse:
            // {"a","a","b"} becomes {a, b}, and an empty array gives an empty set, which stands
            // for all devices.
            mView.setSelectedDevice(devices == null ? null : new HashSet<>(Arrays.asList(devices)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is cleared after super.onDestroy, so any cloud callback still pending finds
        // null and does nothing.
        mView = null;
    }
}
