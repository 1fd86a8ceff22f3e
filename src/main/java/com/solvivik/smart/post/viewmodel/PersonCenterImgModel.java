/*
 * Pages one user's posts of a given media type into a single growing list for display. Each query
 * either restarts from page 1 or fetches the page held in pageNum, appends the result and then
 * sets the empty or has-data state from the combined list. pageNum is never advanced here, so the
 * caller must call setPageNum before asking for the next page.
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

public class PersonCenterImgModel extends BaseViewModel {
    private int pageSize = 10;
    /**
     * Used only for load-more requests, since a refresh always asks for page 1.
     */
    private int pageNum = 1;

    private int mediaType;
    private MutableLiveData<List<PostBean>> postLiveData = new MutableLiveData<>();

    public PersonCenterImgModel(@NonNull Application application) {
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
     * The request uses the mediaType argument, not the field set by setMediaType. A refresh
     * replaces the list, while a load-more appends to it in place.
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
                        // This state is only provisional, because it is decided again below from
                        // the whole list. For example, a load-more that returns 0 posts while 20
                        // are shown first calls emptyData and then hasData.
                        if (postBeans.size() == 0) {
                            emptyData();
                        } else {
                            hasData();
                        }
                        if (isRefresh) {
                            postLiveData.setValue(postBeans);
                        } else {
                            // Appends to the list instance the LiveData already holds and sets
                            // that same reference again, so observers are notified even though the
                            // object has not changed.
                            List<PostBean> postBeanList = postLiveData.getValue();
                            if (postBeanList == null) {
                                postLiveData.setValue(postBeans);
                            } else {
                                postBeanList.addAll(postBeans);
                                postLiveData.setValue(postBeanList);
                            }
                        }
                        // The final state follows the accumulated list, so an empty later page
                        // does not blank a screen that already has posts.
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
