/*
 * Backs the post list screen by building getPosts queries from the chosen type, the subject tab
 * (currentPosition) and the search keyword, then publishing the results through postLiveData.
 * selectLiveData and followLiveData tell observers which type was picked or which row's follow
 * state changed. showList opens an XPopup list whose selection goes through selectType, which
 * refetches from page 1. queryPersonalTopic fills the same postLiveData from another endpoint, and
 * followUser toggles following for a post's author. Callers drive paging through setPageNum and
 * must call init before reading tagList.
 */
package com.solvivik.smart.post.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.post.view.AttachListPopupView;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** @Description: 帖子视图模型类。 */
public class PostViewModel extends BaseViewModel {
  private List<String> tagList = new ArrayList<>();
  /**
   * Subject values sent to the server, in the same order as the labels init puts into tagList, so
   * one tab index picks both. Index 3 ("All") sends an empty subject instead.
   */
  private List<String> cacheList =
      new ArrayList<String>() {
        {
          add("Followed posts");
          add("Idea");
          add("Feedback");
          add("All");
          add("Help");
          add("Bug");
          add("Review");
        }
      };

  private final int pageSize = 10;
  private int pageNum = 1;
  /**
   * Index into cacheList. 3, or any value outside 0..6 including -1, means no subject filter.
   */
  private int currentPosition = 3; //默认。
  /**
   * Sent as queryType by getPost. selectType sets it to the index chosen in the popup.
   */
  public int type = 1; //默认全部。
  private String searchText;
  private String[] arrList;
  private MutableLiveData<Integer> selectLiveData = new MutableLiveData<>();
  private MutableLiveData<List<PostBean>> postLiveData = new MutableLiveData<>();
  private String cacheKeyword = "";
  private SmartRefreshLayout smartRefreshLayout;
  private boolean isSearch = false;

  private boolean isCallBackFlag = true; //默认可以回传。

  public PostViewModel(@NonNull @NotNull Application application) {
    super(application);
  }

  //切换帖子类型。
  private void selectType(int position, String str) {
    // Re-picking the current type is ignored, except for type 1, which always refetches. For
    // example, choosing index 2 twice makes one request, while choosing 1 twice makes two.
    if (PostViewModel.this.type == position && PostViewModel.this.type != 1) {
      return;
    }
    PostViewModel.this.type = position;
    selectLiveData.setValue(position);
    // In search mode the typed keyword is kept. Otherwise searchText was cleared by showList, so
    // the list reloads with an empty keyword.
    if (isSearch) {
      searchText = cacheKeyword;
    }
    getPost(true, searchText);
  }

  /**
   * Called when getPost skips its request. On the stored SmartRefreshLayout it calls finishRefresh if
   * isRefreshing returns true and finishLoadMore if isLoading returns true, and it does nothing when no layout was
   * set.
   */
  private void refreshData() {
    if (smartRefreshLayout != null) {
      if (smartRefreshLayout.isRefreshing()) {
        smartRefreshLayout.finishRefresh();
      }
      if (smartRefreshLayout.isLoading()) {
        smartRefreshLayout.finishLoadMore();
      }
    }
  }

  private MutableLiveData<Integer> followLiveData = new MutableLiveData<>();

