/*
 * Keeps a search history in shared preferences and runs paged post searches and follow toggles for
 * a search screen, publishing the results through LiveData. init must run first to load the saved
 * history. search then trims the list, drops duplicates, saves it and republishes it before
 * requesting a page of posts. Follow and unfollow requests post the list position of the changed
 * item through followLiveData, so the screen can refresh one row. The history field,
 * historyLiveData and the saved preference all refer to the same list object.
 */
package com.solvivik.smart.post.search.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SearchViewModel extends BaseViewModel {
    /**
     * Replaced wholesale by init; until then it is an empty list with no link to storage.
     */
    private List<String> historyList = new ArrayList<>();
    private MutableLiveData<List<String>> historyLiveData = new MutableLiveData<>();
    /**
     * The constructor appends currentPosition once and every storage call appends it again, so
     * with position 0 the preference key actually used is "post_search_00".
     */
    private String currentPostKey = "post_search_";
    private int currentPosition = 0;
    private MutableLiveData<List<PostBean>> searchPostLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> followLiveData = new MutableLiveData<>();

    public SearchViewModel(@NonNull @NotNull Application application) {
        super(application);
        currentPostKey += currentPosition;
    }

    public void clearHistory() {
        historyList.clear();
        // Writes an empty JSON array, so a later init parses back to an empty list.
        SharedPreferenceUtil.getInstance().put(currentPostKey + currentPosition,"[]");
        historyLiveData.setValue(historyList);
        emptyData();
    }

    /**
     * Chooses unfollow or follow from item.isFollow(); only the follow branch sends the params
     * map. On success either way the position is posted, and on failure the server message is
     * shown as a toast.
     */
    public void followUser(PostBean item, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("followUuid", item.getUuid());
        params.put("fansUuid", item.getUuid());
        // A null avatar is replaced by a fixed string, so the request never carries a null value
        // for that key.
        params.put("followUserAvatars", item.getUserAvatars() == null ? "xxx" : item.getUserAvatars());
        params.put("followUserNickname", item.getUserNickname());

        if (item.isFollow()) {
            RetrofitUtil.createService(PostApi.class).cancelFollowUser(item.getUuid())
                    .enqueue(new BaseRequestListener<String>() {
                        @Override
                        public void onError(String error, String msg) {
                            showToast(msg);
                        }

                        @Override
                        public void onResult(String result) {
                            followLiveData.setValue(position);
                        }
                    });
        } else {
            RetrofitUtil.createService(PostApi.class).followUser(params)
                    .enqueue(new BaseRequestListener<String>() {
                        @Override
                        public void onError(String error, String msg) {
                            showToast(msg);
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

    public List<String> getHistoryList() {
        return historyList;
    }

    public MutableLiveData<List<String>> getHistoryLiveData() {
        return historyLiveData;
    }

    public void getSearchPost(int pageNum,String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("queryType", 1);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("searchText", keyword);
        RetrofitUtil.createService(PostApi.class).getPosts(params).enqueue(new BaseRequestListener<List<PostBean>>() {
            @Override
            public void onError(String error, String msg) {
                // An error publishes an empty list rather than nothing, so observers get a
                // callback for every request.
                searchPostLiveData.setValue(new ArrayList<>());
                hideLoading();
            }

            @Override
            public void onResult(List<PostBean> list) {
                hideLoading();
                searchPostLiveData.setValue(list);
            }
        });
    }

    public MutableLiveData<List<PostBean>> getSearchPostLiveData() {
        return searchPostLiveData;
    }

    /**
     * Does not post to historyLiveData; callers read getHistoryList after this or wait for the
     * next search.
     */
    public void init() {
        historyList = JSON.parseArray((String) SharedPreferenceUtil.getInstance().get(currentPostKey + currentPosition,"[]"),String.class);
    }

    public void search(String keyword, int pageNum) {
        // Empty or null keywords neither touch the history nor trigger a request.
        if (TextUtils.isEmpty(keyword))return;

        // Drops the oldest entry when ten or more are held and the keyword is new, so after the
        // append below the list holds at most ten.
        if (historyList.size() >= 10 && !historyList.contains(keyword)) historyList.remove(0);

        boolean ifExist = false;
        for (String name : historyList) {
            if (TextUtils.equals(name, keyword)) {
                ifExist = true;
                break;
            }
        }
        // New keywords go to the end; a repeated keyword leaves the order unchanged.
        if(!ifExist) historyList.add(keyword);
        historyLiveData.setValue(historyList);
        SharedPreferenceUtil.getInstance().put(currentPostKey + currentPosition,JSON.toJSONString(historyList));
        getSearchPost(pageNum,keyword);
    }
}
