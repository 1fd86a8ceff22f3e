/*
 * Backs a post's comment screen: it pages a post's comments or a comment's replies into one shared
 * LiveData, deletes a comment after a confirm dialog, and posts text or image comments. Images
 * picked from the gallery arrive through onActivityResult and collect in paths. commentAll then
 * fetches an upload token, uploads each file, joins the resulting URLs with semicolons in
 * urlBuilder, and hands off to comment, which sends them as imageSrc. Successful posts and
 * deletions set commentResult to true, and both list loaders share one pageNum: getCommentList
 * advances it itself, while getCommentReplyList sends the page its caller set.
 */
package com.solvivik.smart.post.detail.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressBytesHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.CommentBean;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.post.bean.PostCommentBean;
import com.solvivik.smart.post.viewmodel.PostViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StringUtil;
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

/**
 * 评论
 */
public class CommentReplylViewModel extends PostViewModel {

    /**
     * Set by getCommentList or setPostBean; the three-argument comment reads its id and uuid, so
     * one of those must run before it.
     */
    private PostBean postBean;
    /**
     * Page to request when not refreshing; it starts at 1. getCommentList holds the next page in it
     * (2 after a refresh), while getCommentReplyList leaves paging to its caller and sets it back to
     * 1 on a refresh.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Returned by getCommentNumber; nothing in this class changes it from 0.
     */
    private int commentNumber = 0;
    /**
     * Holds the accumulated list for whichever loader ran last; paged loads append into the same
     * PostCommentBean instance rather than replacing it.
     */
    private MutableLiveData<PostCommentBean> commentLiveData = new MutableLiveData<>();
    /**
     * Set to true after a comment is posted or deleted; setCommentResult can swap the instance, so
     * observers must hold the current one.
     */
    private MutableLiveData<Boolean> commentResult = new MutableLiveData<>();
    private SystemCameraManager systemCameraManager = new SystemCameraManager();
    /**
     * Emits each picked image path at the moment it is added to paths.
     */
    private MutableLiveData<String> pathLiveData = new MutableLiveData<>();
    /**
     * Local file paths of picked images, in pick order; a non-empty list sends commentAll through
     * the upload step, and nothing in this class removes entries.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Semicolon-separated uploaded image URLs; upload starts a fresh builder, and comment sends
     * its contents as imageSrc when it is non-empty.
     */
    private StringBuilder urlBuilder = new StringBuilder();

    public CommentReplylViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * Runs once per upload callback and appends host plus key, with a separator before every entry
     * but the first, e.g. two uploads give "h/a.jpg;h/b.jpg", in the order the uploads finish. A
     * failed upload shows its error and appends nothing; res is not inspected.
     */
    private void onUploadFinished(String host, int index, String comment, int commentType, String commentId, String topicId, String toUuid, String replyId, String key, ResponseInfo info, JSONObject res) {
        if (info == null || !info.isOK()) {
            showToast(info == null ? null : info.error);
            return;
        }
        if (urlBuilder.length() != 0) {
            urlBuilder.append(";");
        }
        urlBuilder.append(host).append(key);
        // 最后一张图片上传完成后提交评论
        if (urlBuilder.toString().split(";").length == paths.size()) {
            comment(comment, commentType, commentId, topicId, toUuid, replyId);
        }
        LgUtil.logDebug(urlBuilder.toString());
    }

