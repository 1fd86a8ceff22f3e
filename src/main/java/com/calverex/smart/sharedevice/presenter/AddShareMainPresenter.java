/*
 * The sharing page's presenter (intent extra SHARE_DEVICE_ID: a device of the home data). It asks
 * the device share manager how often the device can still be shared, counts the users and Matter
 * apps it is shared with (SharedModel), lists the share service's ways (WeChat when installed, SMS,
 * e-mail, the code to copy, more), makes a share link for the chosen way and hands its text to the
 * share service, and shares the device with an account typed in, into the current home. The
 * model's answers come back as its handler's messages.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.utils.ChannelShareHelper;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IAddShareMainView;
import com.calverex.smart.sharemanager.api.AbsShareManager;
import com.calverex.smart.sharemanager.bean.ShareItemBean;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddShareMainPresenter extends BasePresenter {
    /** A device (not a group) is shared. */
    private static final int RES_TYPE_DEVICE = 1;

    private final Activity mActivity;
    private IAddShareMainView mView;
    private final SharedModel mModel;
    private final String mDevId;
    private final DeviceBean mDeviceBean;
    private final AbsShareManager mShareManager;
    /** The way the last link was asked for, which its text goes to. */
    private BaseShareChannel mChannel;

    public AddShareMainPresenter(Context context, IAddShareMainView view) {
        super(context);
        mActivity = (Activity) context;
        mView = view;
        mModel = new SharedModel(context, mHandler);
        mDevId = mActivity.getIntent().getStringExtra(AddShareMainActivity.SHARE_DEVICE_ID);
        mDeviceBean = DeviceShareDataHelper.getDeviceBean(mDevId);
        mShareManager = MicroContext.findServiceByInterface(AbsShareManager.class.getName());
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public String getDeviceId() {
        return mDevId;
    }

    public void getDeviceCanSharedCount() {
        DeviceBusinessDataManager.getInstance().getDeviceShareManager().querySharedCount(mDevId, 0, new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Long bizResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Long bizResult, String apiName) {
                if (mView != null) mView.setDeviceCanSharedCount(bizResult);
            }
        });
    }

    public void getSharedCount() {
        mModel.getSharedCount(mDeviceBean);
    }

    /** The share service's ways; none without the service. */
    public List<BaseShareChannel> getShareTypeItems() {
        if (mShareManager == null) return Collections.emptyList();
        List<ShareItemBean> items = new ArrayList<>();
        if (mShareManager.isWxInstalled()) items.add(new ShareItemBean(ShareType.TYPE_WX, R.string.wechat, R.drawable.icon_share_wechat, false));
        items.add(new ShareItemBean(ShareType.TYPE_SMS, R.string.device_share_with_sms, R.drawable.icon_sharedevice_sms, false));
        items.add(new ShareItemBean(ShareType.TYPE_EMAIL, R.string.email, R.drawable.icon_sharedevice_email, false));
        items.add(new ShareItemBean(ShareType.TYPE_COPY, 0, 0, true));
        items.add(new ShareItemBean(ShareType.TYPE_MORE, R.string.device_share_with_more, 0, true));
        return ChannelShareHelper.convertToInnerShareChannelList(mActivity, items);
    }

    /** Asks for a link that works count times, for the way given. */
    public void createSharedLink(BaseShareChannel channel, int count) {
        mChannel = channel;
        mModel.getSharedLink(mDevId, RES_TYPE_DEVICE, DeviceShareDataHelper.getCurrentRelationId(),
                ChannelShareHelper.getShareChannelType(channel), count);
    }

    /** Asks for the account to share with, then shares the device with it. */
    public void addNewPerson() {
        FamilyDialogUtils.showInputDialog(mActivity, mActivity.getString(R.string.device_share_with_account), null,
                mActivity.getString(R.string.email_), null, account -> {
                    if (account.trim().isEmpty()) return false;
                    User user = DeviceShareDataHelper.getCurrentUser();
                    mModel.addDevsToMember(DeviceShareDataHelper.getCurrentRelationId(), user == null ? null : user.getPhoneCode(),
                            account.trim(), Collections.singletonList(mDevId), "");
                    return true;
                });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mView == null) return true;
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case SharedModel.WHAT_GET_SHARED_COUNT_SUCCESS:
                mView.refreshShareCount((Integer) result.getObj());
                break;
            case SharedModel.WHAT_SHARE_DEV_CREATE_LINK_SUCCESS:
                ShareType type = ChannelShareHelper.getShareTypeByChannel(ChannelShareHelper.getShareChannelType(mChannel));
                ShareDeviceLinkResultBean link = (ShareDeviceLinkResultBean) result.getObj();
                if (type != null && mShareManager != null && link != null && link.getShareContent() != null) {
                    mShareManager.launchSharePlatform(mActivity, type, link.getShareContent());
                }
                break;
            case SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS:
                mView.sharedDeviceSuccess();
                getSharedCount();
                break;
            case SharedModel.WHAT_ERROR:
            case SharedModel.WHAT_USER_DIFFIENT_COUNTRY:
                mView.sharedDeviceFailed(result.getErrorCode(), result.getError());
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        mModel.onDestroy();
    }
}