  public void followUser(PostBean postBean, int position) {
    if (!isCallBackFlag) {
      return;
    }
    isCallBackFlag = false;
    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("followUserAvatars", postBean.getUserAvatars());
    paramsMap.put("followUserNickname", postBean.getUserNickname());
    paramsMap.put("followUuid", postBean.getUuid());

    // The current follow state picks the call: a followed author is unfollowed by uuid alone,
    // otherwise paramsMap with avatar, nickname and uuid is sent. Either success posts the row
    // position to followLiveData.
    if (postBean.isFollow()) {
      //取消关注。
      RetrofitUtil.createService(PostApi.class)
          .cancelFollowUser(postBean.getUuid())
          .enqueue(
              new BaseRequestListener<String>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                  isCallBackFlag = true;
                }

                @Override
                public void onResult(String object) {
                  //取消关注成功。
                  followLiveData.setValue(position);
                  showToast(getString(R.string.cancel_follow_success));
                  isCallBackFlag = true;
                }
              });

    } else {
      //关注该用户。
      RetrofitUtil.createService(PostApi.class)
          .followUser(paramsMap)
          .enqueue(
              new BaseRequestListener<String>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                  isCallBackFlag = true;
                }

                @Override
                public void onResult(String object) {
                  //关注成功。
                  followLiveData.setValue(position);
                  showToast(getString(R.string.follow_success));
                  isCallBackFlag = true;
                }
              });
    }
  }

  public MutableLiveData<Integer> getFollowLiveData() {
    return followLiveData;
  }

  public String[] getArrList() {
    return arrList;
  }

  public String getCacheKeyword() {
    return cacheKeyword;
  }

  public int getCurrentPosition() {
    return currentPosition;
  }

  public int getPageNum() {
    return pageNum;
  }

  public void getPost(boolean isRefresh, String cacheKeyword) {

    // In search mode an empty keyword sends no request and leaves cacheKeyword unchanged; only
    // refreshData runs.
    if (isSearch && TextUtils.isEmpty(cacheKeyword)) {

      refreshData();
      return;
    }
    this.cacheKeyword = cacheKeyword;
    Map<String, Object> postsParams = new HashMap<>();
    // getPost never advances pageNum itself. A refresh resets it to 1; otherwise it sends whatever
    // setPageNum last stored.
    pageNum = isRefresh ? 1 : pageNum;
    postsParams.put("pageNum", pageNum);
    postsParams.put("pageSize", pageSize);
    postsParams.put("queryType", type);
    postsParams.put("searchText", cacheKeyword);
    String subject = "";
    // Example: currentPosition 1 sends subject "Idea", while 3, 7 or -1 send an empty subject.
    if (currentPosition < cacheList.size() && currentPosition != -1) {
      if (currentPosition != 3) {
        subject = cacheList.get(currentPosition);
      }
    }
    postsParams.put("subject", subject);

    RetrofitUtil.createService(PostApi.class)
        .getPosts(postsParams)
        .enqueue(
            new BaseRequestListener<List<PostBean>>() {
              @Override
              public void onError(String errorCode, String errorMessage) {
                if (isRefresh) {
                  postLiveData.setValue(new ArrayList<>());
                }
                hideLoading();
              }

              @Override
              public void onResult(List<PostBean> object) {
                hideLoading();
                // A refresh replaces the list. Otherwise the page is appended to the held list,
                // and emptyData or hasData is chosen from the combined list.
                if (isRefresh) {
                  postLiveData.setValue(object);
                } else {
                  List<PostBean> value = postLiveData.getValue();
                  if (value == null) {
                    postLiveData.setValue(object);
                  } else {
                    value.addAll(object);
                    postLiveData.setValue(value);
                  }
                }
                if (postLiveData.getValue() == null || postLiveData.getValue().size() == 0) {
                  emptyData();
                } else {
                  hasData();
                }
              }
            });
  }

  public MutableLiveData<List<PostBean>> getPostLiveData() {
    return postLiveData;
  }

  public MutableLiveData<Integer> getSelectLiveData() {
    return selectLiveData;
  }

  public List<String> getTagList() {
    return tagList;
  }

  public void init() {

    tagList.clear();
    tagList.add(getString(R.string.followed_posts));
    tagList.add(getString(R.string.idea));
    tagList.add(getString(R.string.feedback));
    tagList.add(getString(R.string.all));
    tagList.add(getString(R.string.help));
    tagList.add(getString(R.string.bug));
    tagList.add(getString(R.string.review));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any returned result reloads the first page with no keyword. While isSearch is true this only
    // reaches refreshData, because the keyword is empty.
    getPost(true, "");
  }

  //根据uuid根据类型查询个人帖子或者其他用户帖子。
  public void queryPersonalTopic(boolean isRefresh, String userId, int mediaType) {
    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("mediaType", mediaType);
    // Unlike getPost, a refresh sends page 1 here without resetting the pageNum field.
    paramsMap.put("pageNum", isRefresh ? 1 : pageNum);
    paramsMap.put("pageSize", pageSize);
    paramsMap.put("userId", userId);
    RetrofitUtil.createService(PostApi.class)
        .queryPersonalTopic(paramsMap)
        .enqueue(
            new BaseRequestListener<List<PostBean>>() {
              @Override
              public void onError(String errorCode, String errorMessage) {
                if (isRefresh) {
                  postLiveData.setValue(new ArrayList<>());
                }
                hideLoading();
              }

              @Override
              public void onResult(List<PostBean> object) {
                hideLoading();
                // This first check looks at the page alone. The check after the merge runs last
                // and sets the final state from the combined list.
                if (object.size() == 0) {
                  emptyData();
                } else {
                  hasData();
                }
                if (isRefresh) {
                  postLiveData.setValue(object);
                } else {
                  List<PostBean> value = postLiveData.getValue();
                  if (value == null) {
                    postLiveData.setValue(object);
                  } else {
                    value.addAll(object);
                    postLiveData.setValue(value);
                  }
                }
                if (postLiveData.getValue() == null || postLiveData.getValue().size() == 0) {
                  emptyData();
                } else {
                  hasData();
                }
              }
            });
  }

  public void search(View view, int position) {

    // Index 0 resets the subject to the "All" slot (3) and opens the type popup anchored to view.
    // Any other index just becomes the subject tab for the next getPost.
    if (position == 0) {
      currentPosition = 3;
      showList(view);

    } else {
      this.currentPosition = position;
    }
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  public void setSearch(boolean search) {
    isSearch = search;
  }

  public void setSearchText(String searchText) {
    this.searchText = searchText;
    // Both fields are set so that selectType and getPost see the same keyword.
    this.cacheKeyword = searchText;
  }

  public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
    this.smartRefreshLayout = smartRefreshLayout;
  }

  public void setType(int type) {
    this.type = type;
  }

  // 显示自定义列表。
  public void showList(View view) {
    searchText = "";
    // The popup order gives the type values: 0 followed posts, 1 all posts, 2 official, 3
    // personal. The chosen index goes to selectType as the new type.
    arrList =
        new String[] {
          getString(R.string.followed_posts),
          getString(R.string.all_posts),
          getString(R.string.official_post),
          getString(R.string.personal_posts)
        };
    BasePopupView attachListInit_default =
        new XPopup.Builder(view.getContext())
            .hasShadowBg(true)
            .isDestroyOnDismiss(true)
            .atView(view)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(
                new AttachListPopupView(view.getContext(), 0, 0)
                    .setStringData(arrList, new int[] {})
                    .setOnSelectListener((position, text) -> selectType(position, text)));

    attachListInit_default.show();
  }
}
