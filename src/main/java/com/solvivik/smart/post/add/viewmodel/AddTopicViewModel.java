/*
 * Backs a post-composing screen: it keeps the picked media, the chosen subjects and the upload
 * state, then publishes a post with a title and content. submit goes to uploadHeadImage, which
 * posts at once when there is no media and otherwise fetches a Qiniu token and uploads the files
 * one by one through uploadFor and onSequentialFileUploaded. Each finished file adds a
 * host-prefixed URL to urlBuilder, and once the URL count equals paths.size(), submitData sends
 * the form. Progress goes to a ProgressPop, and the results reach the UI through submitLiveData
 * and postSubjectTypeList.
 */
package com.solvivik.smart.post.add.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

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
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.post.bean.AddItemBean;
import com.solvivik.smart.post.bean.PostSubjectTypeBean;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.utils.VideoUtil;
import com.solvivik.smart.view.ProgressPop;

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
 * The popup kept in progressPop is built from an Activity context, which is what this suppression
 * covers.
 */
@SuppressLint("StaticFieldLeak")
public class AddTopicViewModel extends BaseViewModel {
    private SystemCameraManager systemCameraManager = new SystemCameraManager();

    /**
     * Local file paths to upload, filled by the caller through getPaths(); removeImage keeps it
     * index-aligned with imageList.
     */
    private List<String> paths = new ArrayList<>();

    /**
     * Uploaded file URLs joined by ";", later sent as mediaSrc; its entry count tells when every
     * file is done.
     */
    private StringBuilder urlBuilder = new StringBuilder();
    /**
     * Index in paths of the file the sequential chain is uploading; a new chain needs it at 0 and
     * urlBuilder empty.
     */
    public int forIndex = 0;

    private ProgressPop progressPop;

    private MutableLiveData<Boolean> submitLiveData = new MutableLiveData<>();
    private List<AddItemBean> imageList;
    private MutableLiveData<List<PostSubjectTypeBean>> postSubjectTypeList = new MutableLiveData<>();
    private List<String> selectSubjects;

    public AddTopicViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 上传成功
     * 批量上传的回调方法，由于不是按顺序进行的，最好有有一套规则进行上传
     *
     * @param index 是被哪个执行上传的
     */
    private void onBatchFileUploaded(String host, int index, String title, String content, String fileName, ResponseInfo info, JSONObject object) {
        // The separator goes in only between entries, so n uploads give n-1 semicolons and
        // split(";") yields n parts.
        if (urlBuilder.length() != 0)
            urlBuilder.append(";");
        urlBuilder.append(host).append(fileName);
        if (progressPop != null) {
            // Batch progress is keyed by the zero-based index, while the sequential path uses
            // index + 1.
            progressPop.showProgress(index, 100);
        }

        // One file leaves no ";" in the builder, so it needs its own check to reach submitData.
        if (paths.size() == 1) {
            submitData(title, content);
        } else if (urlBuilder.toString().contains(";")) {

            //判断url合集的数量和上传图片的数量是否一直，如果一致则进入下个接口
            String[] uList = urlBuilder.toString().split(";");
            // With 3 files, the first two callbacks give 1 and 2 parts and only the third gives 3,
            // which triggers the submit.
            if (uList.length == paths.size()) {
                submitData(title, content);
            }
        }
        LgUtil.logDebug(urlBuilder.toString());
    }

    /**
     * 上传成功
     * <p>
     * 循环上传的递归回调，适用于，一个一个按照顺序上传的情况
     */
    private void onSequentialFileUploaded(String host, int index, String title, String content, String token, String fileName,
                                          ResponseInfo info, JSONObject object) {
        if (info == null || !info.isOK()) {
            forIndex = 0;
            urlBuilder = new StringBuilder();
            if (progressPop != null) progressPop.dismiss();
            progressPop = null;
            submitLiveData.postValue(false);
            return;
        }
        if (urlBuilder.length() != 0)
            urlBuilder.append(";");
        urlBuilder.append(host).append(fileName);
        if (progressPop != null) {
            // The popup gets a one-based file number here, e.g. the first file shows as 1.
            progressPop.showProgress(index + 1, 100);
        }
        // Example with 3 paths: after the third callback split gives 3 parts, submitData runs, and
        // forIndex (2) is not below 2, so the chain stops.
        if (paths.size() == 1) {
            submitData(title, content);
        } else if (urlBuilder.toString().contains(";")) {

            //判断url合集的数量和上传图片的数量是否一直，如果一致则进入下个接口
            String[] uList = urlBuilder.toString().split(";");
            if (uList.length == paths.size()) {
                submitData(title, content);
            }
        }
        // The next upload starts only from this callback, so files go one at a time in paths order
        // and the URLs keep that order.
        if (forIndex < paths.size() - 1) {
            forIndex++;
            uploadFor(host, token, title, content);
        }
        LgUtil.logDebug(urlBuilder.toString());
    }

