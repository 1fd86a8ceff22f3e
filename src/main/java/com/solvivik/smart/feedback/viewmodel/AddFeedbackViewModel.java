/*
 * Backs a feedback form that gathers devices, a problem type, text and images, and then submits
 * either a new problem order or a reply. Devices come from the Tuya home SDK, from the remote
 * detail first and then from the local cache, and are published through deviceListLiveData. Order
 * types come from a Retrofit call. Images are tracked in three lists. submitReport either submits
 * at once or fetches a Qiniu token, then uploadImages sends every file in filePaths and collects
 * the resulting URLs into attachments. Once every upload has succeeded, the order or reply is
 * sent, and it reads those URLs through getAttachmentUrls. submitLiveData reports the outcome.
 */
package com.solvivik.smart.feedback.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.CreateBucketRequest;
import com.apkfuns.logutils.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.DeviceFeedBackBean;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.api.FeedbackApi;
import com.solvivik.smart.feedback.bean.OrderTypeBean;
import com.solvivik.smart.feedback.bean.OssAssumeRoleBean;
import com.solvivik.smart.feedback.bean.ProblemOrderReplyBodyVo;
import com.solvivik.smart.feedback.bean.ProblemOrderVo;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFeedbackViewModel extends BaseViewModel {
    /**
     * Set by loadOssToken's response and read by initOssClient.
     */
    public OssAssumeRoleBean ossAssumeRole;
    /**
     * Posted true when the server returns data for an order or reply, and false when the request
     * itself or the image upload fails; other responses only log and post nothing.
     */
    public MutableLiveData<Boolean> submitLiveData = new MutableLiveData<>();
    public String problemTypeName = "";
    public String replyId = "";
    public String replyTitle;
    public final MutableLiveData<List<DeviceFeedBackBean>> deviceListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<OrderTypeBean>> orderTypeLiveData = new MutableLiveData<>();
    public String problemTypeId;
    /**
     * Holds the uploaded URLs joined by ";". It is rebuilt by each uploadImages call and stays
     * null until the first upload, so submissions without images get null attachments.
     */
    public StringBuilder attachments;
    /**
     * Always ends with the "add" entry: addImage inserts before it, and syncUploadQueue skips the
     * last element.
     */
    public List<String> displayImages = new ArrayList<String>() {
        {
            add("add");
        }
    };
    /**
     * pendingUploads and filePaths are managed by value; removeImage drops the same string from
     * these and from displayImages.
     */
    public List<String> pendingUploads = new ArrayList<>();
    /**
     * This is the list that submitReport checks and uploadImages sends; addImage does not add to
     * it.
     */
    public List<String> filePaths = new ArrayList<>();
    /**
     * Counts successful uploads in the current batch; a failed upload is never counted.
     */
    public int uploadedCount = 0;

    public AddFeedbackViewModel(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
    }

    public String getProblemTypeName() {
        return problemTypeName;
    }

    public String getProblemTypeId() {
        return problemTypeId;
    }

    /**
     * 加载家庭信息。
     */
    public void loadHome() {
        // The loading indicator shown here is hidden in the -1 branch or by loadHomeDetail's
        // callbacks.
        showLoading();
        long homeId = getHomeId();
        if (homeId == -1) {
            hideLoading();
            return;
        }
        loadHomeDetail(homeId);
    }

    public MutableLiveData<List<DeviceFeedBackBean>> getDeviceListLiveData() {
        return deviceListLiveData;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    /**
     * 从本地缓存加载家庭信息。
     *
     * @param homeId 家的ID
     */
    public void loadHomeLocalCache(long homeId) {
        // An id of 0 is rejected with a toast instead of calling the SDK.
        if (homeId == 0) {
            showToast("homeId can't be 0");
            return;
        }
        // A cache hit rebuilds the device list the same way the remote detail does; an error only
        // shows the SDK's message.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeLocalCache(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                buildDeviceList(bean);
            }

            @Override
            public void onError(String errorCode, String error) {
                showToast(error);
            }
        });
    }

    /**
     * 加载订单类型并将其解析为 OrderTypeBean
     */
    public void loadOrderTypes() {
        showLoading();
        RetrofitUtil.createService(FeedbackApi.class).getOrderTypes()
                .enqueue(new Callback<BaseResponse<List<OrderTypeBean>>>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<List<OrderTypeBean>>> call,
                                           @NotNull Response<BaseResponse<List<OrderTypeBean>>> response) {
                        // Loading is hidden on every response path. A missing body or missing data
                        // is only logged, so orderTypeLiveData keeps its previous value.
                        hideLoading();
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                            return;
                        }
                        if (response.body().getData() == null) {
                            LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            return;
                        }
                        // setValue is used here because Retrofit delivers Android callbacks on the
                        // main thread.
                        orderTypeLiveData.setValue(response.body().getData());
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<List<OrderTypeBean>>> call,
                                          @NotNull Throwable t) {
                        showToast(t.getMessage());
                        hideLoading();
                    }
                });
    }

    /**
     * 加载家庭详情,失败时改用本地缓存。
     *
     * @param homeId 家的ID
     */
    public void loadHomeDetail(long homeId) {
        // Hides the loading that loadHome showed, since no request follows.
        if (homeId == 0) {
            hideLoading();
            return;
        }
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                buildDeviceList(bean);
                hideLoading();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Falls back to the cached home when the remote detail fails; the loading
                // indicator is hidden without waiting for the cache.
                loadHomeLocalCache(homeId);
                hideLoading();
            }
        });
    }


    /**
     * 获取订单类型的 LiveData
     */
    public MutableLiveData<List<OrderTypeBean>> getOrderTypeLiveData() {
        return orderTypeLiveData;
    }

    /**
     * 提交问题单。
     *
     * @param problemOrderVo       ProblemOrderVo
     * @param context Context
     */
    public void submitProblemOrder(ProblemOrderVo problemOrderVo, Context context) {
        // Attachments come from the current builder, so an order sent without any upload carries
        // null.
        problemOrderVo.setAttachments(getAttachmentUrls());
        RetrofitUtil.createService(FeedbackApi.class).addProblemOrder(problemOrderVo).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    return;
                }
                LogUtils.d("tag", response.body().getData());
                submitLiveData.postValue(true);
                // Only an order shows the success toast; submitProblemReply posts the result
                // without one.
                showToast(context.getResources().getString(R.string.success));
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
                submitLiveData.postValue(false);
            }
        });
    }

    public String getReplyId() {
        return replyId;
    }

    /**
     * 加载 OSS 临时令牌
     */
    public void loadOssToken() {
        RetrofitUtil.createService(FeedbackApi.class).getOssAssumeRole().enqueue(new Callback<BaseResponse<OssAssumeRoleBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<OssAssumeRoleBean>> call, Response<BaseResponse<OssAssumeRoleBean>> response) {
                // A missing body, an unsuccessful status or a network failure leaves ossAssumeRole
                // unchanged and the OSS client uninitialized.
                if (response.body() == null) return;
                if (!response.isSuccessful()) return;
                ossAssumeRole = response.body().getData();
                // Runs only after ossAssumeRole is set, because initOssClient returns when it is
                // null.
                initOssClient();
            }

            @Override
            public void onFailure(Call<BaseResponse<OssAssumeRoleBean>> call, Throwable t) {
            }
        });
    }

    /**
     * 提交报告,有图片时先上传图片。
     *
     * @param activity                   Activity
     * @param problemOrderVo             ProblemOrderVo
     * @param problemOrderReplyBodyVo    ProblemOrderReplyBodyVo
     * @param adapter                    为1时提交问题单,否则提交回复
     * @param replyTitle                 提交回复时传给接口的参数
     */
    public void submitReport(Activity activity, ProblemOrderVo problemOrderVo, ProblemOrderReplyBodyVo problemOrderReplyBodyVo,
                             int adapter, String replyTitle) {
        // With no files the request is sent at once: 1 means a problem order, and any other value
        // means a reply, with replyTitle as the reply endpoint's first argument.
        if (filePaths == null || filePaths.isEmpty()) {
            if (adapter == 1) {
                submitProblemOrder(problemOrderVo, activity);
            } else {
                submitProblemReply(replyTitle, problemOrderReplyBodyVo);
            }
            return;
        }
        RetrofitUtil.getApiService().getQiniuToken()
                .enqueue(new Callback<BaseResponse<QiniuTokenBean>>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Response<BaseResponse<QiniuTokenBean>> response) {
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                            return;
                        }
                        if (response.body().getData() == null) {
                            LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            return;
                        }
                        QiniuTokenBean qiniuTokenBean = response.body().getData();
                        String hostName = qiniuTokenBean.getHost();
                        // Adds a trailing slash so that host plus key forms a path. For example,
                        // host "h" and key "5.jpg" give "h/5.jpg".
                        if (!hostName.endsWith("/")) {
                            hostName += "/";
                        }
                        uploadImages(hostName, qiniuTokenBean.getToken(), activity, problemOrderVo, problemOrderReplyBodyVo, adapter, replyTitle);
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Throwable t) {
                        // A token failure is only logged: nothing is uploaded or submitted, and
                        // submitLiveData gets no value.
                        LgUtil.logDebug("onResponseException" + t.getMessage());
                    }
                });
    }

    /**
     * 获取回复标题。
     *
     * @return 回复标题
     */
    public String getReplyTitle() {
        return replyTitle;
    }

    /**
     * 使用 OSS临时令牌初始化 OSS客户端以进行文件上传。
     */
    public final void initOssClient() {
        if (ossAssumeRole == null) return;
        // The endpoint from the response is always prefixed with the plain http scheme.
        String endpoint = "http://" + ossAssumeRole.getEndpoint();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossAssumeRole.getCredential().getAccessKeyId(),
                ossAssumeRole.getCredential().getAccessKeySecret(),
                ossAssumeRole.getCredential().getSecurityToken()
        );

        // Each connection and socket wait is limited to 15 seconds, with up to 5 requests at once
        // and 2 retries on error.
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000);
        config.setSocketTimeout(15 * 1000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);

        new OSSClient(getApplication(), endpoint, credentialProvider, config);

        // The bucket request takes its name and region from the same role response and is marked
        // public-read.
        CreateBucketRequest createBucketRequest = new CreateBucketRequest(ossAssumeRole.getBucket());
        createBucketRequest.setBucketACL(CannedAccessControlList.PublicRead);

        createBucketRequest.setLocationConstraint(ossAssumeRole.getRegion());
    }

    /**
     * 从显示列表、待处理列表和文件路径列表中删除图像。
     *
     * @param s 图像输入
     */
    public void removeImage(String s) {
        // List.remove(Object) drops only the first equal entry in each list.
        pendingUploads.remove(s);
        displayImages.remove(s);
        filePaths.remove(s);
        LogUtils.d("tw33", "filePaths==" + filePaths.size());
    }

    /**
     * 提交问题回复。
     *
     * @param problemTypeId         提交回复时传给接口的参数
     * @param problemOrderReplyBodyVo ProblemOrderReplyBodyVo
     */
    public void submitProblemReply(String problemTypeId, ProblemOrderReplyBodyVo problemOrderReplyBodyVo) {
        // Like submitProblemOrder, this reads the URLs collected by the last upload batch.
        problemOrderReplyBodyVo.setAttachments(getAttachmentUrls());
        RetrofitUtil.createService(FeedbackApi.class).replyProblemOrder(problemTypeId, problemOrderReplyBodyVo)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<String>> call,
                                           @NotNull Response<BaseResponse<String>> response) {
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                            return;
                        }
                        if (response.body().getData() == null) {
                            LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            return;
                        }
                        LogUtils.d("tag", response.body().getData());
                        submitLiveData.postValue(true);
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                        showToast(t.getMessage());
                        submitLiveData.postValue(false);
                    }
                });
    }

    /**
     * 通过将图像从显示列表添加到待处理列表进行同步。
     */
    public void syncUploadQueue() {
        // Rebuilds the queue only when it is empty, copying every display entry except the last
        // "add" entry. For example, ["a","b","add"] yields ["a","b"].
        if (pendingUploads.size() == 0 && displayImages.size() > 0) {
            for (int i = 0; i < displayImages.size(); i++) {
                if (i < displayImages.size() - 1) {
                    pendingUploads.add(displayImages.get(i));
                }
            }
        }
    }

    public void setProblemTypeName(String problemTypeName) {
        this.problemTypeName = problemTypeName;
    }

    /**
     * 使用给定的令牌和主机将图像列表上传到七牛云.
     *
     * @param host                  图片上传的七牛云的host
     * @param token                 图片上传的七牛云的令牌
     * @param activity              Activity
     * @param problemOrderVo         ProblemOrderVo
     * @param problemOrderReplyBodyVo ProblemOrderReplyBodyVo
     * @param adapter               为1时提交问题单,否则提交回复
     * @param replyId               提交回复时传给接口的参数
     */
    public void uploadImages(String host, String token, Activity activity, ProblemOrderVo problemOrderVo,
                             ProblemOrderReplyBodyVo problemOrderReplyBodyVo, int adapter, String replyId) {
        // Both are reset per batch so that a second submit does not add to the URLs or the count
        // of the first.
        attachments = new StringBuilder();
        uploadedCount = 0;
        LoadingUtil.showLoading(activity);

        UploadManager uploadManager = new UploadManager();
        // A missing token or host hides the loading and stops the call before any file is sent.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(host)) {
            LoadingUtil.hideLoading();
            submitLiveData.postValue(false);
            return;
        }
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            // The upload key is the current millisecond count, the file's position and its
            // extension, if any. For example, a first file "/p/img.jpg" at time 123 becomes "123_0.jpg".
            int index = filePaths.get(i).lastIndexOf(".");
            uploadManager.put(file, System.currentTimeMillis() + "_" + i + (index < 0 ? "" : filePaths.get(i).substring(index)),
                    token, (key, info, response) ->
                            onImageUploaded(host, adapter, problemOrderVo, activity, replyId, problemOrderReplyBodyVo, key, info, response),
                    null);
        }
    }

    /**
     * 处理图像上传结果,全部上传后提交请求。
     *
     * @param host                   图片上传的七牛云的host
     * @param adapter                为1时提交问题单,否则提交回复
     * @param problemOrderVo         ProblemOrderVo
     * @param activity               Activity
     * @param replyId                提交回复时传给接口的参数
     * @param problemOrderReplyBodyVo ProblemOrderReplyBodyVo
     * @param key                    图片的keyString
     * @param info                   ResponseInfo
     * @param response               JSONObject
     */
    private void onImageUploaded(String host, int adapter, ProblemOrderVo problemOrderVo, Activity activity, String replyId,
                                 ProblemOrderReplyBodyVo problemOrderReplyBodyVo, String key, ResponseInfo info, JSONObject response) {
        // A failed upload shows the SDK error, or a localized fallback, and is not counted, so the
        // submission is not sent.
        if (info.isOK()) {
            // A ";" goes before every URL except the first, which is the format getAttachmentUrls
            // splits on.
            if (attachments.length() != 0) {
                attachments.append(";");
            }
            attachments.append(host).append(key);
            // The check runs before the increment, so with 3 files the third success sees 2 == 2
            // and submits.
            if (uploadedCount == filePaths.size() - 1) {
                LoadingUtil.hideLoading();
                if (adapter == 1) {
                    submitProblemOrder(problemOrderVo, activity);
                } else {
                    submitProblemReply(replyId, problemOrderReplyBodyVo);
                }
            }
            uploadedCount++;
        } else {
            showToast(TextUtils.isEmpty(info.error) ? activity.getResources().getString(R.string.error_uploading_pic) : info.error);
            LoadingUtil.hideLoading();
            submitLiveData.postValue(false);
        }
    }


    public void setProblemTypeId(String problemTypeId) {
        this.problemTypeId = problemTypeId;
    }

    /**
     * 将家庭中的设备列表构建为DeviceFeedBackBean对象并发布。
     *
     * @param home 家居信息
     */
    public final void buildDeviceList(HomeBean home) {
        // A missing or empty device list posts nothing, so observers keep the previous list.
        if (home == null || home.getDeviceList() == null || home.getDeviceList().isEmpty()) return;
        List<DeviceFeedBackBean> deviceSessionBeans = new ArrayList<>();
        for (DeviceBean device : home.getDeviceList()) {
            DeviceFeedBackBean deviceFeedBackBean = new DeviceFeedBackBean();
            deviceFeedBackBean.setDevId(device.getDevId());
            deviceFeedBackBean.setName(device.getName());
            deviceFeedBackBean.setIconUrl(device.getIconUrl());
            deviceSessionBeans.add(deviceFeedBackBean);
        }
        deviceListLiveData.setValue(deviceSessionBeans);
    }

    /**
     * 获取附件有关地址
     *
     * @return 有关附件地址的数组
     */
    public String[] getAttachmentUrls() {
        // Null when no upload has started. A one-character builder is returned whole; otherwise it
        // is split on ";", so "h/a.jpg;h/b.png" gives two URLs.
        return attachments != null ? (attachments.length() == 1 ? new String[]{attachments.toString()} : attachments.toString().split(";")) : null;
    }

    public void addImage(String filePath) {
        pendingUploads.add(filePath);
        // Inserting before the last index keeps "add" at the end. For example, ["a","add"] plus
        // "b" becomes ["a","b","add"].
        displayImages.add(displayImages.size() - 1, filePath);
    }

    public List<String> getImageList() {
        return displayImages;
    }

    public MutableLiveData<Boolean> getSubmitLiveData() {
        return submitLiveData;
    }

    /**
     * 获取 intent数据
     *
     * @param requestCode 请求代码
     * @param resultCode  结果代码
     * @param data        意图
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Canceled results and results without an Intent are ignored.
        if (data == null || resultCode != Activity.RESULT_OK) return;
        // Request code 100 fills the device: its id goes to problemTypeName, which is sent as devId,
        // and its name to problemTypeId, which labels the device row. 200 fills the reply title
        // and id. Each value comes from the extra named by Constant.
        if (requestCode == 100) {
            this.problemTypeName = data.getStringExtra(Constant.categoryIdKey);
            this.problemTypeId = data.getStringExtra(Constant.categoryNameKey);
        } else if (requestCode == 200) {
            this.replyTitle = data.getStringExtra(Constant.problemTypeNameKey);
            this.replyId = data.getStringExtra(Constant.problemTypeIdKey);
        }
    }
}
