/*
 * Backs a post-detail screen: it loads a post, pages through its comments, sends comments with
 * optional images, and handles follow, delete, share and report actions. Images picked in
 * onActivityResult collect in paths. commentAll fetches an upload token, upload sends each file,
 * and onUploadComplete joins the returned URLs in urlBuilder and sends the comment once the URL
 * count matches the path count. getCommentList stores the post that the three-argument comment and
 * deleteComment later reuse, so it has to run before them. Results reach the view through LiveData
 * fields, and the delete flows ask for confirmation in a dialog before acting.
 */
package com.solvivik.smart.post.detail.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lxj.xpopup.XPopup;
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
import com.solvivik.smart.post.detail.PostReportActivity;
import com.solvivik.smart.post.viewmodel.PostVideoViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.ShareUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.KaiduAttachListPopupView;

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

public class PostDetailViewModel extends PostVideoViewModel {
    /**
     * Next page to request on load-more. getCommentList sets it to 2 after a refresh and adds one
     * after each load-more call.
     */
    private int pageNum = 1;
    private MutableLiveData<PostCommentBean> commentLiveData = new MutableLiveData<>();
    /**
     * Post whose comments were loaded last. getCommentList sets it, and the three-argument comment
     * and deleteComment read it.
     */
    private PostBean postBean;
    private final MutableLiveData<PostBean> postDetailMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> commentResult = new MutableLiveData<>();
    /**
     * Remote URLs of the uploaded images, joined by ';'. upload resets it, onUploadComplete fills
     * it, and both comment methods send it as imageSrc whenever it is not empty.
     */
    private StringBuilder urlBuilder = new StringBuilder();
    private SystemCameraManager systemCameraManager = new SystemCameraManager();
    private MutableLiveData<String> pathLiveData = new MutableLiveData<>();
    /**
     * Local file paths picked in onActivityResult. Their count decides whether commentAll uploads
     * at all and when onUploadComplete has every URL.
     */
    private List<String> paths = new ArrayList<>();
    private MutableLiveData<Boolean> delTopicLiveData = new MutableLiveData<>();

    public PostDetailViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * Maps a menu pick back to an action using the labels built in showMoreDetail. A one-entry
     * menu holds only delete; otherwise position 0 is share, and position 1 is delete for the
     * owner or report for anyone else.
     */
    private void handleMoreAction(String[] data, Activity activity, String postId,
                                  boolean isOwner, int position, String text) {
        if (data.length == 1) {
            confirmDeleteTopic(activity, Long.parseLong(postId));
        } else {
            if (position == 0) {
                ShareUtil.shareTopic(activity, postId);
            } else if (position == 1) {
                if (isOwner) {
                    confirmDeleteTopic(activity, Long.parseLong(postId));
                } else {
                    activity.startActivity(new Intent(activity, PostReportActivity.class).putExtra("postId", postId));
                }
            }
        }
    }

    /**
     * Runs once per uploaded file. A failed upload shows its error and returns without adding a
     * URL, so the URL count for that batch cannot reach paths.size() and no comment is sent.
     */
    private void onUploadComplete(String host, String content, int type, String replyCommentId, String topicId, String toUuid, String key, ResponseInfo info, JSONObject data) {
        if (info == null || !info.isOK()) {
            showToast(info == null ? null : info.error);
            return;
        }
        if (urlBuilder.length() != 0) {
            urlBuilder.append(";");
        }
        urlBuilder.append(host).append(key);
        // Example with three paths: after the first upload the builder holds one URL and no ';',
        // so nothing is sent. After the second upload, split gives 2. After the third it gives 3,
        // which matches and sends the comment. URLs join in completion order, not path order.
        if (paths.size() == 1) {
            comment(content, type, replyCommentId, topicId, toUuid);
        } else {
            if (urlBuilder.toString().contains(";")) {
                if (urlBuilder.toString().split(";").length == paths.size()) {
                    comment(content, type, replyCommentId, topicId, toUuid);
                }
            }
        }
        LgUtil.logDebug(urlBuilder.toString());
    }

