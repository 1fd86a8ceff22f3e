/*
 * The help center's and feedback tickets' HTTP endpoints, resolved against the base URL of the
 * Retrofit instance that RetrofitUtil builds. Every call answers a BaseResponse envelope.
 */
package com.solvivik.smart.feedback.api;

import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.feedback.bean.OrderDetailBean;
import com.solvivik.smart.feedback.bean.OrderTypeBean;
import com.solvivik.smart.feedback.bean.OssAssumeRoleBean;
import com.solvivik.smart.feedback.bean.ProblemBean;
import com.solvivik.smart.feedback.bean.ProblemDetailBean;
import com.solvivik.smart.feedback.bean.ProblemOrderReplyBodyVo;
import com.solvivik.smart.feedback.bean.ProblemOrderVo;
import com.solvivik.smart.feedback.bean.UserOrderBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method only builds a Retrofit Call, and nothing is sent until the caller runs execute or
 * enqueue on it. A Call runs once, so a retry needs clone. The paths have no leading slash, so
 * Retrofit appends them to the base URL's path.
 */
public interface FeedbackApi {

    @GET("help/problems/hot")
    Call<BaseResponse<List<ProblemBean>>> getHotProblems();

    @GET("help/categories")
    Call<BaseResponse<List<ProblemBean>>> getProblemCategories();

    /**
     * categoryId fills the {id} segment and level goes in the query string. For example,
     * categoryId 5 with level 2 requests help/categories/5/problems?level=2.
     */
    @GET("help/categories/{id}/problems")
    Call<BaseResponse<List<ProblemBean>>> getProblemList(@Path("id") long categoryId, @Query("level") int level);

    /**
     * Retrofit URL-encodes the keyword. A null keyword drops the query parameter altogether rather
     * than sending an empty one.
     */
    @GET("help/problems/search")
    Call<BaseResponse<List<ProblemBean>>> searchProblems(@Query("keyword") String keyword);

    @GET("help/problems/{id}")
    Call<BaseResponse<ProblemDetailBean>> getProblemDetail(@Path("id") long problemId);

    @GET("feedback/types")
    Call<BaseResponse<List<OrderTypeBean>>> getOrderTypes();

    @GET("feedback/oss/role")
    Call<BaseResponse<OssAssumeRoleBean>> getOssAssumeRole();

    /**
     * The Retrofit instance's converter serializes order into the request body. The answer's data
     * is a plain String.
     */
    @POST("feedback/orders")
    Call<BaseResponse<String>> addProblemOrder(@Body ProblemOrderVo order);

    @GET("feedback/orders")
    Call<BaseResponse<List<UserOrderBean>>> getUserOrders();

    /**
     * orderNo is placed in the path as a segment. It is the same value that
     * UserOrderBean.getOrderNo returns.
     */
    @GET("feedback/orders/{orderNo}")
    Call<BaseResponse<OrderDetailBean>> getOrderDetail(@Path("orderNo") String orderNo);

    /**
     * The reply text travels in the query string with no body. replyProblemOrder instead posts a
     * ProblemOrderReplyBodyVo body to the messages path.
     */
    @POST("feedback/orders/{orderNo}/reply")
    Call<BaseResponse<String>> replyOrder(@Path("orderNo") String orderNo, @Query("content") String content);

    @POST("feedback/orders/{orderNo}/messages")
    Call<BaseResponse<String>> replyProblemOrder(@Path("orderNo") String orderNo, @Body ProblemOrderReplyBodyVo reply);
}
