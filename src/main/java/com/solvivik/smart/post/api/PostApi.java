/*
 * The forum's HTTP endpoints (posts, comments, follows, messages, the personal page), resolved
 * against the base URL of the Retrofit instance that RetrofitUtil builds. Every call answers a
 * BaseResponse envelope around its payload; maps go out as JSON bodies.
 */
package com.solvivik.smart.post.api;

import com.solvivik.smart.base.CommentPraiseBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.FollowFansBean;
import com.solvivik.smart.bean.PersonCenterBean;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.bean.UserHomeNumBean;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.post.bean.PostCarouselBean;
import com.solvivik.smart.post.bean.PostCommentBean;
import com.solvivik.smart.post.bean.PostSubjectTypeBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method returns an unstarted Retrofit Call that the caller must execute or enqueue; a Call
 * runs once, so clone it to retry. Paths have no leading slash, so they resolve under the base
 * URL's path.
 */
public interface PostApi {

    @POST("bbs/topics")
    Call<BaseResponse<String>> addPost(@Body Map<String, Object> params);

    @POST("bbs/topics/query")
    Call<BaseResponse<List<PostBean>>> getPosts(@Body Map<String, Object> params);

    @POST("bbs/topics/personal")
    Call<BaseResponse<List<PostBean>>> queryPersonalTopic(@Body Map<String, Object> params);

    @GET("bbs/topics/top")
    Call<BaseResponse<List<PostBean>>> queryTopTopic();

    /**
     * Topics are read by uuid but deleted by a numeric id.
     */
    @GET("bbs/topics/{uuid}")
    Call<BaseResponse<PostBean>> getTopicInfo(@Path("uuid") String uuid);

    @DELETE("bbs/topics/{id}")
    Call<BaseResponse<String>> delTopic(@Path("id") long id);

    @POST("bbs/topics/report")
    Call<BaseResponse<Object>> addTopicReport(@Body Map<String, Object> params);

    @GET("bbs/subjects")
    Call<BaseResponse<List<PostSubjectTypeBean>>> getSubjectList();

    @GET("bbs/carousels")
    Call<BaseResponse<List<PostCarouselBean>>> getPostcarousels(@Query("type") int type);

    /**
     * Records a hit on the carousel item named by id; the request has no body.
     */
    @POST("bbs/carousels/{id}/hits")
    Call<BaseResponse<String>> getcarouselHits(@Path("id") int id);

    @POST("bbs/comments")
    Call<BaseResponse<String>> commentTopic(@Body Map<String, Object> params);

    @DELETE("bbs/comments/{id}")
    Call<BaseResponse<String>> deleteComment(@Path("id") String id);

    /**
     * Paging goes in the query string, e.g. pageSize 10 and pageNum 2 give
     * bbs/topics/{id}/comments?pageSize=10&pageNum=2. The answer is one PostCommentBean, not a
     * list.
     */
    @GET("bbs/topics/{id}/comments")
    Call<BaseResponse<PostCommentBean>> getTopicCommentLists(@Path("id") String topicId,
            @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    @GET("bbs/comments/{id}/replies")
    Call<BaseResponse<PostCommentBean>> getCommentReplyList(@Path("id") String commentId,
            @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    @POST("bbs/follows")
    Call<BaseResponse<String>> followUser(@Body Map<String, Object> params);

    /**
     * Following sends a map body, but unfollowing puts the followed user's uuid in the path.
     */
    @DELETE("bbs/follows/{uuid}")
    Call<BaseResponse<String>> cancelFollowUser(@Path("uuid") String uuid);

    @POST("bbs/follows/list")
    Call<BaseResponse<List<FollowFansBean>>> getFollowsOrFansListArray(@Body Map<String, Object> params);

    /**
     * Takes no parameters; the server works out whose new-fan count to reset.
     */
    @POST("bbs/follows/fans/reset")
    Call<BaseResponse<Object>> resetNewFansAccount();

    @POST("bbs/messages")
    Call<BaseResponse<List<CommentPraiseBean>>> getMessages(@Body Map<String, Object> params);

    /**
     * Takes no parameters; marks the messages read on the server.
     */
    @POST("bbs/messages/read")
    Call<BaseResponse<String>> readMessages();

    @GET("bbs/users/{uuid}/home")
    Call<BaseResponse<UserHomeNumBean>> getHomePageDataByUuid(@Path("uuid") String uuid);

    @POST("bbs/users/center")
    Call<BaseResponse<PersonCenterBean>> getUserCenter(@Body Map<String, Object> params);

    @GET("bbs/videos/demo")
    Call<BaseResponse<List<VideoListBean>>> getGoodsDemoVideo();
}
