/*
 * Handles shares this account has received: the list of sharers, one sharer's details, a new
 * remark name for a sharer, and removing everything one sharer has shared. The list and the
 * details come from the Tuya device share API into receivedShareUsers and receivedUserDetail.
 * Renaming goes through SocketBusiness and publishes to remarkName. loadReceivedUserDetail records
 * memberId, and showRenameDialog later sends the new name for that member, so the details must be
 * loaded before renaming.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;

import java.util.List;

public class MyReceiveShareViewModel extends BaseViewModel {

    public MutableLiveData<List<SharedUserInfoBean>> receivedShareUsers = new MutableLiveData<>();
    /**
     * Set only by loadReceivedUserDetail and read by the rename request; until then it stays 0.
     */
    public long memberId;
    /**
     * Changes only after a successful rename; receivedUserDetail is not updated with the new name.
     */
    public MutableLiveData<String> remarkName = new MutableLiveData<>();

    public MutableLiveData<ShareReceivedUserDetailBean> receivedUserDetail = new MutableLiveData<>();

    public MyReceiveShareViewModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<List<SharedUserInfoBean>> getReceivedShareUsers() {
        return receivedShareUsers;
    }

    /**
     * On an empty or null list, and on an error, only emptyData() is called, so receivedShareUsers
     * keeps whatever list it held before.
     */
    public void loadReceivedShareUsers() {
        showLoading();
        TuyaHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                hideLoading();
                if (sharedUserInfoBeans != null && sharedUserInfoBeans.size() != 0) {
                    hasData();
                    receivedShareUsers.setValue(sharedUserInfoBeans);
                } else {
                    emptyData();
                }
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                LogUtils.e("onResponseException" + error);
                emptyData();
            }
        });
    }

    public void loadReceivedUserDetail(long memeberId) {
        // memberId is stored before the request, so it holds the new id even if the request fails.
        memberId = memeberId;
        showLoading();
        TuyaHomeSdk.getDeviceShareInstance().getReceivedShareInfo(memeberId, new ITuyaResultCallback<ShareReceivedUserDetailBean>() {
            @Override
            public void onSuccess(ShareReceivedUserDetailBean shareReceivedUserDetailBean) {
                receivedUserDetail.setValue(shareReceivedUserDetailBean);

                hideLoading();
            }

            @Override
            public void onError(String code, String error) {
                // On error only a log line is written, and receivedUserDetail keeps its previous
                // value.
                LogUtils.e("onResponseException" + error);
                hideLoading();
            }
        });
    }

    public void showRenameDialog(AppCompatActivity activity) {
        // The input is prefilled from the loaded details, or with an empty string when none have
        // loaded yet.
        String remarkName = receivedUserDetail.getValue() == null ? "" : receivedUserDetail.getValue().getRemarkName();
        DialogUtil.showInputDialog(activity, getString(R.string.rename), getString(R.string.remark), remarkName, new OnInputConfirmListener() {
            @Override
            public void onConfirm(String text) {
                if (TextUtils.isEmpty(text)) {
                    showToast(getString(R.string.cannot_input_empty_string));
                    return;
                }

                SocketBusiness socketBusiness = new SocketBusiness();
                // The new name is sent for memberId, the member whose details were loaded last.
                socketBusiness.updateSharerName(memberId, text, new Business.ResultListener<Object>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                        showToast(businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                        MyReceiveShareViewModel.this.remarkName.setValue(text);
                    }
                });


            }
        });

    }

    public MutableLiveData<String> getRemarkName2() {
        return remarkName;
    }

    public MutableLiveData<ShareReceivedUserDetailBean> getReceivedUserDetail() {
        return receivedUserDetail;
    }

    public void showDeleteConfirm(AppCompatActivity activity, SharedUserInfoBean bean) {

        // The quoted remark name, a "? " and the user_share_deivces_all_delete_tips text are
        // joined into one argument for the sure_delete_place format string.
        DialogUtil.showConfirmDialog(activity, activity.getResources().getString(R.string.tip),
                String.format(activity.getResources().getString(R.string.sure_delete_place), "\"" + bean.getRemarkName() + "\"? " + activity.getResources().getString(R.string.user_share_deivces_all_delete_tips)), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        removeReceivedShare(bean.getMemeberId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * No loading indicator is shown here. On success the received list is reloaded, which shows
     * its own loading state, and TuyaApiManager observers are notified; on error a log line is
     * written and the error is shown as a toast.
     */
    public final void removeReceivedShare(long memeberId) {
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedUserShare(memeberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
                showToast(error);
            }

            @Override
            public void onSuccess() {
                loadReceivedShareUsers();
                TuyaApiManager.getInstance().notifyObservers();
            }
        });
    }
}
