/*
 * Loads a user's posts of one media type page by page into one list that is shown on the profile.
 * A refresh always starts again at page 1, while a load-more uses the page stored in pageNum and
 * adds the results to the list already held. The caller must advance pageNum with setPageNum,
 * because nothing in this class changes it.
 */
package com.solvivik.smart.post.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonCenterVideoModel extends BaseViewModel {

    private int pageSize = 10;
    /**
     * Starts at 1 and is read only when isRefresh is false.
     */
    private int pageNum = 1;
    private MutableLiveData<List<PostBean>> postLiveData = new MutableLiveData<>();

    private int mediaType;

    public PersonCenterVideoModel(@NonNull Application application) {
        super(application);
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public MutableLiveData<List<PostBean>> getPostLiveData() {
        return postLiveData;
    }

    /**
     * The mediaType argument goes into the request, and the field is not read. On success,
     * isRefresh decides whether the list is replaced or extended.
     */
    public void queryPersonalTopic(boolean isRefresh, String userUuid, int mediaType) {
        Map<String, Object> map = new HashMap<>();
        map.put("mediaType", mediaType);
        map.put("pageNum", isRefresh ? 1 : pageNum);
        map.put("pageSize", pageSize);
        map.put("userId", userUuid);
        RetrofitUtil.createService(PostApi.class)
                .queryPersonalTopic(map)
                .enqueue(new BaseRequestListener<List<PostBean>>() {
                    @Override
                    public void onResult(List<PostBean> postBeans) {
                        hideLoading();
                        // The state set here depends only on the new page. The check after the
                        // merge sets the final state.
                        if (postBeans.size() == 0) {
                            emptyData();
                        } else {
                            hasData();
                        }
                        if (isRefresh) {
                            postLiveData.setValue(postBeans);
                        } else {
                            // When nothing has been published yet, the new page becomes the list.
                            // Otherwise it is added to the existing instance, and that same
                            // reference is set again to notify observers.
                            List<PostBean> postBeanList = postLiveData.getValue();
                            if (postBeanList == null) {
                                postLiveData.setValue(postBeans);
                            } else {
                                postBeanList.addAll(postBeans);
                                postLiveData.setValue(postBeanList);
                            }
                        }
                        // The final state follows the merged list. For example, 10 posts already
                        // shown plus an empty page gives hasData.
                        if (postLiveData.getValue() == null || postLiveData.getValue().size() == 0) {
                            emptyData();
                        } else {
                            hasData();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // A failed refresh clears the list to an empty mutable list, while a failed
                        // load-more keeps the posts already shown.
                        if (isRefresh) {
                            postLiveData.setValue(new ArrayList<>());
                        }
                        hideLoading();
                    }
                });
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