    /**
     * Starts one upload per path with the same token; onUploadFinished posts the comment once
     * every path's URL has arrived, whatever order the uploads finish in.
     */
    private void upload(String host, String token, String comment, int commentType, String commentId, String topicId, String toUuid, String replyId) {
        UploadManager uploadManager = new UploadManager();
        // Resetting here keeps URLs from an earlier comment out of this one.
        urlBuilder = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // Its return value is ignored.
            FileUtils.getAvailableBytes(file);
            // The key is the current time in milliseconds, the loop index and the extension from
            // the last dot, e.g. the first path /sd/a.jpg at 1700 ms gives "1700_0.jpg"; a path
            // with no dot makes index -1, and substring(-1) throws.
            int index = file.getAbsolutePath().lastIndexOf(".");
            long ts = System.currentTimeMillis();
            String key = ts + "_" + i + file.getAbsolutePath().substring(index);
            // Copied into an effectively final local so the lambda can capture it.
            int finalI = i;
            // The options carry empty progress handlers and a cancellation check that always
            // returns false, so nothing is reported during upload and nothing here cancels it.
            uploadManager.put(file, key, token, (key1, info, res) -> onUploadFinished(host, finalI, comment, commentType, commentId, topicId, toUuid, replyId, key1, info, res), new UploadOptions(null, null, false, new UpProgressBytesHandler() {
                @Override
                public void progress(String key, long bytesWritten, long totalSize) {
                }

                @Override
                public void progress(String key, double percent) {
                }
            }, () -> false));
        }
    }


    /**
     * 图文评论
     *
     * @param comment     内容
     * @param commentType 评论类型
     * @param commentId   父评论id，为空时不传
     * @param topicId     帖子id
     * @param toUuid      帖子发布人uuid
     * @param replyId     子级
     */
    public void commentAll(String comment, int commentType, String commentId, String topicId, String toUuid, String replyId) {
        // With no picked images the comment is posted at once, without fetching a token.
        if (paths.size() == 0) {
            //表示只有文字
            comment(comment, commentType, commentId, topicId, toUuid, replyId);
        } else {
            // A fresh upload token is fetched first; uploads start only after it arrives.
            RetrofitUtil.getApiService().getQiniuToken().enqueue(new Callback<BaseResponse<QiniuTokenBean>>() {
                @Override
                public void onResponse(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Response<BaseResponse<QiniuTokenBean>> response) {
                    // A null body shows the HTTP message and a null data payload shows the server
                    // msg; in both cases nothing is uploaded or posted.
                    if (response.body() == null) {
                        showToast(response.message());
                    } else if (response.body().getData() == null) {
                        showToast(response.body().getMsg());
                    } else {
                        QiniuTokenBean qiniuTokenBean = response.body().getData();
                        String host = qiniuTokenBean.getHost();
                        // Makes the host end in a slash so host plus key forms one URL, e.g. "h"
                        // becomes "h/".
                        if (!host.endsWith("/")) {
                            host = host + "/";
                        }
                        // Host and token are also cached in shared preferences under file_host and
                        // file_token.
                        SharedPreferenceUtil.getInstance().put("file_host", host);
                        SharedPreferenceUtil.getInstance().put("file_token", qiniuTokenBean.getToken());
                        upload(host, qiniuTokenBean.getToken(), comment, commentType, commentId, topicId, toUuid, replyId);
                    }
                }

                @Override
                public void onFailure(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Throwable t) {
                    // A network failure only shows the message; the comment is not posted.
                    showToast(t.getMessage());
                }
            });
        }
    }

    /**
     * 删除评论
     *
     * @param activity  Activity
     * @param commentId 评论id
     */
    public void deleteComment(Activity activity, String commentId) {
        // Nothing is sent until the user confirms; the dialog title is empty.
        DialogUtil.showConfirmDialogCustomButtons(activity, "", getString(R.string.kd_post_delete_comment_tips), getString(R.string.xpopup_cancel), getString(R.string.xpopup_ok), new DialogOnListener() {
            @Override
            public void onConfirm() {
                RetrofitUtil.createService(PostApi.class).deleteComment(commentId).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
                    @Override
                    public void onError(String code, String msg) {
                        //删除失败
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        //删除成功
                        commentResult.setValue(true);
                    }
                }));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 获取评论列表
     *
     * @param postBean  Post对象
     * @param isRefresh 刷新
     */
    public void getCommentList(PostBean postBean, boolean isRefresh) {
        // Kept so the text-only comment overload can read the post's id and uuid later.
        this.postBean = postBean;
        // A refresh always asks for page 1; otherwise the stored pageNum is used, with pageSize
        // 10.
        RetrofitUtil.createService(PostApi.class).getTopicCommentLists(postBean.getId(), pageSize, isRefresh ? 1 : pageNum).enqueue(new BaseRequestListener<PostCommentBean>() {
            @Override
            public void onError(String code, String msg) {
                // Errors switch the screen to the empty state.
                emptyData();
            }

            @Override
            public void onResult(PostCommentBean postCommentBean) {
                hideLoading();
                // A refresh replaces the held data outright.
                if (isRefresh) {
                    commentLiveData.setValue(postCommentBean);
                } else {
                    // A paged load appends the new rows (none when the page has no list) to the
                    // existing bean's list, takes the new total, then sets the same instance again
                    // so observers fire; with no earlier bean or list, the new bean is used as is.
                    PostCommentBean oldCommentBean = commentLiveData.getValue();
                    if (oldCommentBean != null) {
                        List<CommentBean> oldCommentBeanRows = oldCommentBean.topicCommentListVos;
                        if (oldCommentBeanRows != null) {
                            oldCommentBean.total = postCommentBean.total;
                            if (postCommentBean.topicCommentListVos != null) {
                                oldCommentBeanRows.addAll(postCommentBean.topicCommentListVos);
                            }
                            commentLiveData.setValue(oldCommentBean);
                        } else {
                            commentLiveData.setValue(postCommentBean);
                        }
                    } else {
                        commentLiveData.setValue(postCommentBean);
                    }
                }
                // The empty state is chosen when the held list is null or has no rows, e.g. a
                // first page with zero comments.
                if (commentLiveData.getValue() != null) {
                    List<CommentBean> commentBeanRows = commentLiveData.getValue().topicCommentListVos;
                    if (commentBeanRows != null && commentBeanRows.size() != 0) {
                        hasData();
                    } else {
                        emptyData();
                    }
                } else {
                    emptyData();
                }
            }
        });
        // Advanced as soon as the request is queued, not when its result arrives, so a second call
        // before the first returns asks for the following page; a refresh makes page 2 the next.
        pageNum = isRefresh ? 2 : pageNum + 1;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    /**
     * The same LiveData is fed by both getCommentList and getCommentReplyList.
     */
    public MutableLiveData<PostCommentBean> getCommentReplyData() {
        return commentLiveData;
    }

    /**
     * 获取评论的回复
     *
     * @param id        评论id
     * @param isRefresh 刷新
     */
    public void getCommentReplyList(String id, boolean isRefresh) {
        // Same merging as getCommentList, but for replies to one comment; it writes into the same
        // commentLiveData and shares pageNum, which its caller advances for each further page.
        RetrofitUtil.createService(PostApi.class).getCommentReplyList(id, pageSize, isRefresh ? 1 : pageNum).enqueue(new BaseRequestListener<PostCommentBean>() {
            @Override
            public void onError(String code, String msg) {
                emptyData();
            }

            @Override
            public void onResult(PostCommentBean postReplyBean) {
                hideLoading();
                if (isRefresh) {
                    commentLiveData.setValue(postReplyBean);
                } else {
                    PostCommentBean oldCommentBean = commentLiveData.getValue();
                    if (oldCommentBean != null) {
                        List<CommentBean> oldCommentBeanRows = oldCommentBean.topicCommentListVos;
                        if (oldCommentBeanRows != null) {
                            oldCommentBean.total = postReplyBean.total;
                            if (postReplyBean.topicCommentListVos != null) {
                                oldCommentBeanRows.addAll(postReplyBean.topicCommentListVos);
                            }
                            commentLiveData.setValue(oldCommentBean);
                        } else {
                            commentLiveData.setValue(postReplyBean);
                        }
                    } else {
                        commentLiveData.setValue(postReplyBean);
                    }
                }
                if (commentLiveData.getValue() != null) {
                    List<CommentBean> commentBeanRows = commentLiveData.getValue().topicCommentListVos;
                    if (commentBeanRows != null && commentBeanRows.size() != 0) {
                        hasData();
                    } else {
                        emptyData();
                    }
                } else {
                    emptyData();
                }
            }
        });
        // A refresh sets the counter back to the first page; otherwise it stays as the caller set it.
        pageNum = isRefresh ? 1 : pageNum;
    }

    public MutableLiveData<Boolean> getCommentResult() {
        return commentResult;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    public MutableLiveData<String> getPathLiveData() {
        return pathLiveData;
    }

    /**
     * Returns the live list, so callers that add or remove paths change what commentAll uploads.
     */
    public List<String> getPaths() {
        return paths;
    }

    public PostBean getPostBean() {
        return postBean;
    }

    public SystemCameraManager getSystemCameraManager() {
        return systemCameraManager;
    }

    /**
     * Exposes the live builder; appending through it changes what comment sends.
     */
    public StringBuilder getUrlBuilder() {
        return urlBuilder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pick made with request code RESULT_FIRST_USER and finished with RESULT_OK is
        // handled.
        if (requestCode == Activity.RESULT_FIRST_USER && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                Uri selectedImage = data.getData();
                // Asks the media provider for the DATA column, which holds the file path of the
                // picked image.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getApplication().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // When the query finds a row, its path is added to paths and emitted on
                // pathLiveData.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    paths.add(picturePath);
                    pathLiveData.setValue(picturePath);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Swaps the LiveData that success signals go to; observers of the old instance stop hearing
     * later results.
     */
    public void setCommentResult(MutableLiveData<Boolean> commentResult) {
        this.commentResult = commentResult;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPostBean(PostBean postBean) {
        this.postBean = postBean;
    }

    /**
     * 图文评论
     *
     * @param comment     内容
     * @param commentType 评论类型
     * @param commentId   父评论id，为空时不传
     * @param topicId     帖子id
     * @param toUuid      帖子发布人uuid
     * @param replyId     子级
     */
    public void comment(String comment, int commentType, String commentId, String topicId, String toUuid, String replyId) {
        // Builds the request map: commentId and replyId are included only when non-empty, imageSrc
        // only when urlBuilder holds URLs, and the client IP is always sent.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("comment", comment);
        if (!StringUtil.isEmpty(commentId)) {
            stringObjectMap.put("commentId", commentId);
        }
        if (!StringUtil.isEmpty(replyId)) {
            stringObjectMap.put("replyId", replyId);
        }
        stringObjectMap.put("commentType", commentType);
        if (urlBuilder.length() > 0) {
            stringObjectMap.put("imageSrc", urlBuilder.toString());
        }
        stringObjectMap.put("topicId", topicId);
        stringObjectMap.put("toUuid", toUuid);
        stringObjectMap.put("ipAddress", SystemUtil.getIpAddress());
        RetrofitUtil.createService(PostApi.class).commentTopic(stringObjectMap).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String result) {
                // Success shows an under-review notice and then signals commentResult.
                showToast(getString(R.string.kd_post_content_under_review_1));
                commentResult.setValue(true);
            }
        }));
    }

    /**
     * 只有文字评论
     *
     * @param comment     内容
     * @param commentType 评论类型
     * @param topicId     id，为 -1 时不传
     */
    public void comment(String comment, int commentType, int topicId) {
        // postBean must be set first, since topicId and toUuid come from it; the topicId parameter
        // is sent under the key id, and only when it is not -1.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("comment", comment);
        stringObjectMap.put("commentType", commentType);
        stringObjectMap.put("topicId", postBean.getId());
        stringObjectMap.put("toUuid", postBean.getUuid());
        stringObjectMap.put("ipAddress", SystemUtil.getIpAddress());
        if (topicId != -1)
            stringObjectMap.put("id", topicId);


        RetrofitUtil.createService(PostApi.class).commentTopic(stringObjectMap).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String result) {
                showToast(getString(R.string.kd_post_content_under_review_1));
                commentResult.setValue(true);
            }
        }));
    }
}
