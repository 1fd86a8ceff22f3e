/*
 * Declares the HTTP endpoints the app calls through Retrofit; each method returns a Call that the
 * caller must execute or enqueue. Relative paths resolve against the base URL of the Retrofit
 * instance that creates this interface. Methods with a @Url argument replace that URL with the
 * argument, which is how the NFC bind checks and the generic helpers reach addresses chosen at run
 * time. Typed endpoints wrap their payload in BaseResponse, while the generic helpers return raw
 * ResponseBody and leave parsing to the caller. downloadFileUrl is marked @Streaming, so its body
 * is read as it arrives instead of being buffered in memory.
 */
package com.solvivik.smart.api;

import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ProductCategory;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.bean.ShowPopBean;
import com.solvivik.smart.bean.SqHomeBannerBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.nfc.DeviceBindVo;
import com.solvivik.smart.nfc.IsBindBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 上传用户信息
     *
     * @param infoVo
     * @return
     */
    @POST("users/sync")
    Call<BaseResponse<String>> usersSync(@Body UserInfoVo infoVo);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("users/getInfoByUserId/{userId}")
    Call<BaseResponse<UserInfoBean>> getUserInfo(@Path("userId") String userId);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("users/getInfoByUserId/{userId}")
    Call<BaseResponse<UserInfoBean>> getInfoByUserId(@Path("userId") String userId);

    /**
     * 获取上传文件的七牛token
     *
     * @return
     */
    @GET("files/token")
    Call<BaseResponse<QiniuTokenBean>> getQiniuToken();

    /**
     * 更新用户信息
     *
     * @param params
     * @return
     */
    @PUT("users/edit")
    Call<BaseResponse<String>> usersEdit(@Body Map<String, Object> params);

    /**
     * 反馈管理-视频讲解
     *
     * @param faqId
     * @return
     */
    @GET("faq/faqSolution/{id}/{type}")
    Call<BaseResponse<String>> faqSolution(@Path("id") long faqId, @Path("type") String appType);

    /***
     * 查询广场首页Banner
     * @return
     */
    @GET("recipe/getAppHomeBanner")
    Call<BaseResponse<List<SqHomeBannerBean>>> getSqHomeBannerList();

    /**
     * 更新手机号
     *
     * @param code
     */
    @FormUrlEncoded
    @POST("user/info/updatePhone")
    Call<BaseResponse<String>> updatePhone(@Field("phone") String phone, @Field("code") String code,
                                           @Field("userId") String userId);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/pwd/updatePwd")
    Call<BaseResponse<String>> updatePwd(@Field("npwd") String npwd, @Field("opwd") String opwd);

    /**
     * 用户标签填充
     *
     * @param params
     * @return
     */
    @POST("users/tagFilling")
    Call<BaseResponse<Boolean>> uploadTag(@Body String[] params);

    /**
     * 获取标签规则
     *
     * @return
     */
    @POST("users/getTagRules")
    Call<BaseResponse<List<String>>> getTag();

    /**
     * 用户互标接口
     *
     * @param params
     * @return
     */
    @POST("bbs/bbsInteraction")
    Call<BaseResponse<String>> bbsInteraction(@Body Map<String, Object> params);

    /**
     * 用户数据上传
     *
     * @param params
     * @return
     */
    @POST("aliGenie/authLoginWithThirdUserInfo")
    Call<BaseResponse<Object>> authLoginWithThirdUserInfo(@Body Map<String, Object> params);

    /**
     * 阿里账号登录
     *
     * @param params
     * @return
     */
    @POST("aliGenie/authLoginWithAliGenieUserInfo")
    Call<BaseResponse<Object>> authLoginWithAliGenieUserInfo(@Body Map<String, Object> params);

    /**
     * 淘宝账号登录
     *
     * @param params
     * @return
     */
    @POST("aliGenie/authLoginWithTaoBaoUserInfo")
    Call<BaseResponse<Object>> authLoginWithTaoBaoUserInfo(@Body Map<String, Object> params);

    /**
     * 生态开放授权验证码发送
     *
     * @param params
     * @return
     */
    @POST("aliGenie/ecologyOpennessSendVerificationCode")
    Call<BaseResponse<Object>> ecologyOpennessSendVerificationCode(@Body Map<String, Object> params);

    /**
     * 扫码绑定
     *
     * @param params
     * @return
     */
    @POST("aliGenie/scanCodeBind")
    Call<BaseResponse<Object>> scanCodeBind(@Body Map<String, Object> params);

    /**
     * 生态开放授权验证
     *
     * @param params
     * @return
     */
    @POST("aliGenie/ecologyOpennessAuthenticate")
    Call<BaseResponse<Object>> ecologyOpennessAuthenticate(@Body Map<String, Object> params);

    /**
     * 根据手机号登录
     *
     * @param params
     * @return
     */
    @POST("aliGenie/findUserListToAuthLoginWithPhoneNumber")
    Call<BaseResponse<Object>> findUserListToAuthLoginWithPhoneNumber(@Body Map<String, Object> params);

    /**
     * 保存日志
     *
     * @param params
     * @return
     */
    @POST("operlog/saveLog")
    Call<BaseResponse<Object>> saveLog(@Body Map<String, Object> params);

    /**
     * 日志埋点接口
     *
     * @param dashVo
     * @return
     */
    @POST("buriedPoint/dash")
    Call<BaseResponse<String>> dash(@Body DashVo dashVo);

    /**
     * 设备推送 token 上报
     *
     * @param deviceToken fcm device token
     * @return
     */
    @GET("users/deviceToken/{deviceToken}")
    Call<BaseResponse<String>> getDeviceToken(@Path("deviceToken") String deviceToken, @Query("sourceType") int sourceType);

    /**
     * SQ页面显示互动数接口
     *
     * @return unread nums
     */
    @GET("bbs/getUnreadMessages")
    Call<BaseResponse<String>> getUnreadMessages();

    /**
     * umeng push token
     *
     * @param token um push token
     */
    @POST
    Call<BaseResponse<String>> umPushToken(@Body String token);

    /**
     * 获取用户产品列表
     *
     * @return list
     */
    @GET("category/list")
    Call<BaseResponse<List<ProductCategory>>> getProductList();

    /**
     * 获取用户积分
     *
     * @return string
     */
    @GET("integral/getIntegral")
    Call<BaseResponse<String>> getIntegral(@Query("integralTask") String integralTask);

    /**
     * 动态实体更新接口
     *
     * @return string
     */
    @GET("dynamic/entity/updateDynamicEntity")
    Call<BaseResponse<String>> updateDynamicEntity();

    /**
     * country goes into the query string, so an argument of US gives
     * appVersion/menu/getAppMenuList?country=US; Retrofit leaves out a query parameter whose value
     * is null.
     */
    @GET("appVersion/menu/getAppMenuList")
    Call<BaseResponse<List<AppMenuBean>>> getAppMenuList(@Query("country") String country);

    /**
     * Both arguments are sent as query parameters to appaudit/android, and the answer comes back
     * as a Boolean inside BaseResponse.
     */
    @GET("appaudit/android")
    Call<BaseResponse<Boolean>> getAppAuthStatus(@Query("appId") String appId, @Query("appVersion") String appVersion);

    /**
     * popupSite is a primitive int, so it is always present in the query and never omitted.
     */
    @GET("v1/triggerPopup/getMsgPopupInfo")
    Call<BaseResponse<ShowPopBean>> getMsgPopupInfo(@Query("popupSite") int popupSite);

    /**
     * Sends productId as a query parameter and returns the same ShowPopBean wrapper as
     * getMsgPopupInfo.
     */
    @GET("v1/triggerPopup/getPopupInfo")
    Call<BaseResponse<ShowPopBean>> showPopRequest(@Query("productId") String productId);

    /**
     * 检查设备是否绑定 wifi
     *
     * @param pid       产品id
     * @param virtualId 虚拟id
     */
    @GET
    Call<BaseResponse<IsBindBean>> checkIsBind(@Url String url, @Query("deviceUuid") String deviceUuid, @Query("pid") String pid, @Query("virtualId") String virtualId);

    /**
     * CIOT 检查在线态
     *
     * @param pid       产品id
     * @param virtualId 虚拟id
     */
    @GET
    Call<BaseResponse<IsBindBean>> checkIsCiotBind(@Url String url, @Query("pid") String pid, @Query("virtualId") String virtualId);

    /**
     * CIOT 检查在线态
     *
     * @return bool
     */
    @GET
    Call<BaseResponse<Boolean>> isCiotNFC(@Url String url);

    /**
     * 绑定设备
     *
     * @param params 绑定的设备信息
     */
    @POST
    Call<BaseResponse> bindDevice(@Url String url, @Body DeviceBindVo params);

    /**
     * 邮箱验证
     *
     * @return
     */
    @GET("buriedPoint/bindingDeviceEmail/{deviceId}")
    Call<BaseResponse> bindingDeviceEmail(@Path("deviceId") String deviceId);

    /**
     * nfc 解绑
     *
     * @return
     */
    @DELETE
    Call<BaseResponse> unBindForNFC(@Url String url);


    /**
     * 通用的 GET 请求方法
     *
     * @param url       API 接口地址
     * @param queryMap  请求参数（GET 请求参数）
     * @return 请求结果
     */
    @GET
    Call<ResponseBody> requestGetApi(@Url String url,
                                     @QueryMap HashMap<String, Object> queryMap);


    /**
     * 通用的 POST 请求方法
     *
     * @param url  API 接口地址
     * @param body 请求体
     * @return 请求结果
     */
    @POST
    Call<ResponseBody> requestPostApi(@Url String url,
                                      @Body HashMap<String, Object> body);


    /**
     * 通用的 DELETE 请求方法
     *
     * @param url 通用的 请求接口地址
     * @return 请求结果
     */
    @DELETE
    Call<ResponseBody> requestDeleteApi(@Url String url,
                                        @QueryMap HashMap<String, Object> body);

    /**
     * 通用的 PUT 请求方法
     *
     * @param url  通用的 请求接口地址
     * @param body 请求体
     * @return 请求结果
     */
    @PUT
    Call<ResponseBody> requestPutApi(@Url String url,
                                     @Body HashMap<String, Object> body);


    /**
     * get 请求
     *
     * @param url
     * @param params
     * @return
     */
    @GET
    Call<ResponseBody> requestGet(@Url String url,
                                  @QueryMap Map<String, Object> params);

    /**
     * post 请求
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> requestPost(@Url String url,
                                   @FieldMap Map<String, Object> params);

    /**
     * 下载文件。
     *
     * @param fileUrl 文件的URL
     * @return 包含文件的Call对象
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileUrl(@Url String fileUrl);
}
