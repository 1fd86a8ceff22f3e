/*
 * Manages the accounts one device is shared with: listing them, adding one and removing one. The
 * useSocket flag picks the backend for each request. The socket branch sends SocketBusiness calls
 * keyed by the numeric deviceId, and the other branch uses the Tuya device share API keyed by
 * getDevId() and getHomeId(). Results reach the UI through two LiveData fields: shareUsers holds
 * the current member list and addResult signals a finished add. Every request reads deviceId,
 * countryCode and useSocket when it is made, so the setters must run before the first load, add or
 * remove.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceShareViewModel extends BaseViewModel {

    /**
     * After any loadShareUsers call completes, this holds a list, never null: failures, parse
     * errors and empty responses all publish an empty list.
     */
    public MutableLiveData<List<SharedUserInfoBean>> shareUsers = new MutableLiveData<>();

    /**
     * Only ever set to true, and only after a successful add in either backend; a failed add shows
     * a toast and leaves this untouched.
     */
    public MutableLiveData<Boolean> addResult = new MutableLiveData<>();
    /**
     * Sent together with the account in both add branches, so an account is looked up as this code
     * plus the entered number or name.
     */
    public String countryCode = "86";
    /**
     * Read only by the socket branches; the Tuya branches identify the device with getDevId()
     * instead.
     */
    public long deviceId;
    // When set, sharing goes through SocketBusiness instead of the Tuya device share API
    public boolean useSocket;

    /**
     * The member is identified by bean.getMemeberId() in both backends. On success the whole list
     * is fetched again rather than the bean being removed locally, so shareUsers always mirrors
     * the server. On failure a toast is shown and shareUsers keeps its old value.
     */
    public void removeShareUser(SharedUserInfoBean bean) {
        showLoading();
        if (useSocket) {
            SocketBusiness socketBusiness = new SocketBusiness();
            socketBusiness.removeDeviceGroup(deviceId, bean.getMemeberId(), new Business.ResultListener<Object>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                    hideLoading();
                    showToast(businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                    hideLoading();
                    loadShareUsers();
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().disableDevShare(getDevId(), bean.getMemeberId(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    hideLoading();
                    LogUtils.e("onResponseException" + error);
                    showToast(error);
                }

                @Override
                public void onSuccess() {
                    hideLoading();
                    loadShareUsers();
                }
            });
        }

    }

    public void addShareUser(String account) {
        // A null or empty account returns before showLoading(), so no loading indicator is left
        // showing.
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.please_input_account));
            return;
        }
        showLoading();
        // Holds a one-element device id list that the Tuya branch passes to addShareWithHomeId;
        // the socket branch sends deviceId directly.
        ShareIdBean shareIdBean = new ShareIdBean();
        // The double-brace initializer creates an anonymous ArrayList subclass whose only element
        // is getDevId().
        shareIdBean.setDevIds(new ArrayList<String>() {{
            add(getDevId());
        }});
        if (useSocket) {
            SocketBusiness socketBusiness = new SocketBusiness();
            socketBusiness.addGroupAccount(getHomeId(), deviceId, account, countryCode, new Business.ResultListener<Object>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                    hideLoading();
                    showToast(businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                    hideLoading();
                    // A successful add does not reload shareUsers; whoever observes addResult
                    // decides what happens next.
                    addResult.setValue(true);
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(getHomeId(),
                    countryCode, account, shareIdBean.getDevIds(),
                    new ITuyaResultCallback<SharedUserInfoBean>() {
                        @Override
                        public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                            hideLoading();
                            addResult.setValue(true);
                        }

                        @Override
                        public void onError(String code, String error) {
                            hideLoading();
                            showToast(error);
                            LogUtils.e("onResponseException" + error);
                        }
                    });
        }

    }

    public MutableLiveData<List<SharedUserInfoBean>> getShareUsers() {
        return shareUsers;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public DeviceShareViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getAddResult() {
        return addResult;
    }

    public boolean isUseSocket() {
        return useSocket;
    }

    /**
     * Both branches publish to shareUsers on every outcome, and they call hasData() only when at
     * least one member was found. The socket branch builds the beans itself from a JSON reply, and
     * the Tuya branch passes the SDK list through unchanged.
     */
    public void loadShareUsers() {
        showLoading();

        if (useSocket) {
            SocketBusiness socketBusiness = new SocketBusiness();
            socketBusiness.getDeviceGroupMembers(deviceId, new Business.ResultListener<Object>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                    // A failure also clears the list to empty, so stale members are not shown
                    // after a failed reload.
                    showToast(businessResponse.errorMsg);
                    hideLoading();
                    shareUsers.setValue(Collections.emptyList());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                    LgUtil.logDebug(businessResponse.getResult());
                    hideLoading();

                    try {
                        // The result must be a JSON array of member objects, mapped as headPic to
                        // iconUrl, username, mobile, id to memeberId and name to remarkName. For
                        // example,
                        // [{"id":5,"name":"Tom","username":"t","mobile":"1","headPic":"p"}] yields
                        // one bean with memeberId 5 and remark name "Tom".
                        JSONArray jsonArray = new JSONArray(businessResponse.getResult());
                        if (jsonArray.length() > 0) {
                            List<SharedUserInfoBean> beans = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SharedUserInfoBean sharedUserInfoBean = new SharedUserInfoBean();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                sharedUserInfoBean.setIconUrl(jsonObject.getString("headPic"));
                                sharedUserInfoBean.setUserName(jsonObject.getString("username"));
                                sharedUserInfoBean.setMobile(jsonObject.getString("mobile"));
                                sharedUserInfoBean.setMemeberId(jsonObject.getLong("id"));
                                sharedUserInfoBean.setRemarkName(jsonObject.getString("name"));
                                beans.add(sharedUserInfoBean);
                            }
                            hasData();
                            shareUsers.setValue(beans);
                        } else {
                            shareUsers.setValue(Collections.emptyList());
                        }
                    } catch (Exception e) {
                        // JSONObject.getString throws when a key is absent, so one member missing
                        // a field discards every bean built so far and publishes an empty list.
                        e.printStackTrace();
                        shareUsers.setValue(Collections.emptyList());
                    }

                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(getDevId(), new ITuyaResultCallback<List<SharedUserInfoBean>>() {
                @Override
                public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                    // A null list and an empty list are handled alike, as no members.
                    if (sharedUserInfoBeans == null || sharedUserInfoBeans.size() == 0) {
                        shareUsers.setValue(Collections.emptyList());
                    } else {
                        hasData();
                        shareUsers.setValue(sharedUserInfoBeans);
                    }

                    hideLoading();
                }

                @Override
                public void onError(String code, String error) {
                    LogUtils.e("onResponseException" + error);

                    hideLoading();
                    shareUsers.setValue(Collections.emptyList());
                }
            });
        }

    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setUseSocket(boolean useSocket) {
        this.useSocket = useSocket;
    }

    /**
     * The bean's remark name is wrapped in double quotes before it is put into the
     * sure_delete_share format string. Confirming calls removeShareUser, which reloads the list
     * afterwards, and cancelling does nothing.
     */
    public void showRemoveConfirm(AppCompatActivity activity, SharedUserInfoBean bean) {
        DialogUtil.showConfirmDialog(activity, activity.getResources().getString(R.string.tip),
                String.format(activity.getResources().getString(R.string.sure_delete_share), "\"" + bean.getRemarkName() + "\""), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        removeShareUser(bean);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
}