    /**
     * The popup is created with the current file count and released when the post finishes; a call
     * while one is still held re-shows that same instance.
     */
    private void showProgressPop(Context activity) {
        if (progressPop == null) {
            progressPop = new ProgressPop(activity, "", paths.size());
            new XPopup.Builder(activity).asCustom(progressPop).show();
        } else progressPop.show();
    }

    private void submitData(String title, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("country", getCountry());
        // 0 means no media; 2 is a single .mp4; 1 is anything else, so two files are type 1 even
        // if one is a video.
        int mediaType = 0;
        if (paths != null && !paths.isEmpty()) {
            if (paths.size() == 1 && (paths.get(0).endsWith(".mp4"))) {
                mediaType = 2;
            } else {
                mediaType = 1;
            }
        }
        map.put("mediaType", mediaType);
        // subjectIds is sent only when at least one subject is selected.
        if (selectSubjects != null && !selectSubjects.isEmpty()) {
            map.put("subjectIds", selectSubjects);
        }
        map.put("mediaSrc", urlBuilder.toString());
        map.put("title", title);
        map.put("ipAddress", SystemUtil.getIpAddress());
        RetrofitUtil.createService(PostApi.class).addPost(map)
                .enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                forIndex = 0;
                urlBuilder = new StringBuilder();
                if (progressPop != null) progressPop.dismiss();
                progressPop = null;
                submitLiveData.setValue(true);
                AppExecutors.getInstance().getMainThread().execute(() -> showReviewToast());
            }

            @Override
            public void onError(String code, String message) {
                // On failure the upload state is reset so a new submit starts a fresh chain from
                // file 0 with no stale URLs.
                submitLiveData.setValue(false);
                forIndex = 0;
                urlBuilder = new StringBuilder();
                if (progressPop != null) progressPop.dismiss();
                progressPop = null;
                AppExecutors.getInstance().getMainThread().execute(() -> showErrorToast(message));
            }

            private void showErrorToast(String message) {
                ToastUtil.showMessageToast(getApplication(), message);
            }

