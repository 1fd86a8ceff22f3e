/*
 * The Me tab's view model (written from UserFragment, its one caller): the user's forum counts,
 * unread messages, user info and shop points as LiveData, the menu rows and where each opens.
 */
package com.solvivik.smart.user.fragment.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseItemBean;
import com.solvivik.smart.bean.UserHomeNumBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

public class UserViewModel extends BaseViewModel {
    private final MutableLiveData<UserHomeNumBean> userHomeNumBean = new MutableLiveData<>();
    private final MutableLiveData<String> unreadLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> pointLiveData = new MutableLiveData<>();

    public UserViewModel(@NonNull Application application) {
        super(application);
    }

    public void initModule(Activity activity) {
        LgUtil.logVerbose("Me tab of " + activity);
    }

    public MutableLiveData<UserHomeNumBean> getUserHomeNumBean() {
        return userHomeNumBean;
    }

    public MutableLiveData<String> getUnreadLiveData() {
        return unreadLiveData;
    }

    public MutableLiveData<UserInfoBean> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public MutableLiveData<String> getPointLiveData() {
        return pointLiveData;
    }

    public long getCurrentHomeId() {
        return getHomeId();
    }

    /** The shop's points need its open API's token; the shop sign-in stand-in gives none, so the points stay unset. */
    public void fetchYzAccessToken(String yzAccountId) {
        LgUtil.logDebug("no shop token for account " + yzAccountId);
    }

    public void fetchYzUserPoints(String yzToken, String yzAccountId) {
        LgUtil.logDebug("no shop points for account " + yzAccountId);
    }

    public void fetchHomePageNum(String uid) {
        RetrofitUtil.createService(PostApi.class).getHomePageDataByUuid(uid).enqueue(new BaseRequestListener<UserHomeNumBean>() {
            @Override
            public void onResult(UserHomeNumBean bean) {
                userHomeNumBean.setValue(bean);
            }

            @Override
            public void onError(String errorCode, String message) {
                LgUtil.logDebug(message);
            }
        });
    }

    public void fetchUnreadMessages() {
        RetrofitUtil.getApiService().getUnreadMessages().enqueue(new BaseRequestListener<String>() {
            @Override
            public void onResult(String count) {
                unreadLiveData.setValue(count);
            }

            @Override
            public void onError(String errorCode, String message) {
                LgUtil.logDebug(message);
            }
        });
    }

    /** A user whose info changed on the server is saved again and the page reloads it. */
    public void fetchUserInfo(String userId) {
        RetrofitUtil.getApiService().getUserInfo(userId).enqueue(new BaseRequestListener<UserInfoBean>() {
            @Override
            public void onResult(UserInfoBean user) {
                UserInfoManager.getInstance().saveUserInfo(user);
                userInfoLiveData.setValue(user);
            }

            @Override
            public void onError(String errorCode, String message) {
                LgUtil.logDebug(message);
            }
        });
    }

    /**
     * The rows under the header, each a route of the user group: settings ("/user/setting") and the
     * service center ("/user/service_center", which counts its visits as a "Me" event).
     */
    public List<BaseItemBean> getMenuItems() {
        List<BaseItemBean> items = new ArrayList<>();
        BaseItemBean setting = new BaseItemBean();
        setting.setTitle("setting");
        setting.setLeftRes(R.drawable.icon_user_setting);
        setting.setMarginTop(10);
        items.add(setting);
        BaseItemBean serviceCenter = new BaseItemBean();
        serviceCenter.setTitle("service_center");
        serviceCenter.setLeftRes(R.drawable.icon_user_service);
        serviceCenter.setMarginTop(10);
        items.add(serviceCenter);
        // The browsing history reports its events under the Me page ("Me", "browse_history").
        BaseItemBean browseRecords = new BaseItemBean();
        browseRecords.setTitle("browse_records");
        browseRecords.setLeftRes(R.drawable.icon_user_browse_records);
        browseRecords.setMarginTop(10);
        items.add(browseRecords);
        return items;
    }

    public void onMenuItemClick(Activity activity, BaseItemBean item) {
        if ("setting".equals(item.getTitle())) {
            ARouter.getInstance().build("/user/setting").navigation(activity);
        } else if ("service_center".equals(item.getTitle())) {
            ARouter.getInstance().build("/user/service_center").navigation(activity);
        } else if ("browse_records".equals(item.getTitle())) {
            ARouter.getInstance().build("/user/footprint").navigation(activity);
        }
    }
}