    /**
     * Starts one upload per path, all sharing the token and the same completion handler. The
     * builder is cleared first so that only this batch's URLs are sent.
     */
    private void upload(String host, String token, String content, int type, String replyCommentId, String topicId, String toUuid) {
        UploadManager manager = new UploadManager();
        urlBuilder = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            FileUtils.getAvailableBytes(file);
            // The object key keeps the file's extension and is made distinct by the current time
            // plus the loop index; for example, index 1 of photo.png gives <millis>_1.png. The
            // path has to contain a dot for the substring to find an extension.
            int index = file.getAbsolutePath().lastIndexOf(".");
            String substring = file.getAbsolutePath().substring(index);
            // In these upload options the progress handlers do nothing. The final lambda is the
            // cancellation signal and always answers false, so nothing here cancels an upload.
            manager.put(file, System.currentTimeMillis() + "_" + i + substring, token, (key, info, data) -> onUploadComplete(host, content, type, replyCommentId, topicId, toUuid, key, info, data), new UploadOptions(null, null, false, new UpProgressBytesHandler() {
                @Override
                public void progress(String s, double v) {
                }

                @Override
                public void progress(String key, long uploadBytes, long totalBytes) {
                }
            }, () -> false));
        }
    }

    /**
     * Unfollowing asks for confirmation first, while following goes straight through. Both
     * branches call followUser with 0.
     */
    public void cancelFollow(Activity activity, PostBean postBean) {
        if (postBean.isFollow()) {
            DialogUtil.showConfirmDialogCustomButtons(activity, "",
                    getString(R.string.kd_post_detail_unfollow_tips),
                    getString(R.string.xpopup_cancel),
                    getString(R.string.xpopup_ok),
                    new DialogOnListener() {
                        @Override
                        public void onConfirm() {
                            followUser(postBean, 0);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            followUser(postBean, 0);
        }
    }

    /**
     * Comments on the post stored by getCommentList, so that method must have run first. Any URLs
     * left in urlBuilder go out as imageSrc. On success it shows the under-review message and sets
     * commentResult to true.
     */
    public void comment(String content, int type, int postType) {
        Map<String, Object> map = new HashMap<>();
        map.put("comment", content);
        map.put("commentType", type);
        if (urlBuilder.length() > 0) {
            map.put("imageSrc", urlBuilder.toString());
        }
        map.put("topicId", postBean.getId());
        map.put("toUuid", postBean.getUuid());
        map.put("ipAddress", SystemUtil.getIpAddress());
        RetrofitUtil.createService(PostApi.class).commentTopic(map).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                showToast(getString(R.string.kd_post_content_under_review_1));
                commentResult.setValue(true);
            }
        }));
    }

    /**
     * Entry point for sending a comment. Empty or null content is rejected with a toast. With no
     * picked images the comment goes out at once; otherwise an upload token is fetched and upload
     * takes over.
     */
    public void commentAll(String content, int type, String replyCommentId, String topicId, String toUuid) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessageToast(getApplication(), getString(R.string.please_input_comment));
            return;
        }
        if (paths.size() == 0) {
            comment(content, type, replyCommentId, topicId, toUuid);
        } else {
            RetrofitUtil.getApiService().getQiniuToken().enqueue(new Callback<BaseResponse<QiniuTokenBean>>() {
                @Override
                public void onResponse(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Response<BaseResponse<QiniuTokenBean>> response) {
                    if (response.body() == null) {
                        showToast(response.message());
                    } else {
                        BaseResponse<QiniuTokenBean> body = response.body();
                        if (body.getData() != null) {
                            QiniuTokenBean tokenBean = body.getData();
                            String newHost = tokenBean.getHost();
                            // 取最后一个字符，判断是否以 "/" 结尾
                            String lastStr = newHost.substring(Math.max(0, newHost.length() - 1));
                            String firstStr = "/";
                            // Makes the host end with '/' so that host plus key forms a path; for
                            // example, "abc" becomes "abc/" and "abc/" stays as is. Math.max keeps
                            // the substring index at 0 for an empty host.
                            if (!firstStr.equals(lastStr)) {
                                newHost = newHost + firstStr;
                            }
                            // The normalized host and the token are also cached in shared
                            // preferences under file_host and file_token.
                            SharedPreferenceUtil.getInstance().put("file_host", newHost);
                            SharedPreferenceUtil.getInstance().put("file_token", tokenBean.getToken());
                            PostDetailViewModel.this.upload(newHost, tokenBean.getToken(), content, type, replyCommentId, topicId, toUuid);
                        } else {
                            showToast(body.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Throwable t) {
                    showToast(t.getMessage());
                }
            });
        }
    }

    /**
     * Deletion runs only after the user confirms; cancelling does nothing.
     */
    public void confirmDeleteTopic(Activity activity, long topicId) {
        DialogUtil.showConfirmDialogCustomButtons(activity, "", getString(R.string.kd_post_delete_topic_tips), getString(R.string.xpopup_cancel), getString(R.string.xpopup_ok), new DialogOnListener() {
            @Override
            public void onConfirm() {
                delTopic(topicId);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Loading is hidden on both outcomes. Only success sets delTopicLiveData to true.
     */
    public void delTopic(long topicId) {
        showLoading();
        RetrofitUtil.createService(PostApi.class).delTopic(topicId).enqueue(new BaseRequestListener<String>() {
            @Override
            public void onResult(String result) {
                hideLoading();
                showToast(getString(R.string.success));
                delTopicLiveData.setValue(true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        });
    }

    /**
     * After a confirmed delete, the comment list is reloaded from page 1 using the post stored by
     * the last getCommentList call.
     */
    public void deleteComment(Activity activity, String commentId) {
        DialogUtil.showConfirmDialogCustomButtons(activity, "",
                getString(R.string.kd_post_delete_comment_tips),
                getString(R.string.xpopup_cancel),
                getString(R.string.xpopup_ok),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        RetrofitUtil.createService(PostApi.class).deleteComment(commentId).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                showToast(errorMsg);
                            }

                            @Override
                            public void onSuccess(String data) {
                                getCommentList(postBean, true);
                            }
                        }));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Loads 10 comments per page. A refresh asks for page 1 and replaces the list, while a
     * load-more asks for pageNum and appends.
     */
    public void getCommentList(PostBean bean, boolean isRefresh) {
        this.postBean = bean;
        RetrofitUtil.createService(PostApi.class)
                .getTopicCommentLists(bean.getId(), 10, isRefresh ? 1 : pageNum)
                .enqueue(new BaseRequestListener<PostCommentBean>() {
                    @Override
                    public void onResult(PostCommentBean result) {
                        TuyaApiManager.getInstance().notifyObservers();
                        hideLoading();
                        if (isRefresh) {
                            commentLiveData.setValue(result);
                        } else {
                            // Load-more merges into the current value in place: it appends the new
                            // page to the existing list, takes total from the response, and sets
                            // the same object again so that observers are notified. With no
                            // current value or list, the response is used as is.
                            PostCommentBean value = commentLiveData.getValue();
                            if (value != null) {
                                List<CommentBean> commentBeans = value.topicCommentListVos;
                                if (commentBeans != null) {
                                    value.total = result.total;
                                    if (result.topicCommentListVos != null) {
                                        commentBeans.addAll(result.topicCommentListVos);
                                    }
                                    commentLiveData.setValue(value);
                                } else {
                                    commentLiveData.setValue(result);
                                }
                            } else {
                                commentLiveData.setValue(result);
                            }
                        }

                        // The empty or has-data state is decided from the merged list, not from
                        // the page just received.
                        if (commentLiveData.getValue() == null ||
                                commentLiveData.getValue().topicCommentListVos == null ||
                                commentLiveData.getValue().topicCommentListVos.size() == 0) {
                            emptyData();
                        } else {
                            hasData();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        emptyData();
                    }
                });
        // Runs right after the call is queued, before any response arrives. A refresh requests
        // page 1 and leaves pageNum at 2, so the next load-more asks for page 2 and leaves 3.
        pageNum = isRefresh ? 2 : pageNum + 1;
    }

    public MutableLiveData<PostCommentBean> getCommentLiveData() {
        return commentLiveData;
    }

    public MutableLiveData<Boolean> getCommentResult() {
        return commentResult;
    }

    public MutableLiveData<Boolean> getDelTopicLiveData() {
        return delTopicLiveData;
    }

    /**
     * Wraps the post text into an HTML page. Images are capped at, and videos sized to, the screen
     * width in dp minus 100 px converted to dp; if these come to 360 and 33, both rules use 327px.
     * Carriage returns are dropped and newlines become <br>, so "a\r\nb" renders as "a<br>b". The
     * post text is inserted as HTML, while the tag names are HTML-encoded.
     */
    public String getHtmlData(String postContent, List<String> bodyTag) {
        int width = (int) DpUtils.getScreenWidth();
        int px2dp = DpUtils.px2dp(width);

        String htmlHeader = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>" +
                "img{max-width: " + (px2dp - DpUtils.px2dp(100)) + "px;width:auto; height:auto;}" +
                "video{width:" + (px2dp - DpUtils.px2dp(100)) + "px;}" +
                "</style>" +
                "</head>";

        // 将内容和尾部拼接在一起
        return "<html>" + htmlHeader + "<body>" + postContent.replace("\r", "").replace("\n", "<br>") + "<span style='color:#AC764A;'>" + TextUtils.htmlEncode(getSubjectName(bodyTag)) + "</span> " + "</body></html>";
    }

    public MutableLiveData<String> getPathLiveData() {
        return pathLiveData;
    }

    /**
     * Returns the list itself, so callers that add or remove entries change what commentAll and
     * onUploadComplete see.
     */
    public List<String> getPaths() {
        return paths;
    }

    public MutableLiveData<PostBean> getPostDetailMutableLiveData() {
        return postDetailMutableLiveData;
    }

    /**
     * Joins tags into one string, each prefixed by " #": ["a","b"] gives " #a #b", and null or an
     * empty list gives an empty string.
     */
    public String getSubjectName(List<String> bodyTag) {
        StringBuilder subjectName = new StringBuilder();
        if (bodyTag == null || bodyTag.isEmpty()) {
            return subjectName.toString();
        }
        for (int i = 0; i < bodyTag.size(); i++) {
            subjectName.append(" #").append(bodyTag.get(i));
        }
        return subjectName.toString();
    }

    public SystemCameraManager getSystemCameraManager() {
        return systemCameraManager;
    }

    /**
     * Uses postValue and posts null on error, so observers of postDetailMutableLiveData have to
     * handle null.
     */
    public void getTopicInfo(String postIdUuid) {
        showLoading();
        RetrofitUtil.createService(PostApi.class)
                .getTopicInfo(postIdUuid)
                .enqueue(new BaseRequestListener<PostBean>() {
                    @Override
                    public void onResult(PostBean result) {
                        hideLoading();
                        postDetailMutableLiveData.postValue(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        hideLoading();
                        postDetailMutableLiveData.postValue(null);
                    }
                });

    }

    /**
     * Returns the live builder, not a copy.
     */
    public StringBuilder getUrlBuilder() {
        return urlBuilder;
    }

    /**
     * Handles the gallery pick for request code 1. The returned content URI is resolved to a file
     * path through the MediaStore DATA column, then added to paths and published on pathLiveData.
     * Nothing is added if the cursor is null or empty, and the cursor is closed either way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                ContentResolver contentResolver = getApplication().getContentResolver();
                Cursor cursor = contentResolver.query(uri, filePathColumn,
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int imageIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    String filePath = cursor.getString(imageIndex);
                    paths.add(filePath);
                    pathLiveData.setValue(filePath);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Builds the more menu. An owner who is a common user sees only delete, other owners see share
     * and delete, and everyone else sees share and report. Labels and icons are parallel arrays,
     * and their positions must match what handleMoreAction expects.
     */
    public void showMoreDetail(Activity activity, boolean isOwner, View view,
                               String postId, boolean isCommonUser) {
        int[] data ;
        String[] str ;
        if (isOwner) {
            if (isCommonUser) {
                str = new String[]{getString(R.string.delete)};
                data = new int[]{R.drawable.ic_post_detail_delete};
            }else {
                str = new String[]{getString(R.string.share),getString(R.string.delete)};
                data = new int[]{R.drawable.ic_post_detail_share,R.drawable.ic_post_detail_delete};
            }
        } else {
            str = new String[]{getString(R.string.share),getString(R.string.kd_post_report)};
            data = new int[]{R.drawable.ic_post_detail_share,R.drawable.ic_post_detail_report};
        }
        KaiduAttachListPopupView kaiduAttachListPopupView = new KaiduAttachListPopupView(view.getContext());
        kaiduAttachListPopupView.setData(str,data);
        kaiduAttachListPopupView.setLayoutId(3);
        kaiduAttachListPopupView.setOnSelectListener((position, text) ->
                handleMoreAction(str, activity, postId, isOwner, position, text));
        // The builder anchors the popup at the view with a 130 dp by 15 dp offset and destroys it
        // on dismiss. asCustom hands these settings to the popup, so it has to come before show().
        XPopup.Builder builder = new XPopup.Builder(view.getContext());
        builder.atView(view);
        builder.isDestroyOnDismiss(true);
        builder.offsetX(DpUtils.dp2px(130));
        builder.offsetY(DpUtils.dp2px(15));
        builder.asCustom(kaiduAttachListPopupView);
        kaiduAttachListPopupView.show();
    }

    /**
     * Variant used by commentAll and after uploads, with the target post and user passed in rather
     * than taken from the stored post. A non-empty replyCommentId is sent as commentId; otherwise
     * that key is left out.
     */
    public void comment(String content, int type, String replyCommentId, String topicId, String toUuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("comment", content);
        if (!StringUtil.isEmpty(replyCommentId)) {
            map.put("commentId", replyCommentId);
        }
        map.put("commentType", type);
        if (urlBuilder.length() > 0) {
            map.put("imageSrc", urlBuilder.toString());
        }
        map.put("topicId", topicId);
        map.put("toUuid", toUuid);
        map.put("ipAddress", SystemUtil.getIpAddress());
        RetrofitUtil.createService(PostApi.class).commentTopic(map).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                showToast(getString(R.string.kd_post_content_under_review_1));
                commentResult.setValue(true);
            }
        }));
    }
}
