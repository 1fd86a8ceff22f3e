/*
 * Backs a post feed screen. It builds the tab strip for a ViewPager from subject titles, loads
 * subjects, carousel items, pages of posts and top topics from PostApi, and follows or unfollows a
 * post's author. Each request publishes its outcome to its own LiveData, and most failures publish
 * an empty list so observers always get a value and the loading state ends. getNewPost picks the
 * request from the tab title, and for the recommend tab it fills TopTopicLiveData rather than
 * postLiveData. The adapter and page info are only stored here for the view to set and read back.
 */
package com.solvivik.smart.post.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.page.PageInfo;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.NewPostAdapter;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.post.bean.PostCarouselBean;
import com.solvivik.smart.post.bean.PostSubjectTypeBean;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.NotNull;

public class NewPostViewModel extends BaseViewModel {
    private static final String TAG = "NewPostViewModel";

    /**
     * Filled by getSubjectList. getTabTitle turns the same list into titles, so tab i matches
     * subject i.
     */
    private MutableLiveData<List<PostSubjectTypeBean>> postSubjectTypeList = new MutableLiveData<>();

    private MutableLiveData<List<PostBean>> postLiveData = new MutableLiveData<>();
    /**
     * Carries the adapter position of the post whose follow or unfollow call succeeded, not the
     * new follow state.
     */
    private MutableLiveData<Integer> followLiveData = new MutableLiveData<>();

    /**
     * Filled only by queryTopTopic, which getNewPost also reaches for the recommend tab.
     */
    private MutableLiveData<List<PostBean>> TopTopicLiveData = new MutableLiveData<>();

    private final MutableLiveData<List<PostCarouselBean>> postCarouseList = new MutableLiveData<>();

    public NewPostAdapter newPostAdapter;
    public PageInfo pageInfo;

