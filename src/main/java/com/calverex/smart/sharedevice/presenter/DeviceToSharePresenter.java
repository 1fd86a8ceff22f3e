/*
 * The presenter of the page that picks devices to share (AddShareDevicesActivity). It lists the
 * current home's own devices (not those shared with the user, nor those the intent's
 * INTENT_ACTION_DEVICE_SHARED_LIST names), on a page of all of them and one per room, and shares
 * the picked ones: with an account typed in, or with the member the intent's INTENT_ACTION_USER_ID
 * names (the account of the share). A share done closes the page through a PageCloseEventModel.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.HomeWrapperBean;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.ui.AddShareDevicesActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.ISelectDevsToShareView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.bean.RoomUIBean;
import com.calverex.stencil.event.type.PageCloseEventModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that sends its results to an ISelectDevsToShareView and makes its share requests
 * through a SharedModel; the model's replies come back as Messages that handleMessage reads.
 */
public class DeviceToSharePresenter extends BasePresenter {
    private final Activity mActivity;
    private ISelectDevsToShareView mView;
    private final SharedModel mModel;

    public DeviceToSharePresenter(Context context, ISelectDevsToShareView view) {
        super(context);
        // The context must be an Activity, or this cast throws; getData and both share paths read
        // its intent, its strings and its dialogs.
        mActivity = (Activity) context;
        mView = view;
        // The model is given this presenter's handler, so its share results reach handleMessage.
        mModel = new SharedModel(context, mHandler);
    }

    public void getData() {
        long homeId = DeviceShareDataHelper.getCurrentRelationId();
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        // Null when the intent has no such extra; the device filter then skips only devices shared
        // with the user.
        List<String> shared = mActivity.getIntent().getStringArrayListExtra(AddShareDevicesActivity.INTENT_ACTION_DEVICE_SHARED_LIST);
        List<DeviceBean> devices = new ArrayList<>();
        List<ShareDeviceUIBean> deviceUIBeans = new ArrayList<>();
        RoomUIBean all = new RoomUIBean();
        all.setName(mActivity.getString(R.string.personal_all_devices));
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
            // A device is skipped when it was shared with the user or its id is in the intent's
            // list; for example, with the list ["b"], devices a (own), b (own) and c (shared in)
            // leave only a.
            if (device.getIsShare() || (shared != null && shared.contains(device.getDevId()))) continue;
            devices.add(device);
            ShareDeviceUIBean bean = new ShareDeviceUIBean();
            bean.setDevId(device.getDevId());
            bean.setName(device.getName());
            deviceUIBeans.add(bean);
            // The "all" page's ids double as the set of kept devices, which the room loop below
            // filters against.
            all.getDevIds().add(device.getDevId());
        }
        List<RoomUIBean> rooms = new ArrayList<>();
        // The all-devices page is added first, so it is always the first page, ahead of every
        // room.
        rooms.add(all);
        for (RoomBean room : ThingHomeSdk.getDataInstance().getHomeRoomList(homeId)) {
            RoomUIBean roomUIBean = new RoomUIBean();
            roomUIBean.setId(room.getRoomId());
            roomUIBean.setName(room.getName());
            for (DeviceBean device : room.getDeviceList()) {
                // A room shows only devices that passed the first filter. For example, a room
                // holding a and b, where b is in the intent's list, shows a alone. A room with no
                // kept device still gets an empty page.
                if (all.getDevIds().contains(device.getDevId())) roomUIBean.getDevIds().add(device.getDevId());
            }
            rooms.add(roomUIBean);
        }
        // The view gets the home with its kept device beans first, then the pages and the rows
        // built from the same filtered set.
        mView.updateDeviceShareList(new HomeWrapperBean(home, devices));
        mView.updateData(rooms, deviceUIBeans);
    }

    /** Asks for the account to share with, then shares the devices with it. */
    public void gotoAddNewPersonShareActivity(List<String> devIds) {
        FamilyDialogUtils.showInputDialog(mActivity, mActivity.getString(R.string.device_share_with_account), null,
                mActivity.getString(R.string.email_), null, account -> {
                    if (account.trim().isEmpty()) return false;
                    share(account.trim(), devIds);
                    return true;
                });
    }

    /** Shares the devices with the member the page was opened for. */
    public void addDevicesToMember(List<String> devIds) {
        // The intent's user id is passed as the account unchanged, including null when the extra
        // is absent.
        share(mActivity.getIntent().getStringExtra(AddShareDevicesActivity.INTENT_ACTION_USER_ID), devIds);
    }

    /**
     * The country code is the signed-in user's phone code, or null when no user is signed in. The
     * ids are copied into a new list, so later changes to the caller's list do not reach the
     * request. The shared text is always empty.
     */
    private void share(String account, List<String> devIds) {
        User user = DeviceShareDataHelper.getCurrentUser();
        mModel.addDevsToMember(DeviceShareDataHelper.getCurrentRelationId(), user == null ? null : user.getPhoneCode(),
                account, new ArrayList<>(devIds), "");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once onDestroy has cleared the view, late replies are consumed without a toast or a page
        // close.
        if (mView == null) return true;
        switch (msg.what) {
            case SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS:
                Toast.makeText(mActivity, R.string.thing_share_succeed, Toast.LENGTH_SHORT).show();
                // The page close event is posted after the toast, so the success message is queued
                // before the page goes.
                ThingSdk.getEventBus().post(new PageCloseEventModel());
                break;
            case SharedModel.WHAT_ERROR:
            case SharedModel.WHAT_USER_DIFFIENT_COUNTRY:
                // Both cases expect a Result in msg.obj and show its error text.
                Toast.makeText(mActivity, ((Result) msg.obj).getError(), Toast.LENGTH_SHORT).show();
                break;
            default:
                // Any other message is reported as not handled.
                return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is cleared before the model is destroyed, so a reply that arrives in between is
        // dropped by the check at the top of handleMessage.
        mView = null;
        mModel.onDestroy();
    }
}
