/*
 * Pages through comment and praise messages with PostApi.getMessages, accumulating them in
 * liveData, and loads a single post's detail into postDetailLiveData. Paging is left to the
 * caller: getCommentPraiseList always sends the stored pageNum and pageSize, which setPageNum and
 * setPageSize change.
 */
package com.solvivik.smart.post.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.base.CommentPraiseBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** @Description: Praise view model class. */
public class PraiseModel extends BaseViewModel {
  private int pageNum = 1;
  private int pageSize = 10;
  private MutableLiveData<List<CommentPraiseBean>> liveData = new MutableLiveData<>();

  private MutableLiveData<PostBean> postDetailLiveData = new MutableLiveData<>();

  public PraiseModel(@NonNull Application application) {
    super(application);
  }

  /**
   * isRefresh only chooses between replacing and appending the list. It does not reset pageNum, so
   * a caller refreshing must set page 1 first.
   */
  public void getCommentPraiseList(boolean isRefresh, int type) {
    Map<String, Object> map = new HashMap<>();
    map.put("type", type);
    map.put("pageNum", pageNum);
    map.put("pageSize", pageSize);
    RetrofitUtil.createService(PostApi.class)
        .getMessages(map)
        .enqueue(
            new BaseRequestListener<List<CommentPraiseBean>>() {
              @Override
              public void onError(String errorCode, String errorMessage) {
                // On error no list is published; only emptyData is signalled.
                emptyData();
              }

              @Override
              public void onResult(List<CommentPraiseBean> object) {
                // The state is signalled twice, first from this page alone and then from the
                // merged list, which is the one that stands. For example, an empty second page
                // after ten held items ends in hasData.
                if (object == null || object.size() == 0) {
                  emptyData();
                } else {
                  hasData();
                }
                if (isRefresh) {
                  liveData.setValue(object);
                } else {
                  List<CommentPraiseBean> value = liveData.getValue();
                  if (value == null) {
                    liveData.setValue(object);
                  } else if (object != null) {
                    value.addAll(object);
                    liveData.setValue(value);
                  }
                }
                if (liveData.getValue() == null || liveData.getValue().size() == 0) {
                  emptyData();
                } else {
                  hasData();
                }
              }
            });
  }

  public MutableLiveData<List<CommentPraiseBean>> getLiveData() {
    return liveData;
  }

  public int getPageNum() {
    return pageNum;
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public MutableLiveData<PostBean> getPostDetailLiveData() {
    return postDetailLiveData;
  }

  /**
   * Uses a plain Retrofit Callback, so the BaseResponse wrapper is unpacked here. The detail is
   * posted only when both the body and its data are non-null, and a failure or empty body just
   * hides loading.
   */
  public void getTopicDetail(String topicId) {
    RetrofitUtil.createService(PostApi.class)
        .getTopicInfo(topicId)
        .enqueue(
            new Callback<BaseResponse<PostBean>>() {
              @Override
              public void onFailure(
                  @NonNull Call<BaseResponse<PostBean>> call, @NonNull Throwable t) {
                hideLoading();
              }

              @Override
              public void onResponse(
                  @NonNull Call<BaseResponse<PostBean>> call,
                  @NonNull Response<BaseResponse<PostBean>> response) {
                hideLoading();
                if (response.body() != null) {
                  if (response.body().getData() != null) {
                    postDetailLiveData.setValue(response.body().getData());
                  }
                }
              }
            });
  }
}
