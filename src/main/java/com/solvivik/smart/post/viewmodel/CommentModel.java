/*
 * Lets a user attach picked images to a comment, upload them to Qiniu storage, and then post the
 * comment with the resulting image URLs. It also pages through comment and praise messages and
 * loads one topic's detail. Picked images reach `paths` through `onActivityResult`. `commentAll`
 * then fetches an upload token, and `upload` sends every path. Each finished upload calls
 * `onImageUploaded`, which adds its URL to `urlBuilder`; once the URL count equals the number of
 * paths, `comment` sends the request with those URLs joined. Results reach the UI only through the
 * LiveData fields exposed by the getters.
 */
package com.solvivik.smart.post.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressBytesHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.base.CommentPraiseBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentModel extends BaseViewModel {
    /**
     * Sent unchanged by `getCommentPraiseList`, which never advances it, so the caller moves
     * through pages with `setPageNum`.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private MutableLiveData<Boolean> commentResult = new MutableLiveData<>();
    private SystemCameraManager systemCameraManager = new SystemCameraManager();
    private MutableLiveData<String> pathLiveData = new MutableLiveData<>();
    private MutableLiveData<PostBean> postDetailLiveData = new MutableLiveData<>();
    /**
     * Absolute file paths added by `onActivityResult`, one per picked image. Its size is both how
     * many uploads `upload` starts and how many URLs `onImageUploaded` waits for before posting.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Holds ";"-separated image URLs, each made of host plus upload key. `upload` resets it and
     * `comment` reads it for the `imageSrc` parameter.
     */
    private StringBuilder urlBuilder = new StringBuilder();
    /**
     * Accumulated message list. A refresh replaces it, and later pages are appended into the same
     * list instance.
     */
    private MutableLiveData<List<CommentPraiseBean>> liveData = new MutableLiveData<>();

    public CommentModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Runs once per finished upload and appends `imageUrl` plus `key` as one entry. A failed
     * upload shows its error and is not counted; `response` is not read here. With two paths, the
     * first callback leaves "h/1.jpg", which has no ";", so nothing is posted. The second makes
     * "h/1.jpg;h/2.jpg", which splits into 2 entries, matching `paths.size()`, so `comment` runs.
     */
    private void onImageUploaded(String imageUrl, String comment, int commentType, String commentId,
            String topicId, String toUuid, String key, ResponseInfo info, JSONObject response) {
        if (info == null || !info.isOK()) {
            showToast(info == null ? null : info.error);
            return;
        }
        // The separator goes only between entries, so the number of pieces after splitting equals
        // the number of uploaded images.
        if (urlBuilder.length() != 0) {
            urlBuilder.append(";");
        }
        urlBuilder.append(imageUrl);
        urlBuilder.append(key);

        // Post the comment once every selected image has been uploaded
        if (paths.size() == 1) {
            // With a single image, no ";" ever appears, so the check in the else branch could
            // never pass and this branch posts directly.
            comment(comment, commentType, commentId, topicId, toUuid);
        } else {
            if (urlBuilder.toString().contains(";")
                    && urlBuilder.toString().split(";").length == paths.size()) {
                comment(comment, commentType, commentId, topicId, toUuid);
            }
        }
        LgUtil.logDebug(urlBuilder.toString());
    }

    private void upload(String fileHost, String qiniuToken, String comment, int commentType,
            String commentId, String topicId, String commentToUuid, String replyToUuid) {
        UploadManager uploadManager = new UploadManager();
        // Starts a fresh builder for each batch, so URLs from an earlier attempt are not counted
        // toward this one.
        urlBuilder = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            FileUtils.getAvailableBytes(file);
            // Keeps everything from the last "." onward, dot included, so "/sdcard/a.png" gives
            // ".png". The path must contain a dot, or `substring(-1)` throws.
            String keySuffix = file.getAbsolutePath() //路径
                    .substring(file.getAbsolutePath().lastIndexOf("."));//获取图片后缀
            // The key is the current time in milliseconds offset by the loop index, plus the file
            // suffix. The completion lambda receives the key back as `key1` and forwards it with
            // the host.
            uploadManager.put(file,(System.currentTimeMillis() + i) + keySuffix, qiniuToken, //uploadToken
                (key1, info, response) ->
                        onImageUploaded(fileHost, comment, commentType, commentId, topicId,
                                commentToUuid, key1, info, response),
                new UploadOptions(null, null, false, new UpProgressBytesHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }

                    @Override
                    public void progress(String key, long uploadBytes, long totalBytes) {
                    }
                }, () -> {
                    return false;
                }));
        }
    }

    /**
     * Posts the comment and can be called directly for text-only comments. On success it shows the
     * under-review toast and sets `commentResult` to true. On error it only shows the message, so
     * `commentResult` is never set to false.
     */
    public void comment(String comment, int commentType, String commentId,
            String topicId, String commentToUuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment", comment);
        params.put("commentId", commentId);
        params.put("commentType", commentType);

        // Leaves the key out entirely when no image URL has been collected.
        if (urlBuilder.length() > 0) {
            params.put("imageSrc", urlBuilder.toString());
        }
        params.put("topicId", topicId);
        params.put("toUuid", commentToUuid);
        params.put("ipAddress", SystemUtil.getIpAddress());

        RetrofitUtil.createService(PostApi.class)
            .commentTopic(params).enqueue(new BaseStringResponseCallback<>(
                new RequestListener<String>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(String s) {
                        showToast(getString(R.string.kd_post_content_under_review_1));
                        commentResult.setValue(true);
                    }
                }));
    }

    public void commentAll(String comment, int commentType, String commentId,
            String topicId, String commentToUuid, String replyToUuid) {
        // With no picked images, there is nothing to upload and no token is needed, so the comment
        // is posted straight away.
        if (paths.size() == 0) {
            comment(comment, commentType, commentId, topicId, commentToUuid);
        } else {
            RetrofitUtil.getApiService().getQiniuToken()
                .enqueue(new Callback<BaseResponse<QiniuTokenBean>>() {
                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<QiniuTokenBean>> call,
                            @NotNull Throwable throwable) {
                        showToast(throwable.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<QiniuTokenBean>> call,
                            @NotNull Response<BaseResponse<QiniuTokenBean>> response) {
                        // A null body means the HTTP call itself failed, so the transport message
                        // is shown. Null data means the server refused, so its message is shown.
                        if (response.body() == null) {
                            showToast(response.message());
                        } else if (response.body().getData() == null) {
                            showToast(response.body().getMsg());
                        } else {
                            QiniuTokenBean tokenBean = response.body().getData();
                            String fileHost = tokenBean.getHost();
                            // Adds a trailing slash if missing, so host and key join as "host/key"
                            // in `onImageUploaded`.
                            if (!fileHost.endsWith("/")) {
                                fileHost = fileHost + "/";
                            }
                            // Caches the host and token under "file_host" and "file_token" for
                            // other readers of shared preferences.
                            SharedPreferenceUtil.getInstance().put("file_host",
                                fileHost);
                            SharedPreferenceUtil.getInstance()
                                .put("file_token", tokenBean.getToken());
                            upload(fileHost, tokenBean.getToken(), comment, commentType, commentId,
                                topicId, commentToUuid, replyToUuid);
                        }
                    }
                });
        }
    }

    /**
     * Fetches one page of the messages selected by `type`. With `isRefresh`, the page replaces the
     * list; otherwise it is appended. The empty state is decided from the accumulated list: if
     * page 2 returns 0 items while 10 are already held, `emptyData` runs first and `hasData` then
     * overrides it.
     */
    public void getCommentPraiseList(boolean isRefresh, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        RetrofitUtil.createService(PostApi.class)
                .getMessages(params)
                .enqueue(new BaseRequestListener<List<CommentPraiseBean>>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        emptyData();
                    }

                    @Override
                    public void onResult(List<CommentPraiseBean> commentPraiseBeans) {
                        // This first check looks only at the new page, and the check after merging
                        // supersedes it.
                        if (commentPraiseBeans == null || commentPraiseBeans.size() == 0) {
                            emptyData();
                        } else {
                            hasData();
                        }
                        if (isRefresh) {
                            liveData.setValue(commentPraiseBeans);
                        } else {
                            List<CommentPraiseBean> data = liveData.getValue();
                            if (data == null) {
                                liveData.setValue(commentPraiseBeans);
                            } else if (commentPraiseBeans != null) {

                                // Appends into the list already held, then sets it again so
                                // observers are notified.
                                data.addAll(commentPraiseBeans);
                                liveData.setValue(data);
                            }
                        }
                        if (liveData.getValue() == null
                                || liveData.getValue().size() == 0) {
                            emptyData();
                        } else {
                            hasData();
                        }
                    }
                });
    }

    public MutableLiveData<Boolean> getCommentResult() {
        return commentResult;
    }

    public MutableLiveData<List<CommentPraiseBean>> getLiveData() {
        return liveData;
    }

    public int getPageNum() {
        return pageNum;
    }

    public MutableLiveData<String> getPathLiveData() {
        return pathLiveData;
    }

    public List<String> getPaths() {
        return paths;
    }

    public MutableLiveData<PostBean> getPostDetailLiveData() {
        return postDetailLiveData;
    }

    public SystemCameraManager getSystemCameraManager() {
        return systemCameraManager;
    }

    /**
     * Hides the loading state on both outcomes. Detail is published only when both body and data
     * are present, so a failure leaves observers without a new value.
     */
    public void getTopicDetail(String topicUuid) {
        RetrofitUtil.createService(PostApi.class)
        .getTopicInfo(topicUuid)
        .enqueue(new Callback<BaseResponse<PostBean>>() {
            @Override
            public void onFailure(@NonNull Call<BaseResponse<PostBean>> call,
                    @NonNull Throwable t) {
                hideLoading();
            }

            @Override
            public void onResponse(@NonNull Call<BaseResponse<PostBean>> call,
                    @NonNull Response<BaseResponse<PostBean>> response) {
                hideLoading();
                if (response.body() != null && response.body().getData() != null) {
                    postDetailLiveData.setValue(response.body().getData());
                }
            }
        });
    }

    /**
     * Returns the live builder, not a copy, so changes made by the caller affect the `imageSrc`
     * that is sent.
     */
    public StringBuilder getUrlBuilder() {
        return urlBuilder;
    }

    /**
     * Handles only request code 1 with `RESULT_OK`. It resolves the picked image's Uri to a file
     * path through the MediaStore DATA column, adds that path to `paths`, and publishes it on
     * `pathLiveData`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri originalUri = data.getData();
                String[] proj = {android.provider.MediaStore.Images.Media.DATA};
                ContentResolver resolver = getApplication().getContentResolver();
                // Resolve the picked image's file path
                Cursor cursor = resolver.query(originalUri, proj, null, null, null);
                // Only the first row is read. An empty cursor adds nothing.
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    String path = cursor.getString(column_index);
                    paths.add(path);
                    pathLiveData.setValue(path);
                }
                // The cursor is closed whether or not a row was found.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * The caller drives paging: set 1 before a refresh, or the next number before a load-more.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
