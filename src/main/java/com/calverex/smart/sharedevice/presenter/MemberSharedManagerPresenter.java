/*
 * Shows and manages the list of users a single device is shared with, and keeps that list in step
 * with server calls and event-bus messages. The constructor registers for events, gets the share
 * use case from the service registry, looks up the cached device and tells the view whether it is
 * a Bluetooth plus Wi-Fi or Cat1 device. refreshData pages the user list into userInfoBeans, and
 * onDeleteItem and the remove and update events change that same list by index before telling the
 * view. Every callback checks isViewAlive, because onDestroy clears mView and unregisters from the
 * bus.
 */
package com.calverex.smart.sharedevice.presenter;

import outline.StringAppendHelper;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.message.SharedRemoveEvent;
import com.calverex.smart.sharedevice.message.SharedUpdateEvent;
import com.calverex.smart.sharedevice.ui.DevShareDetailActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IMemberShareManagerView;
import com.calverex.stencil.event.AddUserEvent;
import com.calverex.stencil.event.type.AddUserEventModel;

import java.util.ArrayList;
import java.util.List;

public class MemberSharedManagerPresenter extends BasePresenter implements AddUserEvent {

    private static final String TAG = "DevShareEditPresenter";
    private static final int PAGE_SIZE = 20;

    protected IMemberShareManagerView mView;
    protected Context mContext;

    private String mDevId;

    //device ble and wifi
    private boolean isBleAndWifi = false;

    /**
     * Holds the users shown by the view, in adapter order, so list indexes here and view positions
     * must match. A refresh of page 1 replaces this list instead of clearing it.
     */
    private List<SharedUserInfoExtBean> userInfoBeans = new ArrayList<>();
    /**
     * Null when no AbsDeviceShareUseCaseService is registered; refreshData then does nothing.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;
    private DeviceBean deviceBean;
    /**
     * Total user count reported by the last successful page load, which may be larger than the
     * number of rows loaded.
     */
    private int mTotal;

    /**
     * Set by onDestroy so that late server callbacks and events stop touching the view.
     */
    private volatile boolean mDestroyed = false;

    public MemberSharedManagerPresenter(Context context, @NonNull IMemberShareManagerView view,
                                        String devId) {
        mContext = context;
        mView = view;
        mDevId = devId;
        // Registering here pairs with the unregister call in onDestroy, so every presenter built
        // must be destroyed.
        ThingSdk.getEventBus().register(this);
        AbsDeviceShareUseCaseService service = (AbsDeviceShareUseCaseService) MicroContext.findServiceByInterface(
                AbsDeviceShareUseCaseService.class.getName());
        if (null != service) {
            mDeviceShareUseCase = service.obtainDeviceShareUseCase();
        }
        // initData must run before showView, which reads the deviceBean it loads. If the device is
        // missing, the view is asked to finish, but showView still runs and reports false.
        initData();
        showView();
    }

    private boolean isViewAlive() {
        return !mDestroyed && null != mView;
    }

    private void showView() {
        if (deviceBean != null) {
            if (deviceBean.getProductBean() != null) {
                boolean hasWifi = deviceBean.getProductBean().hasWifi();
                boolean hasBleAndWiFi = deviceBean.getProductBean().hasBluetooth();
                boolean hasCat1 = deviceBean.getProductBean().hasCat1();
                // Bluetooth counts only when Wi-Fi or Cat1 is also present, and Matter devices are
                // excluded. For example, Bluetooth plus Cat1 on a non-Matter device gives true,
                // while Bluetooth plus Wi-Fi on a Matter device gives false.
                if (hasBleAndWiFi && (hasWifi || hasCat1) && !deviceBean.isMatter()) {
                    isBleAndWifi = true;
                }
            }
        }
        mView.showTopTipView(isBleAndWifi);
    }

    public String getDevName() {
        if (deviceBean == null) {
            return "";
        }
        return deviceBean.getName();
    }

    public DeviceBean getDeviceBean(String devId) {
        return DeviceShareDataHelper.getDeviceBean(devId);
    }

