/*
 * The share detail page's presenter: the user of the page's intent ("user_info", a device "dev_id",
 * "res_type" 1 device or 2 group), how long the share lasts, a new validity (for ever, or until the
 * end of a day) and the share's removal, through the device share manager. A change or removal is
 * told on the SDK's event bus (SharedUpdateEvent, SharedRemoveEvent) for the share list.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.message.SharedRemoveEvent;
import com.calverex.smart.sharedevice.message.SharedUpdateEvent;
import com.calverex.smart.sharedevice.utils.TimeUtil;
import com.calverex.smart.sharedevice.view.IDevShareDetailView;

public class DevShareDetailPresenter {
    private final Activity mActivity;
    private final IDevShareDetailView mView;
    private final SharedUserInfoExtBean mUser;
    private final String mDevId;
    private final int mResType;
    private final IDeviceShareManager mShareManager = DeviceBusinessDataManager.getInstance().getDeviceShareManager();

    public DevShareDetailPresenter(Activity activity, IDevShareDetailView view) {
        mActivity = activity;
        mView = view;
        SharedUserInfoExtBean user = (SharedUserInfoExtBean) activity.getIntent().getSerializableExtra("user_info");
        mUser = user == null ? new SharedUserInfoExtBean() : user;
        mDevId = activity.getIntent().getStringExtra("dev_id");
        mResType = activity.getIntent().getIntExtra("res_type", IDeviceShareManager.SHARED_BY_DEVICE);
    }

    public String getHead() {
        return mUser.getIconUrl();
    }

    public String getUserName() {
        return TextUtils.isEmpty(mUser.getRemarkName()) ? mUser.getUserName() : mUser.getRemarkName();
    }

    public boolean isShareForever() {
        return mUser.getShareMode() == IDeviceShareManager.SHARE_MODE_FOREVER;
    }

    /** The share's last day, yyyy-MM-dd. */
    public String getValidTime() {
        return TimeUtil.formatDate(mUser.getEndTime());
    }

    /** The device's own permissions can be set for a device's share, not a group's. */
    public void isShowPermissionSetting() {
        mView.isShowPermissionSetting(mResType == IDeviceShareManager.SHARED_BY_DEVICE && !TextUtils.isEmpty(mDevId));
    }

    /** A new validity: for ever, or until the end of the day (month 1..12). */
    public void editShareDate(boolean forever, int year, int month, int day) {
        int mode = forever ? IDeviceShareManager.SHARE_MODE_FOREVER : IDeviceShareManager.SHARE_MODE_LIMIT;
        long end = forever ? 0L : TimeUtil.endOfDay(year, month, day);
        if (!forever && end < System.currentTimeMillis()) {
            mView.showErrorToast(mActivity.getString(com.calverex.smart.sharedevice.R.string.thing_sharedevice_valid_past));
            return;
        }
        mShareManager.updateSharedDeadline(mUser.getId(), mDevId == null ? "" : mDevId, mResType, mode, end,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        mUser.setShareMode(mode);
                        mUser.setEndTime(end);
                        ThingSdk.getEventBus().post(new SharedUpdateEvent(mUser.getId(), mode, end));
                        mView.showSuccessToast();
                    }

                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        mView.showErrorToast(bizResponse == null ? null : bizResponse.getErrorMsg());
                    }
                });
    }

    /** Ends this user's share; the page closes when it is gone. */
    public void removeShare() {
        mShareManager.deleteSharedContact(String.valueOf(mUser.getId()), new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                ThingSdk.getEventBus().post(new SharedRemoveEvent(1, mUser.getId()));
                mActivity.finish();
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                mView.showErrorToast(bizResponse == null ? null : bizResponse.getErrorMsg());
            }
        });
    }

    public void onDestroy() {
        mShareManager.onDestroy();
    }
}
