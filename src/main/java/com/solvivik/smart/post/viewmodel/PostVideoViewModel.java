/*
 * Loads the video post feed page by page through PostApi.getPosts, with queryType fixed at 4 and
 * an empty subject. It publishes the accumulated list in postVideoLiveData and signals emptyData
 * or hasData after each reply. It keeps its own pageNum and pageSize, separate from the ones
 * PostViewModel holds, and its paging counter moves forward on every call.
 */
package com.solvivik.smart.post.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PostVideoViewModel extends PostViewModel {

    private final int pageSize=10;
    private int pageNum=1;
    private MutableLiveData<List<PostBean>> postVideoLiveData=new MutableLiveData<>();

    public PostVideoViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    public void getPostVideo(boolean isRefresh, String cacheKeyword){

        // A refresh restarts paging from the first page
        if (isRefresh) {
            // A refresh restarts the counter, and the request below also sends 1 in that case.
            pageNum = 1;
        }
        Map<String,Object> map=new HashMap<>();
        map.put("country", getCountry());
        map.put("pageNum",isRefresh?1:pageNum);
        map.put("pageSize",pageSize);
        map.put("queryType", 4);
        map.put("searchText", cacheKeyword);
        map.put("subject", "");

        RetrofitUtil.createService(PostApi.class).
                getPosts(map).enqueue(new BaseRequestListener<List<PostBean>>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed refresh publishes an empty list and a failed load-more keeps the posts
                // already shown; neither calls emptyData or hasData.
                if (isRefresh) {
                    postVideoLiveData.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onResult(List<PostBean> postBeans) {
                // A refresh replaces the list. Otherwise the page is appended to the list already
                // held, and the empty check below looks at the combined list.
                if (isRefresh) {
                    postVideoLiveData.setValue(postBeans);
                } else {
                    List<PostBean> value = postVideoLiveData.getValue();
                    if (value == null) {
                        postVideoLiveData.setValue(postBeans);
                    } else {
                        value.addAll(postBeans);
                        postVideoLiveData.setValue(value);
                    }

                }
                if (postVideoLiveData.getValue()==null||postVideoLiveData.getValue().size() == 0) {
                    emptyData();
                } else {
                    hasData();
                }
            }
        });
        // pageNum advances as soon as the request is queued, not when the reply arrives. For
        // example, a refresh sends page 1 and leaves pageNum at 2, so the next non-refresh call
        // asks for page 2.
        pageNum++;
    }

    public MutableLiveData<List<PostBean>> getPostVideoLiveData() {
        return postVideoLiveData;
    }
}
