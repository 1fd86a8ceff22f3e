/*
 * The user service of the app's REST backend: the splash pictures, the profile of an account and
 * the sync of the signed-in user, its edits (nickname, avatar, gender, birthday), and on the
 * account service the log-out, the account's end and its linked social accounts; the warranty
 * registration's choices and its form; the posts and recipes the user viewed, a page at a time.
 */
package com.solvivik.smart.user.service;

import com.example.setting.bean.SocialBean;
import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.user.bean.SplashBean;
import com.solvivik.smart.user.bean.UserBehaviorBean;
import com.solvivik.smart.user.other.bean.BrowsedRecordBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApiService {
    @GET("app/splash")
    Call<BaseResponse<List<SplashBean>>> getSplash();

    @GET("users/getInfoByAccount")
    Call<BaseResponse<UserInfoBean>> getUserInfo2(@Query("account") String account);

    @POST("users/sync")
    Call<BaseResponse<String>> usersSync(@Body UserInfoVo infoVo);

    @GET("users/getInfoByUserId/{userId}")
    Call<BaseResponse<UserInfoBean>> getUserInfoByUserId(@Path("userId") String userId);

    @POST("users/edit")
    Call<BaseResponse<String>> usersEdit(@Body Map<String, Object> fields);

    @POST("auth-client/logout")
    Call<BaseResponse<String>> logout();

    @POST("auth-client/unregister")
    Call<BaseResponse<String>> unRegister();

    @GET("auth-client/social/list")
    Call<BaseResponse<List<SocialBean>>> getSocialList();

    @DELETE("auth-client/unbind/{id}")
    Call<BaseResponse<String>> unbindSocial(@Path("id") String id);

    @GET("maintenance/options")
    Call<ResponseBody> getMaintenanceOptions();

    @POST("maintenance/questionnaire")
    Call<BaseResponse<Boolean>> fillInQuestionnaire(@Body Map<String, Object> form);

    @GET("bbs/browseRecords")
    Call<BaseResponse<List<BrowsedRecordBean>>> getBrowseRecords(@Query("page") int page, @Query("size") int size);

    @GET("recipe/browseRecords")
    Call<BaseResponse<List<BrowsedRecordBean>>> getMenuBrowseRecords(@Query("page") int page, @Query("size") int size);

    @POST("users/behavior")
    Call<BaseResponse<String>> addUserBehavior(@Body UserBehaviorBean behavior);
}