    public int getShareUserCount() {
        return userInfoBeans.size();
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Opens the detail screen for one shared user, passing the user bean, the device id and a
     * res_type of 1.
     */
    public void gotoShareDetailPage(SharedUserInfoExtBean sharedUserInfoExtBean) {
        Intent intent = new Intent(mContext, DevShareDetailActivity.class);
        intent.putExtra("user_info", sharedUserInfoExtBean);
        intent.putExtra("res_type", 1);
        intent.putExtra("dev_id", mDevId);
        mContext.startActivity(intent);
    }

    public void initData() {
        deviceBean = getDeviceBean(mDevId);
        if (null == deviceBean) {
            L.w(TAG, "device bean not found in local cache.");
            mView.finishActivity();
            return;
        }
    }

    public void onDeleteItem(final int position) {
        IThingHomeDeviceShare thingHomeDeviceShare = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        if (null == thingHomeDeviceShare) {
            return;
        }

        // The server call uses the user id at position now, and the callback looks that id up
        // again because a page-1 refresh or another delete may have changed the list before
        // success.
        final long userId = userInfoBeans.get(position).getId();
        thingHomeDeviceShare.disableDevShare(mDevId, userInfoBeans.get(position).getId(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!isViewAlive()) {
                    return;
                }
                mView.showToastView(errorMessage);
            }

            @Override
            public void onSuccess() {
                int index = -1;
                for (int i = 0; i < userInfoBeans.size(); i++) {
                    if (userId == userInfoBeans.get(i).getId()) {
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    return;
                }
                // The local list is changed even after destroy, so list and view only diverge when
                // there is no view left to update.
                userInfoBeans.remove(index);
                DeviceShareDataHelper.writeMatterAcl(mDevId);
                if (isViewAlive()) {
                    mView.removeItem(index);
                }
            }


        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        mView = null;
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(AddUserEventModel addUserEventModel) {
        if (!isViewAlive()) {
            return;
        }
        mView.reloadData();
    }

    public void refreshData(final int pageIndex) {

        if (null == mDeviceShareUseCase) {
            return;
        }
        // Page size is fixed at 20. For example, page 1 returning 20 users and page 2 returning 5
        // leaves 25 rows, while total reports whatever the server counted.
        mDeviceShareUseCase.getDevSharedUserList(mDevId, 1, pageIndex, PAGE_SIZE, new IThingResultCallback<SharedUserInfoListBean>() {
            @Override
            public void onSuccess(SharedUserInfoListBean result) {
                if (!isViewAlive()) {
                    return;
                }
                mView.stopRefresh();
                List<SharedUserInfoExtBean> shareUserInfoList = result.getList();
                mTotal = result.getTotal();

                StringAppendHelper.appendAndLog(new StringBuilder("page:").append(pageIndex).append(" total:")
                                .append(mTotal).append(" size:"),
                        shareUserInfoList == null ? 0 : shareUserInfoList.size(), "share_device");

                // Page 1 starts a new list, and later pages append to it; callers must request
                // pages in order to avoid duplicates or gaps.
                if (pageIndex == 1) {
                    userInfoBeans = new ArrayList<>();
                }

                if (null == shareUserInfoList || shareUserInfoList.isEmpty()) {
                    // An empty or null page still pushes the current list, so a page-1 result with
                    // no users clears the view.
                    mView.resetListView(userInfoBeans);
                    return;
                }

                userInfoBeans.addAll(shareUserInfoList);
                mView.resetListView(userInfoBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!isViewAlive()) {
                    return;
                }
                mView.showToastView(errorMessage);
                mView.stopRefresh();
            }
        });
    }

    public void onEvent(SharedRemoveEvent event) {
        // Only removals with removeType 1 apply to this list; any other type is ignored.
        if (event.removeType != 1) {
            return;
        }

        int foundIndex = -1;
        for (int i = 0; i < userInfoBeans.size(); i++) {
            SharedUserInfoExtBean bean = userInfoBeans.get(i);
            if (event.removeId == bean.getId()) {
                foundIndex = i;
                // Only the first user with a matching id is removed. foundIndex keeps its position
                // from before removal, which is the row the view must drop.
                userInfoBeans.remove(bean);
                break;
            }
        }
        //And it displays only when the item is found.
        if (foundIndex != -1 && isViewAlive()) {
            mView.removeItem(foundIndex);
        }
    }

    public void onEvent(SharedUpdateEvent event) {
        int foundIndex = -1;
        for (int i = 0; i < userInfoBeans.size(); i++) {
            SharedUserInfoExtBean bean = userInfoBeans.get(i);
            // The user is updated in place rather than replaced, so the view only needs to redraw
            // that single row.
            if (event.userId != bean.getId()) {
                continue;
            }
            foundIndex = i;
            bean.setShareMode(event.shareMode);
            bean.setEndTime(event.sharedEndTime);
            break;
        }
        if (foundIndex != -1 && isViewAlive()) {
            mView.notifyItem(foundIndex);
        }
    }
}
