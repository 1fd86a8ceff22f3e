/*
 * Manages the devices of the current home: it loads the home into homeBean, picks a list or grid
 * layout, deletes a batch of selected devices and groups, and saves a new order. Deletion is a
 * chain: deleteDevices keeps the given list in devices and handles only its head; each success
 * callback removes index 0 and calls deleteDevices again until the list is empty, which notifies
 * TuyaApiManager observers and reloads the home. A failure anywhere stops the chain with the
 * remaining items still in devices.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.ArrayList;
import java.util.List;

/*
 *  @desc 设备管理VM
 */
public class DeviceManagerViewModel extends BaseViewModel {

    public MutableLiveData<HomeBean> homeBean = new MutableLiveData<>();
    /**
     * Set to true or false once per sortDevices call.
     */
    public MutableLiveData<Boolean> sortResult = new MutableLiveData<>();
    /**
     * Working queue for deleteDevices; it is the caller's own list, so the caller sees it emptied
     * item by item.
     */
    public List<BaseDeviceBean> devices;

    public DeviceManagerViewModel(@NonNull Application application) {
        super(application);
        loadHomeDetail();
    }

    public void loadHomeDetail() {
        // Every branch below ends with hideLoading, the error path included.
        showLoading();
        Long homeId = getHomeId();
        if (homeId == 0) {
            emptyData();
            hideLoading();
            return;
        }
        TuyaHomeSdk.newHomeInstance(homeId)
                .getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        hideLoading();
                        // An empty home still publishes the bean after emptyData.
                        if (bean.getDeviceList().size() == 0 && bean.getSharedDeviceList().size() == 0) {
                            emptyData();
                        }
                        homeBean.setValue(bean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        emptyData();
                        hideLoading();
                    }
                });
    }

    public MutableLiveData<HomeBean> getHomeBean() {
        return homeBean;
    }

    public RecyclerView.LayoutManager createLayoutManager(Activity activity) {
        // Display type 0 gives a single-column list; any other value gives a two-column grid.
        if (getDisplayType() == 0) {
            return new LinearLayoutManager(activity);
        } else {
            return new GridLayoutManager(activity, 2);
        }
    }

    public MutableLiveData<Boolean> getSortResult() {
        return sortResult;
    }

    public final void removeDevice2(String devId) {
        showLoading();
        // Loading is shown per device, because the success path hides it before the next step.
        TuyaHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                // Assumes the removed device is the head of devices, as deleteDevices guarantees.
                devices.remove(0);
                if (devices.size() == 0) {
                    TuyaApiManager.getInstance().notifyObservers();
                    // Once the queue is empty, observers are notified before the reload starts.
                    loadHomeDetail();
                } else {
                    //延迟0.5s,循环调用删除剩余的设备
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteDevices(devices);
                        }
                    },500);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Stops the chain: no retry, no reload, and the remaining items stay in devices.
                hideLoading();
                LogUtils.e(("onResponseException" + errorMsg));
            }
        });
    }

    public void deleteDevices(List<BaseDeviceBean> devices) {
        this.devices = devices;
        // An empty list ends the chain, and an empty selection takes the same path: observers are
        // notified and the home is reloaded.
        if(devices.size() == 0){
            TuyaApiManager.getInstance().notifyObservers();
            loadHomeDetail();
            return;
        }
        BaseDeviceBean device = devices.get(0);
        // Dispatch by the head item: a checked shared item goes to removeSharerRes by section
        // index, any other checked item is dismissed as a group, and an unchecked item is removed
        // as a shared or own device. For example [group A, device B] dismisses A, re-enters with
        // [B], removes B, then reloads.
        if (device.isChecked()) {
            if (device.isShare) {
                new SocketBusiness().removeSharerRes(device.getSectionIndex(), new Business.ResultListener<Object>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Object o, String s) {
                        hideLoading();
                        // A failure hides loading and shows the server message; the chain stops
                        // here.
                        showToast(bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Object o, String s) {
                        DeviceManagerViewModel.this.devices.remove(0);
                        if (DeviceManagerViewModel.this.devices.size() == 0) {
                            TuyaApiManager.getInstance().notifyObservers();
                            loadHomeDetail();
                        } else {
                            deleteDevices(DeviceManagerViewModel.this.devices);
                        }
                    }

                });
            } else {
                dismissGroup2(device.getSectionIndex());
            }
        } else {
            if (device.getIsShare()) {
                removeSharedDevice(device.getDevId());
            } else {
                removeDevice2(device.getDevId());
            }
        }
    }

    /**
     * Does not show loading itself; unlike own-device removal, which waits 500 ms, this path
     * re-enters deleteDevices at once.
     */
    public final void dismissGroup2(long groupId) {
        TuyaHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                devices.remove(0);
                if (devices.size() == 0) {
                    TuyaApiManager.getInstance().notifyObservers();
                    loadHomeDetail();
                } else {
                    deleteDevices(devices);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Errors are only logged and the chain stops.
                LogUtils.e(("onResponseException" + errorMsg));
            }
        });
    }

    public final void removeSharedDevice(String devId) {
        showLoading();
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId, new IResultCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                devices.remove(0);
                if (devices.size() == 0) {
                    TuyaApiManager.getInstance().notifyObservers();
                    loadHomeDetail();
                } else {
                    deleteDevices(devices);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                LogUtils.e(("onResponseException" + errorMsg));
            }
        });
    }

    public void sortDevices(List<BaseDeviceBean> devices) {
        showLoading();
        // Entries keep the order of the given list, which is the order passed to sortDevInHome;
        // checked items are sent as groups and others as devices, both keyed by getDevId.
        List<DeviceAndGroupInHomeBean> beans = new ArrayList<>();
        for (BaseDeviceBean device : devices) {
            DeviceAndGroupInHomeBean deviceBean = new DeviceAndGroupInHomeBean();
            deviceBean.setBizId(device.getDevId());
            BizParentTypeEnum typeEnum = device.isChecked() ? BizParentTypeEnum.GROUP : BizParentTypeEnum.DEVICE;
            deviceBean.setBizType(typeEnum.getType());
            beans.add(deviceBean);
        }

        Long homeId = getHomeId();
        // The list is built before this check; with no home, sortResult gets false and nothing is
        // sent.
        if (homeId == 0) {
            hideLoading();
            LogUtils.e("homeId can't be 0");
            sortResult.setValue(false);
            return;
        }
        TuyaHomeSdk.newHomeInstance(homeId).sortDevInHome(String.valueOf(getHomeId()), beans, new IResultCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                showToast(getString(R.string.success));
                sortResult.setValue(true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                LogUtils.e(("onResponseException" + errorMsg));
                sortResult.setValue(false);
            }
        });
    }
}