            private void showReviewToast() {
                ToastUtil.showToastResource(getApplication(), R.string.kd_post_content_under_review);
            }
        }));
    }

    /**
     * 开始批量上传图片文件
     */
    private void upload(String host, String token, String title, String content) {
        // All files start together and callbacks arrive in completion order, so the URLs in
        // urlBuilder follow finish order, not paths order.
        UploadManager uploadManager = new UploadManager();
        urlBuilder = new StringBuilder();

        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            //文件总大小
            int totalSize = (int) (0 + FileUtils.getAvailableBytes(file));
            // The loop variable is copied so each callback reports its own file index.
            int finalI = i;
            UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressBytesHandler() {
                @Override
                public void progress(String key, long uploadBytes, long totalBytes) {
                    LgUtil.logVerbose("showProgress: uploadBytes = " + uploadBytes + ",totalBytes  =" + totalBytes);
                    // Percent uses the local size from FileUtils, not totalBytes; e.g. 512 of 2048
                    // bytes gives 0.25, shown as 25.
                    float percent = (float) uploadBytes / totalSize;
                    if (progressPop != null) {
                        progressPop.showProgress(finalI, (int) (percent * 100));
                    }
                    LgUtil.logDebug(percent);
                }

                @Override
                public void progress(String key, double percent) {

                }
            }, () -> false);

            // The storage key is the current millisecond count plus the file's extension, e.g. a
            // path ending ".jpg" gives a digits-then-.jpg key; the returned key is the fileName
            // appended after host.
            uploadManager.put(file, System.currentTimeMillis() + file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")), token, (fileName, response, respData) -> onBatchFileUploaded(host, finalI, title, content, fileName, response, respData), uploadOptions);
        }
    }

    /**
     * 按顺序上传的方法
     */
    private void uploadFor(String host, String token, String title, String content) {

        UploadManager uploadManager = new UploadManager();
        // Captured now because forIndex moves on before later callbacks for this file arrive.
        int finalI = forIndex;
        if (urlBuilder == null) {
            urlBuilder = new StringBuilder();
        }
        //文件总大小
        File file = new File(paths.get(forIndex));

        int totalSize = (int) (0 + FileUtils.getAvailableBytes(file));
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressBytesHandler() {
            @Override
            public void progress(String key, long uploadBytes, long totalBytes) {
                LgUtil.logVerbose("showProgress: uploadBytes = " + uploadBytes + ",totalBytes  =" + totalBytes);
                float percent = (float) uploadBytes / totalSize;

                if (progressPop != null) {
                    progressPop.showProgress(finalI + 1, (int) (percent * 100));
                }
                LgUtil.logDebug(percent);
            }

            @Override
            public void progress(String key, double percent) {

            }
        }, () -> false);

        // The completion callback starts the next file, keeping the upload order.
        uploadManager.put(file, System.currentTimeMillis() + file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")), token, (fileName, response, respData) -> onSequentialFileUploaded(host, finalI, title, content, token, fileName, response, respData), uploadOptions);
    }

    public void addImage(String path) {
        AddItemBean addItemBean = new AddItemBean();

        // A video keeps only a thumbnail bitmap as type 2; an image keeps its path as type 1. The
        // path list itself is not touched here.
        if (path.endsWith(".mp4")) {
            addItemBean.setBitmap(VideoUtil.getVideoThumbnail(path));
            addItemBean.setType(2);
        } else {
            addItemBean.setType(1);
            addItemBean.setPath(path);
        }
        // The item goes in just before the last entry, the "add" tile, so the tile stays last; the
        // list must already come from getImageList().
        imageList.add(imageList.size() - 1, addItemBean);
    }

    public void addImageEmpty() {
        AddItemBean addItemBean = new AddItemBean();
        // The "add" path marks the placeholder tile that opens media picking.
        addItemBean.setPath("add");
        addItemBean.setType(1);
        imageList.add(addItemBean);
    }

    public List<AddItemBean> getImageList() {
        // Built lazily, so the first call always returns a list holding only the placeholder.
        if (imageList == null) {
            imageList = new ArrayList<>();
            addImageEmpty();
        }
        return imageList;
    }

    public List<String> getPaths() {
        return paths;
    }

    public MutableLiveData<List<PostSubjectTypeBean>> getPostSubjectTypeList() {
        return postSubjectTypeList;
    }

    public List<String> getSelectSubjects() {
        return selectSubjects;
    }

    public void getSubjectList() {
        RetrofitUtil.createService(PostApi.class).getSubjectList()
                .enqueue(new BaseRequestListener<List<PostSubjectTypeBean>>() {
            @Override
            public void onResult(List<PostSubjectTypeBean> list) {
                // The subject list goes to observers as the server returns it.
                postSubjectTypeList.setValue(list);
            }

            @Override
            public void onError(String code, String message) {
                // On error observers still get an empty list instead of no value.
                postSubjectTypeList.setValue(new ArrayList<>());
                showToast(message);
            }
        });
    }

    public MutableLiveData<Boolean> getSubmitLiveData() {
        return submitLiveData;
    }

    public SystemCameraManager getSystemCameraManager() {
        return systemCameraManager;
    }

    /**
     * The same index is removed from both lists, which relies on imageList and paths sharing
     * order.
     */
    public void removeImage(int selectedIndex) {
        if (imageList != null && imageList.size() > selectedIndex) {
            imageList.remove(selectedIndex);
        }
        if (paths != null && paths.size() > selectedIndex) {
            paths.remove(selectedIndex);
        }
        LgUtil.logInfo("removeImage   imageList=" + imageList.size() + "   paths=" + paths.size());
    }

    /**
     * This clears the placeholder too, and it also empties the list passed to setSelect, since
     * that list is held by reference.
     */
    public void resetData() {
        if (imageList != null) {
            imageList.clear();
        }
        if (paths != null) {
            paths.clear();
        }

        if (selectSubjects != null) {
            selectSubjects.clear();
        }
    }

    public void setSelect(List<String> selectTopic) {
        // The caller's list is stored as is, not copied, so later changes on either side are
        // shared.
        selectSubjects = selectTopic;
    }

    public void submit(String title, String content, Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", title + content);
        // The title and content go on to uploadHeadImage unchanged.
        uploadHeadImage(context, title, content);
    }

    public void uploadHeadImage(Context context, String title, String content) {
        // With no media there is nothing to upload, so the post goes out at once with mediaSrc
        // empty.
        if (paths.size() == 0) {
            submitData(title, content);
            return;
        }
        RetrofitUtil.getApiService().getQiniuToken().enqueue(new Callback<BaseResponse<QiniuTokenBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Response<BaseResponse<QiniuTokenBean>> response) {
                if (response.body() == null) {
                    showToast(response.message());
                } else if (response.body().getData() == null) {
                    showToast(response.body().getMsg());
                } else {
                    QiniuTokenBean qiniuToken = response.body().getData();
                    String host = qiniuToken.getHost();
                    // The host needs a trailing slash because the URLs are built as host +
                    // fileName.
                    if (!host.endsWith("/")) {
                        host = host + "/";
                    }
                    // Host and token are also saved in shared preferences under file_host and
                    // file_token.
                    SharedPreferenceUtil.getInstance().put("file_host", host);
                    SharedPreferenceUtil.getInstance().put("file_token", qiniuToken.getToken());
                    // The popup is shown first, so progress callbacks find its views bound; the
                    // chain then starts from forIndex.
                    showProgressPop(context);
                    uploadFor(host, qiniuToken.getToken(), title, content);
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Throwable e) {
                // A network failure only shows a toast, and submitLiveData gets no value.
                showToast(e.getMessage());
            }
        });
    }
}
