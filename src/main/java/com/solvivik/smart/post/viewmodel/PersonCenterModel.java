/*
 * Backs a user's profile page. It loads the profile and its counts, follows or unfollows the user
 * after a confirmation step, pages the user's posts, and keeps the profile's fragments. Each
 * request publishes to its own LiveData, and the follow LiveData carries the new follow state.
 * cancelFollow is the entry point that wraps followUser with a confirmation dialog when the user
 * is already followed.
 */
package com.solvivik.smart.post.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.PersonCenterBean;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.bean.UserHomeNumBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonCenterModel extends BaseViewModel {
    /**
     * Only grows through addFragment and is never cleared here, so adding again on recreation
     * would add duplicates.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the follow state after the last successful call: true after a follow, false after an
     * unfollow.
     */
    private MutableLiveData<Boolean> followLiveData = new MutableLiveData<>();
    private MutableLiveData<PersonCenterBean> personCenterBean = new MutableLiveData<>();
    private MutableLiveData<UserHomeNumBean> userHomeNumBean = new MutableLiveData<>();
    private MutableLiveData<List<PostBean>> personalTopicLiveData = new MutableLiveData<>();

    public PersonCenterModel(@NonNull Application application) {
        super(application);
    }

    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    /**
     * Unfollowing needs confirmation, while following goes ahead immediately. In both cases the
     * bean's current follow flag is passed on, so followUser takes the opposite action.
     */
    public void cancelFollow(Activity activity, PersonCenterBean personCenterBean) {
        if (personCenterBean.getFollow()) {
            DialogUtil.showConfirmDialogCustomButtons(activity, "", getString(R.string.kd_post_detail_unfollow_tips), getString(R.string.xpopup_cancel), getString(R.string.xpopup_ok), new DialogOnListener() {
                @Override
                public void onConfirm() {
                    followUser(personCenterBean.getFollow(), personCenterBean.getUserAvatars(), personCenterBean.getUserNickname(), personCenterBean.getToUuid());

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            followUser(personCenterBean.getFollow(), personCenterBean.getUserAvatars(), personCenterBean.getUserNickname(), personCenterBean.getToUuid());
        }
    }

    /**
     * isFollow is the current state. true sends an unfollow with only the uuid, and false sends
     * the map with avatar, nickname and uuid.
     */
    public void followUser(boolean isFollow, String avatar, String nickName, String uuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("followUserAvatars", avatar);
        // An empty or null nickname is replaced by the fixed value from getNickName, so the
        // nickname key is never empty.
        map.put("followUserNickname", getNickName(nickName));
        map.put("followUuid", uuid);
        if (isFollow) {
            RetrofitUtil.createService(PostApi.class)
                    .cancelFollowUser(uuid)
                    .enqueue(new BaseRequestListener<String>() {
                        @Override
                        public void onResult(String s) {
                            followLiveData.setValue(false);
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            // On failure only a toast is shown and followLiveData is not changed.
                            showToast(message);
                        }
                    });

        } else {
            RetrofitUtil.createService(PostApi.class)
                    .followUser(map)
                    .enqueue(new BaseRequestListener<String>() {
                        @Override
                        public void onError(String errorCode, String message) {
                            showToast(message);
                        }

                        @Override
                        public void onResult(String s) {
                            followLiveData.setValue(true);
                        }
                    });
        }

    }

    public MutableLiveData<Boolean> getFollowLiveData() {
        return followLiveData;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Failures are ignored, so userHomeNumBean keeps whatever value it had before.
     */
    public void getHomePageDataByUuid(String uuid) {
        RetrofitUtil.createService(PostApi.class)
                .getHomePageDataByUuid(uuid)
                .enqueue(new BaseRequestListener<UserHomeNumBean>() {
                    @Override
                    public void onResult(UserHomeNumBean userHomeNumBean) {
                        // The parameter has the same name as the field, so the outer instance is
                        // named explicitly to reach the LiveData.
                        PersonCenterModel.this.userHomeNumBean.setValue(userHomeNumBean);
                    }

                    @Override
                    public void onError(String errorCode, String message) {

                    }
                });
    }

    /**
     * Treats both null and "" as empty, for example null becomes "XXX" and "Ann" stays "Ann".
     */
    public String getNickName(String nickName) {
        return TextUtils.isEmpty(nickName) ? "XXX" : nickName;
    }

    public MutableLiveData<PersonCenterBean> getPersonCenterBean() {
        return personCenterBean;
    }

    public MutableLiveData<List<PostBean>> getPersonalTopicLiveData() {
        return personalTopicLiveData;
    }

    /**
     * On success it first updates the cached current user when the profile is the user's own,
     * and then publishes the profile. On failure it only shows a toast, so personCenterBean keeps
     * its old value.
     */
    public void getUserCenter(String toUuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("toUuid", toUuid);

        RetrofitUtil.createService(PostApi.class)
                .getUserCenter(map)
                .enqueue(new BaseRequestListener<PersonCenterBean>() {
                    @Override
                    public void onResult(PersonCenterBean personCenterBean) {
                        // On the user's own profile, the stored user info takes the fetched avatar
                        // and nickname and is saved. Another user's profile, or no stored user
                        // info, skips this step.
                        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
                        if (userInfo != null && personCenterBean.getMy()) {
                            userInfo.setAvatar(personCenterBean.getUserAvatars());
                            userInfo.setNickname(personCenterBean.getUserNickname());
                            UserInfoManager.getInstance().saveUserInfo(userInfo);
                        }
                        PersonCenterModel.this.personCenterBean.setValue(personCenterBean);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showToast(message);
                    }
                });
    }

    public MutableLiveData<UserHomeNumBean> getUserHomeNumBean() {
        return userHomeNumBean;
    }

    /**
     * Uses a fixed media type of 3 and a page size of 10. Each page replaces the list rather than
     * being appended, so the caller must merge pages itself.
     */
    public void queryPersonalTopic(int pageNum, String userUuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("mediaType", 3);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("userId", userUuid);
        RetrofitUtil.createService(PostApi.class)
                .queryPersonalTopic(map)
                .enqueue(new BaseRequestListener<List<PostBean>>() {
                    @Override
                    public void onResult(List<PostBean> postBeans) {
                        hideLoading();
                        personalTopicLiveData.setValue(postBeans);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // The empty list published on failure is immutable, so observers must not
                        // add to it.
                        personalTopicLiveData.setValue(Collections.emptyList());
                        hideLoading();

                    }
                });

    }
}
