/*
 * Holds the two pages of a message screen, the comment list and then the praise list, and tells
 * the server that messages were read.
 */
package com.solvivik.smart.post.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.post.fragment.CommentListFragment;
import com.solvivik.smart.post.fragment.PraiseListFragment;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMessageListModel extends BaseViewModel {
    private List<Fragment> pages = new ArrayList<>();
    
    public MyMessageListModel(@NonNull Application application) {
        super(application);
    }
    
    /**
     * Each call appends two new fragments, so it should run once. That puts the comment list at
     * position 0 and the praise list at position 1.
     */
    public void createFragment() {
        pages.add(new CommentListFragment());
        pages.add(new PraiseListFragment());
    }
    
    /**
     * Throws `IndexOutOfBoundsException` if `createFragment` has not run yet.
     */
    public Fragment getFrgment(int position) {
        return pages.get(position);
    }
    
    public List<Fragment> getPages() {
        return pages;
    }
    
    /**
     * Sends the read request and ignores the result, since both callbacks are empty.
     */
    public void readMessage(){
        RetrofitUtil.createService(PostApi.class)
            .readMessages()
                .enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call,
                    Response<BaseResponse<String>> response) {

            }
    
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }
}