    public NewPostViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * Builds one title view per entry of titles. The list is not copied, so the adapter reads it
     * on each getCount and getTitleView call, and later changes to it only appear when the
     * navigator asks the adapter again.
     */
    public CommonNavigator createIndicator(ViewPager viewPager, final List<String> titles) {
        CommonNavigator navigator = new CommonNavigator(viewPager.getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setPadding(0, 0, 0, DpUtils.dp2px(1.0F));
                indicator.setColors(getColor(R.color.color_brand));
                indicator.setRoundRadius(DpUtils.dp2px(2.0F));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                int leftPaddingSize = DpUtils.dp2px(15.0F);
                int rightPaddingSize = DpUtils.dp2px(15.0F);
                ChangeSizePagerTitleView titleView = new ChangeSizePagerTitleView(context);
                titleView.setNormalColor(getColor(R.color.titleColor));
                titleView.setSelectedColor(getColor(R.color.color_brand));
                titleView.setText(titles.get(index));
                titleView.setNormalTextSize(14);
                titleView.setSelectedSize(15.0F);
                // Drops the outer padding on the first and last tab. With three titles, index 0
                // gets (0, 0, 15dp, 0), index 1 gets (15dp, 0, 15dp, 0) and index 2 gets (15dp, 0,
                // 0, 0). A single title gets no horizontal padding.
                titleView.setPadding(index == 0 ?
                        0 : leftPaddingSize, 0, index == titles.size() - 1 ? 0 :
                        rightPaddingSize, 0);
                // Tapping a title moves the ViewPager to the same index, so titles must be in page
                // order.
                titleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);

                });

                return titleView;
            }
        });
        return navigator;
    }

    /**
     * Uses the bean's current follow flag to choose the call: unfollow if it is set, follow
     * otherwise. On success it reports the row position through followLiveData.
     */
    public void followUser(PostBean postBean, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("followUuid", postBean.getUuid());
        map.put("fansUuid", postBean.getUuid());
        // A null avatar is sent as a fixed non-null string, so the request never carries a null
        // for this key.
        map.put("followUserAvatars", postBean.getUserAvatars() == null ? "xxx" : postBean.getUserAvatars());
        map.put("followUserNickname", postBean.getUserNickname());

        if (postBean.isFollow()) {
            // The unfollow call takes only the uuid, so the map built above is used only by the
            // follow branch.
            RetrofitUtil.createService(PostApi.class)
                    .cancelFollowUser(postBean.getUuid())
                    .enqueue(new BaseRequestListener<String>() {
                        @Override
                        public void onResult(String s) {
                            // The bean's follow flag is not changed here. The observer of
                            // followLiveData must flip it for the row at this position.
                            followLiveData.setValue(position);
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            // On failure only a toast is shown and followLiveData keeps its value,
                            // so the row stays as it was.
                            showToast(message);
                        }
                    });

        } else {
            RetrofitUtil.createService(PostApi.class)
                    .followUser(map)
                    .enqueue(new BaseRequestListener<String>() {
                        @Override
                        public void onResult(String s) {
                            followLiveData.setValue(position);
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            showToast(message);
                        }


                    });
        }

    }

    public MutableLiveData<Integer> getFollowLiveData() {
        return followLiveData;
    }

    /**
     * Sends at most one request per call. The follow tab sends queryType 0 with no subject, the
     * recommend tab calls queryTopTopic and ignores pageNum and searchText, and any other title
     * sends the given queryType with subjectName as the subject.
     */
    public void getNewPost(final int queryType, int pageNum, final String subjectName,String searchText) {
        Map<String, Object> map = new HashMap<>();
        // TextUtils.equals accepts null, so a null subjectName falls through to the last branch
        // and is sent as a null subject.
        if (TextUtils.equals(subjectName, getString(R.string.follow))) {
            map.put("queryType", 0);
        } else if (TextUtils.equals(subjectName, getString(R.string.recommend))){
            // The early return skips the page parameters entirely. Results arrive in
            // TopTopicLiveData, so the recommend tab must observe that LiveData instead of
            // postLiveData.
            queryTopTopic();
            return;
        }else{
            map.put("queryType", queryType);
            map.put("subject", subjectName);
        }
        // The page size is fixed at 10, and searchText is put in the map even when it is null.
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("searchText",searchText);
        RetrofitUtil.createService(PostApi.class)
                .getPosts(map)
                .enqueue(new BaseRequestListener<List<PostBean>>() {
                    @Override
                    public void onResult(List<PostBean> lists) {
                        // hideLoading runs on both outcomes, so a spinner started by the caller
                        // always stops.
                        hideLoading();
                        postLiveData.setValue(lists);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // A failure publishes an empty page rather than keeping the old one, so a
                        // paging view sees zero items and can stop loading more.
                        postLiveData.setValue(new ArrayList<>());
                        hideLoading();
                    }
                });
    }

    public NewPostAdapter getNewPostAdapter() {
        return newPostAdapter;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public MutableLiveData<List<PostCarouselBean>> getPostCarouseList() {
        return postCarouseList;
    }

    public MutableLiveData<List<PostBean>> getPostLiveData() {
        return postLiveData;
    }

    public MutableLiveData<List<PostSubjectTypeBean>> getPostSubjectTypeList() {
        return postSubjectTypeList;
    }

    /**
     * Requests carousel items with a fixed argument of 2. A failure is logged and publishes an
     * empty list, so the carousel observer still fires.
     */
    public void getPostcarousels() {
        RetrofitUtil.createService(PostApi.class)
                .getPostcarousels(2)
                .enqueue(new BaseRequestListener<List<PostCarouselBean>>() {

                    @Override
                    public void onResult(List<PostCarouselBean> lists) {
                        postCarouseList.setValue(lists);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        LgUtil.logDebug("onResponseException   " + message);

                        postCarouseList.setValue(new ArrayList<>());

                    }
                });
    }

    /**
     * Uses a fixed queryType of 5 with no subject or search text. Results share postLiveData with
     * getNewPost, so whichever response arrives last is what observers see.
     */
    public void getRecommendPost(int pageNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("queryType", 5);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        RetrofitUtil.createService(PostApi.class)
                .getPosts(map)
                .enqueue(new BaseRequestListener<List<PostBean>>() {
                    @Override
                    public void onResult(List<PostBean> lists) {
                        hideLoading();
                        postLiveData.setValue(lists);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        postLiveData.setValue(new ArrayList<>());
                        hideLoading();
                    }
                });
    }

    /**
     * On failure it publishes an empty list and shows the server message, so an observer building
     * tabs gets an empty title list rather than no callback.
     */
    public void getSubjectList() {
        RetrofitUtil.createService(PostApi.class)
                .getSubjectList()
                .enqueue(new BaseRequestListener<List<PostSubjectTypeBean>>() {
                    @Override
                    public void onResult(List<PostSubjectTypeBean> postSubjectTypeBeans) {
                        postSubjectTypeList.setValue(postSubjectTypeBeans);

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        postSubjectTypeList.setValue(new ArrayList<>());
                        showToast(message);

                    }
                });
    }

    /**
     * Keeps the order of the input, so index i in the result is the name of subject i. An empty
     * list gives an empty result, and a null list throws.
     */
    public List<String> getTabTitle(List<PostSubjectTypeBean> postSubjectTypeBeans) {
        List<String> titles = new ArrayList<>();
        for (PostSubjectTypeBean subjectType : postSubjectTypeBeans) {
            titles.add(subjectType.getName());
        }
        return titles;
    }

    public MutableLiveData<List<PostBean>> getTopTopicLiveData() {
        return TopTopicLiveData;
    }

    /**
     * Only reports a carousel hit for the given id. Both outcomes are just logged and no LiveData
     * changes.
     */
    public void getcarouselHits(int id) {
        RetrofitUtil.createService(PostApi.class)
                .getcarouselHits(id)
                .enqueue(new BaseRequestListener<String>() {
                    @Override
                    public void onResult(String s) {
                        LgUtil.logInfo(TAG + " getcarouselHits onResult  result=轮播图点击量 成功" + s);

                    }

                    @Override
                    public void onError(String errorCode, String message) {

                        LgUtil.logDebug(TAG + "getcarouselHits  onResponseException" + message);

                    }

                });
    }

    /**
     * Ends loading on both outcomes. A failure publishes an empty list instead of leaving the
     * previous topics in place.
     */
    public void queryTopTopic() {
        RetrofitUtil.createService(PostApi.class)
                .queryTopTopic()
                .enqueue(new BaseRequestListener<List<PostBean>>() {
                    @Override
                    public void onResult(List<PostBean> postBeans) {
                        hideLoading();
                        TopTopicLiveData.setValue(postBeans);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        TopTopicLiveData.setValue(new ArrayList<>());
                        hideLoading();

                    }
                });

    }

    public void setNewPostAdapter(NewPostAdapter newPostAdapter) {
        this.newPostAdapter = newPostAdapter;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
