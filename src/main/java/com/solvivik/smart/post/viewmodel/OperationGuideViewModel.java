/*
 * Loads the demo videos for an operation guide screen through PostApi and publishes them in
 * demoVideoLiveData, using an empty list when the request fails.
 */
package com.solvivik.smart.post.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OperationGuideViewModel extends PostViewModel {

    private MutableLiveData<List<VideoListBean>> demoVideoLiveData = new MutableLiveData<>();

    public OperationGuideViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    public MutableLiveData<List<VideoListBean>> getDemoVideoLiveData() {
        return demoVideoLiveData;
    }

    public void getGoodsDemoVideo() {
        RetrofitUtil.createService(PostApi.class)
                .getGoodsDemoVideo()
                .enqueue(new BaseRequestListener<List<VideoListBean>>() {
                    @Override
                    public void onResult(List<VideoListBean> videoListBeans) {
                        // postValue may be called from any thread and hands the list to the main
                        // thread later, so it reaches observers after this callback returns.
                        demoVideoLiveData.postValue(videoListBeans);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // setValue delivers at once but must run on the main thread. The list
                        // published here is immutable.
                        demoVideoLiveData.setValue(Collections.emptyList());

                    }
                });
    }
}
