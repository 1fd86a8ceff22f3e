/*
 * Loads paged follow and fans lists and toggles whether the user follows someone. `followUser`
 * picks the cancel or follow request from the bean's current follow flag. On success it publishes
 * the list position through `followLiveData`, so the UI can update that row. `getFollowOrFansData`
 * merges pages into `liveData` and sets the empty or has-data state from the merged result.
 * `resetNewFansAccount` sends its request and only logs the outcome.
 */
package com.solvivik.smart.post.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.qiniu.android.utils.LogUtil;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.FollowFansBean;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowFansModel extends BaseViewModel {
    private static final String TAG = "FollowFansModel";
    /**
     * Sent as-is, and never advanced here; the caller sets it through `setPageNum`.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private MutableLiveData<List<FollowFansBean>> liveData = new MutableLiveData<>();
    /**
     * Carries the adapter position of the user whose follow state just changed, not the new state.
     */
    private MutableLiveData<Integer> followLiveData = new MutableLiveData<>();

    public FollowFansModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Both `followUuid` and `fansUuid` get the target's uuid. A null avatar is replaced by a fixed
     * string, so that key never holds null. `params` is used only by the follow request; the
     * cancel request takes the uuid alone.
     */
    public void followUser(FollowFansBean userBean, int position, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("followUuid", userBean.getUuid());
        params.put("fansUuid", userBean.getUuid());
        params.put("followUserAvatars",
                userBean.getUserAvatars() == null ? "xxx" : userBean.getUserAvatars());
        params.put("followUserNickname", userBean.getUserNickname());
        // A true follow flag means the user is already followed, so this branch unfollows.
        if (userBean.getFollow()) {
            RetrofitUtil.createService(PostApi.class)
                    .cancelFollowUser(userBean.getUuid())
                    .enqueue(new BaseRequestListener<String>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            showToast(errorMessage);
                        }

                        @Override
                        public void onResult(String result) {
                            // The bean's follow flag is not changed here, so the observer must
                            // flip it for this position.
                            followLiveData.setValue(position);
                        }
                    });
        } else {
            RetrofitUtil.createService(PostApi.class)
                    .followUser(params)
                    .enqueue(new BaseRequestListener<String>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            showToast(errorMessage);
                        }

                        @Override
                        public void onResult(String result) {
                            followLiveData.setValue(position);
                        }
                    });
        }
    }

    public MutableLiveData<Integer> getFollowLiveData() {
        return followLiveData;
    }

    /**
     * `type` selects the list the server returns. A refresh replaces `liveData`, and any other
     * call appends to the list already held.
     */
    public void getFollowOrFansData(boolean isRefresh, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("type", type);

        RetrofitUtil.createService(PostApi.class).
                getFollowsOrFansListArray(params)
                .enqueue(new BaseRequestListener<List<FollowFansBean>>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Only the error path hides loading; the success path leaves that to the
                        // caller.
                        LogUtil.i("error : " + errorCode + ",msg  :" + errorMessage);
                        hideLoading();
                        if (liveData.getValue() == null || liveData.getValue().size() == 0) {
                            emptyData();
                        }
                    }

                    @Override
                    public void onResult(List<FollowFansBean> data) {
                        if (data == null || data.size() == 0) {
                            emptyData();
                        } else {
                            hasData();
                        }
                        if (isRefresh) {
                            liveData.setValue(data);
                        } else {
                            List<FollowFansBean> topicBeanList = liveData.getValue();
                            if (topicBeanList == null) {
                                liveData.setValue(data);
                            } else if (data != null) {
                                // Adds to the same list instance and sets it again so observers
                                // fire.
                                topicBeanList.addAll(data);
                                liveData.setValue(topicBeanList);
                            }
                        }
                        // This check on the merged list overrides the per-page check above, so an
                        // empty later page still shows data already loaded.
                        if (liveData.getValue() == null || liveData.getValue().size() == 0) {
                            emptyData();
                        } else {
                            hasData();
                        }
                    }
                });
    }

    public MutableLiveData<List<FollowFansBean>> getLiveData() {
        return liveData;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void resetNewFansAccount() {
        RetrofitUtil.createService(PostApi.class)
                .resetNewFansAccount()
                .enqueue(new BaseRequestListener<Object>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showToast(errorMessage);
                    }

                    @Override
                    public void onResult(Object result) {
                        // The result is only logged, and nothing is published to observers.
                        LgUtil.logInfo(TAG + " resetNewFansAccount  onResult   result=" + result);
                    }
                });
    }

    /**
     * Replacing the LiveData object stops notifications to anything still observing the old one.
     */
    public void setFollowLiveData(MutableLiveData<Integer> followLiveData) {
        this.followLiveData = followLiveData;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
