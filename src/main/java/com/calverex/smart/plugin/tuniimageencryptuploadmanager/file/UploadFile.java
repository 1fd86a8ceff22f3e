/*
 * Runs one encrypted upload task for a list of files: it fetches a storage configuration, resolves
 * each file's local path, then either uploads the file whole or splits it into chunk files that
 * are uploaded as fragments. Each file or fragment goes through a signing request, encryption with
 * the task key, a PUT to the signed URL and a save call to the backend, with helper task classes
 * calling back into the public result methods. Results land in the success and failure lists and,
 * for split files, in the parent bean's fragment lists; when the lists cover every file, or after
 * cancelTask, a complete event is sent. A shared call list tracks in-flight PUTs so cancelTask and
 * onDestroy can cancel them.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Config;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FragInfoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadSaveBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.EncryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadFile {

    private static final String TAG = "UploadFile";
    /**
     * The default chunk is 10 * 1024 * 1024 = 10485760 bytes. The field is static, so a maxFs
     * value taken from one task's config stays in force for later instances until another config
     * replaces it.
     */
    private static int mChunkSize = 10 * 1024 * 1024;

    private TUNIContext mContext;
    /**
     * Upload task id
     */
    private String mTaskId;
    private String mSid;
    /**
     * Device id
     */
    protected String mDevId;
    protected UploadFileBusiness mUploadBusiness;
    /**
     * Call collection
     */
    List<Call> mUploadCallList = Collections.synchronizedList(new ArrayList<>());

    private IUploadFileCallback mCallback;
    /**
     * Blob storage configuration
     */
    Config mConfig;
    /**
     * Image list
     */
    private List<FileBean> mFileBeans;
    /**
     * Task cancellation flag
     */
    private boolean isCancel;
    /**
     * Encryption key
     */
    private byte[] mTcKey;
    /**
     * Extension field
     */
    private Object mExtData;
    int mAction = 1;
    /**
     * Total number of files to upload
     */
    private int mTotalImageCount;
    /**
     * Fragment cache directory
     */
    private String mFileFragCache;
    /**
     * Encrypted file cache
     */
    private String mFileEncryptCache;
    /**
     * Successful file list
     */
    private List<String> mSuccess;
    /**
     * Failed file list
     */
    private List<String> mFail;

    /**
     * Creates the cache folders, then, when a file list is given, stores the task state and starts
     * getConfig, which drives the rest asynchronously. With a null list the constructor returns
     * before the callback is stored and no request is made, so the instance stays idle.
     */
    public UploadFile(TUNIContext context, String taskId, UploadFileBean uploadFileBean, List<FileBean> fileBeans, byte[] tcKey, IUploadFileCallback callback) {

        mSuccess = new ArrayList<>(9);
        mFail = new ArrayList<>(9);
        mContext = context;
        mTaskId = taskId;
        mSid = uploadFileBean.sid;
        mDevId = uploadFileBean.deviceId;
        mUploadBusiness = new UploadFileBusiness();

        // getCacheDir() is joined with no separator, so the folder name is appended straight to
        // whatever that string ends with.
        final String cacheDir = mContext.getExtraEnv().getCacheDir() + "uploadImage";
        mFileFragCache = cacheDir + "/frag";
        mFileEncryptCache = cacheDir + "/encrypt";
        //Make sure the folder exists
        new File(mFileFragCache).mkdirs();
        new File(mFileEncryptCache).mkdirs();

        if (fileBeans == null) {
            return;
        }

        // Completion is judged against this count of top-level files; fragments never add to it.
        mTotalImageCount = fileBeans.size();

        mCallback = callback;
        mFileBeans = fileBeans;
        mTcKey = tcKey;
        mExtData = uploadFileBean.extData;
        getConfig(uploadFileBean.type);
    }

    /**
     * Batch upload files
     */
    private void batchUploadFiles() {
        // Called only from getConfig's success path, so mConfig is set here. The start event goes
        // out before any file work begins, then each file is resolved and dispatched without
        // waiting for the previous one.
        UploadStartEvent startEvent = new UploadStartEvent();
        startEvent.taskId = mTaskId;
        startEvent.sid = mSid;
        startEvent.prefix = mConfig.getPrefix();
        startEvent.fileCount = mFileBeans.size();
        startEvent.extData = mExtData;

        HashMap<String, String> configInfoMap = new HashMap<>();
        // Without credentials the config map is sent empty rather than left out.
        if (mConfig.getCredentials() != null) {
            configInfoMap.put("bucket", mConfig.getCredentials().getBucket());
        }
        startEvent.configInfo = configInfoMap;

        //Upload start callback
        if (mCallback != null) {
            L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadStart,prefix=" + startEvent.prefix + ",taskId=" + mTaskId);
            mCallback.onUploadCbStart(startEvent);
        }

        //Traverse file collection
        for (FileBean willSplitFileBean : mFileBeans) {

            if (!TextUtils.isEmpty(willSplitFileBean.imagePath) && willSplitFileBean.imagePath.startsWith("file://")) {
                willSplitFileBean.realPath = willSplitFileBean.imagePath.replace("file://", "");
            } else if ((!TextUtils.isEmpty(willSplitFileBean.imagePath) && !willSplitFileBean.imagePath.startsWith("file://"))) {
                willSplitFileBean.realPath = getImagePath(Uri.parse(willSplitFileBean.imagePath));
            }
            // When the MediaStore lookup gives no path, the raw imagePath is used as it is.
            if (willSplitFileBean.imagePath != null && TextUtils.isEmpty(willSplitFileBean.realPath)) {
                willSplitFileBean.realPath = willSplitFileBean.imagePath;
            }
            // A maxFs of 0 keeps the current chunk size.
            if (mConfig.getSkill() != null && mConfig.getSkill().getMaxFs() != 0) {
                mChunkSize = mConfig.getSkill().getMaxFs();
            }
            // Size and split decisions read realPath, the resolved local path.
            willSplitFileBean.fileSize = new File(willSplitFileBean.realPath).length();
            // Only a count above 1 takes the split path; an empty or missing file is uploaded
            // whole.
            if (isNeedSplitFile(mChunkSize, willSplitFileBean)) {
                //Asynchronous segmentation
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Splitting runs on the io pool because it copies the whole file to disk;
                        // the fragments are signed only after it finishes.
                        splitFileIntoChunks(mChunkSize, willSplitFileBean);
                    }
                });
            } else {
                //No sharding
                getFileUrlSign(willSplitFileBean, null);
            }
        }
    }

    private void delFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes only the direct entries of the folder and leaves the folder itself in place.
     */
    private void delImageCacheFile(File file) {
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    delFile(f);
                }
            }
        }
    }

    /**
     * Get the extension name of the file
     *
     * @param file file
     * @return extension name
     */
    private static String getFileExtension(File file) {
        // Returns the text after the last dot, e.g. "photo.JPG" gives "JPG". A name with no dot,
        // or whose only dot is first such as ".nomedia", gives "", and "a." also gives "". Case is
        // kept, and isImgOrVideo lowercases the result.
        String name = file.getName();
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0)
            return name.substring(name.lastIndexOf(".") + 1);
        else return "";
    }

    /**
     * Fragments pass the file they were cut from as parentBean, and whole files pass null. The
     * signing request itself runs inside FileSignTask on the io pool.
     */
    private void getFileUrlSign(FileBean bean, FileBean parentBean) {
        ThreadEnv.io().execute(new FileSignTask(this, bean, parentBean));
    }

    /**
     * Returns the MediaStore DATA column of the first row. It returns null when the query gives no
     * cursor, the column is absent or there are no rows, and the cursor is closed after it is
     * read.
     */
    private String getImagePath(Uri uri) {
        String path = null;
        Cursor cursor = mContext.getContext().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (dataIndex >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(dataIndex);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Determine if file segmentation is required
     *
     * @param chunkSize Size of each chunk in bytes
     */
    private boolean isNeedSplitFile(int chunkSize, FileBean fileBean) {
        File file = new File(fileBean.realPath);
        // Example: a 25 MiB file with 10 MiB chunks gives ceil(2.5) = 3 chunks and is split; a
        // file of exactly 10485760 bytes gives 1 and is not.
        int totalChunks = (int) Math.ceil((double) file.length() / chunkSize);
        L.i(TAG, "is need split file,totalChunks=" + totalChunks + ",chunkSize=" + chunkSize + ",fileSize=" + file.length());
        return totalChunks > 1;
    }

    /**
     * Encrypt the file and upload it to the signed url
     *
     * @param fileBean   File to be uploaded
     * @param sourceFile Source file
     * @param sign       storage signature
     */
    final void realUploadFile(FileBean fileBean, FileBean parentBean, File sourceFile, StorageSign sign) {
        // A null signature or a failed encryption reports this file or fragment as failed.
        if (sign == null) {
            reportUploadFail(fileBean, parentBean);
            return;
        }
        // The signed headers supply the Content-Type; when it is absent, an empty string is used
        // for both the media type and the header.
        String type = (String) sign.getHeaders().get("Content-Type");
        // Each encrypted copy is named "encrypt-" plus a unique id and the source name in the
        // shared encrypt folder.
        String cachePath = mFileEncryptCache + File.separator + "encrypt-" + UUID.randomUUID() + "-" + sourceFile.getName();
        //File encryption
        File encryptFile = EncryptUtils.encryptFile(mTcKey, sourceFile, cachePath);
        if (encryptFile == null) {
            reportUploadFail(fileBean, parentBean);
            return;
        }
        L.i(TAG, "[" + Thread.currentThread().getId() + "]encrypt file path=" + cachePath);
        MediaType mediaType = MediaType.parse(type == null ? "" : type);
        Request.Builder builder = new Request.Builder()
                .url(sign.getUrl())
                //upload byte
                .put(RequestBody.create(mediaType, encryptFile))
                .addHeader("Content-Type", type == null ? "" : type);
        // A new client derived from the shared one, with connect, read and write timeouts of 60
        // seconds each.
        OkHttpClient httpClient = ThingSmartNetWork.getOkHttpClient()
                .newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        // Registered before enqueue so that cancelTask and onDestroy can cancel it; the response
        // and failure tasks remove it again.
        mUploadCallList.add(call);
        call.enqueue(new UploadRequestCallback(this, fileBean, parentBean, encryptFile, sign));
    }

    /**
     * Used when signing or encryption yields nothing. The fragment path is chosen by a non-null
     * parentBean rather than by bean.isFrag.
     */
    private void reportUploadFail(FileBean fileBean, FileBean parentBean) {
        BusinessResponse bizResponse = new BusinessResponse();
        bizResponse.setErrorCode("");
        bizResponse.setErrorMsg("upload prepare fail");
        if (parentBean != null) {
            uploadFragFail(fileBean, parentBean, bizResponse);
        } else {
            uploadFail(fileBean, bizResponse);
        }
    }

    /**
     * Result of the backend save: a picture id on success, or the backend's error code and
     * message.
     */
    public interface SaveUploadCallback {
        void onSaveFailure(String errorCode, String errorMsg);

        void onSaveSuccess(Long picId);

    }

    /**
     * Save the uploaded file record to the backend
     *
     * @param fileBean file
     */
    final void saveUploadSuccess(FileBean fileBean, SaveUploadCallback callback) {
        // -1 is sent as the home id when no family service is registered.
        long homeId = -1L;
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            homeId = absFamilyService.getCurrentHomeId();
        }
        String name = fileBean.cloudFileName;
        // The whole credentials object goes to the backend as a JSON string.
        String config = JSON.toJSON(mConfig.getCredentials()).toString();
        // The file type comes from the extension of imagePath, not realPath, so a content URI
        // without an extension is sent as 0.
        int fileType = isImgOrVideo(fileBean.imagePath);
        Integer picType = fileBean.picType;
        // A missing picType is sent as 0, and an empty businessType is sent as "default".
        int picTypeInt = 0;
        if (picType != null) {
            picTypeInt = picType;
        }
        String businessType = fileBean.businessType;
        if (TextUtils.isEmpty(businessType)) {
            businessType = "default";
        }
        mUploadBusiness.saveUploadFile(
                mSid, businessType, "application/octet-stream",
                config, name,
                mDevId,
                homeId, fileType, picTypeInt,
                new Business.ResultListener<UploadSaveBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, UploadSaveBean result, String apiName) {
                        callback.onSaveFailure(bizResponse.errorCode, bizResponse.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, UploadSaveBean result, String apiName) {
                        // A reply without a result or without a picId counts as a failure and
                        // passes on the response's code and message.
                        if (result != null && result.getPicId() != null) {
                            callback.onSaveSuccess(result.getPicId());
                        } else {
                            callback.onSaveFailure(bizResponse.errorCode, bizResponse.errorMsg);
                        }
                    }
                });
    }

    /**
     * Retrieve configuration
     *
     * @param type upload type
     */
    public void getConfig(String type) {
        // The config request runs on the io pool, and its success is what starts batchUploadFiles,
        // so nothing is uploaded before mConfig is set.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                mUploadBusiness.getConfig(mDevId, type, new Business.ResultListener<Config>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Config result, String apiName) {
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]getConfig fail,code=" + bizResponse.getErrorCode() + ",error=" + bizResponse.getErrorMsg());
                        //Notify that the task completed with every file failed
                        UploadCompleteEvent completeEvent = new UploadCompleteEvent();
                        // No start event comes before this complete event, and its uploaded list
                        // and prefix are left unset.
                        completeEvent.taskId = mTaskId;
                        //Mark every file as failed
                        for (FileBean fileBean : mFileBeans) {
                            mFail.add(fileBean.imagePath);
                        }
                        completeEvent.failed = mFail;
                        completeEvent.sid = mSid;
                        completeEvent.extData = mExtData;
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadComplete,taskId=" + mTaskId);
                        //Upload completed
                        if (mCallback != null) {
                            mCallback.onUploadCbComplete(completeEvent);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Config result, String apiName) {
                        // Stored before batchUploadFiles runs, since that method and every later
                        // event read the prefix and credentials from it.
                        mConfig = result;
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]getConfig success, config=" + result);
                        batchUploadFiles();
                    }
                });
            }
        });
    }

    /**
     * Acts only when taskId matches, and a null taskId throws. The cancel flag makes the next
     * sendEvent emit a complete event whatever the counts are.
     */
    public void cancelTask(String taskId) {
        if (taskId.equals(mTaskId)) {
            L.i(TAG, "[" + Thread.currentThread().getId() + "]cancelTask");
            //Set task cancellation flag
            isCancel = true;
            //Cancel pending upload requests
            for (Call call : mUploadCallList) {
                if (call != null) {
                    call.cancel();
                }
            }
            mUploadCallList.clear();
            //Clean up and destroy bizBusiness
            if (mUploadBusiness != null) {
                mUploadBusiness.onDestroy();
            }
            //Clean up the encrypted file cache
            File fileEncryptCache = new File(mFileEncryptCache);
            // Only the encrypted copies are removed; fragment files in the frag folder stay on
            // disk.
            delImageCacheFile(fileEncryptCache);
        }
    }

    /**
     * Judging the type of file
     *
     * @param filePath file path
     */
    public int isImgOrVideo(String filePath) {
        // Returns 1 for jpg, jpeg, png or gif, 2 for mp4, avi or mov, and 0 for an empty path or
        // any other extension. The match ignores case, so "CLIP.MOV" gives 2.
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        File file = new File(filePath);
        String fileExtension = getFileExtension(file).toLowerCase();
        if (fileExtension.equals("jpg")
                || fileExtension.equals("jpeg")
                || fileExtension.equals("png")
                || fileExtension.equals("gif")) {
            return 1;
        } else if (fileExtension.equals("mp4")
                || fileExtension.equals("avi")
                || fileExtension.equals("mov")) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Cancels in-flight PUTs and destroys the business object without setting the cancel flag or
     * clearing the encrypted cache, so no complete event is forced.
     */
    public void onDestroy() {
        for (Call call : mUploadCallList) {
            if (call != null) {
                call.cancel();
            }
        }
        mUploadCallList.clear();
        mUploadBusiness.onDestroy();
    }

    /**
     * @param fileBean file
     * @param response Error code
     */
    public void uploadFail(FileBean fileBean, BusinessResponse response) {
        // Records a whole file as failed by its imagePath, then sends its progress event, which
        // may also close the task.
        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadFail,path=" + fileBean.imagePath);
        //Add to failure collection
        mFail.add(fileBean.imagePath);
        sendEvent(fileBean, response, null, null);
    }

    /**
     * @param fragmentFile file
     * @param originFile   file the fragment belongs to
     * @param response     Error code
     */
    public void uploadFragFail(FileBean fragmentFile, FileBean originFile, BusinessResponse response) {
        // Fragment failures are recorded on the parent bean by the fragment's realPath. The parent
        // file is reported failed only when success and failure counts together reach
        // totalFragments. Example: with 3 fragments, of which 2 already succeeded, this third
        // failure makes 2 + 1 = 3 and triggers uploadFail for the parent.
        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadFragFail,path=" + fragmentFile.imagePath);
        //Add to failure collection
        if (originFile.sendFailFrags == null) {
            originFile.sendFailFrags = new ArrayList<>();
        }
        originFile.sendFailFrags.add(fragmentFile.realPath);
        if (response != null) {
            fragmentFile.code = response.getErrorCode();
            fragmentFile.error = response.getErrorMsg();
        }
        // The empty fragCloudUrl and null picId mark a failed fragment in the event.
        sendFragEvent(fragmentFile, originFile, response, "", null);

        int successFragCount = 0;
        if (originFile.sendSuccessFrags != null) {
            successFragCount = originFile.sendSuccessFrags.size();
        }
        int failFragCount = originFile.sendFailFrags.size();
        if ((successFragCount + failFragCount) == originFile.totalFragments) {
            BusinessResponse bizResponse = new BusinessResponse();
            bizResponse.setErrorCode("");
            bizResponse.setErrorMsg("frag upload fail");
            uploadFail(originFile, bizResponse);
        }
    }

    /**
     * @param fragFile      file
     * @param originFile    file the fragment belongs to
     * @param fragCloudUrl  shard file url address
     * @param originFileUrl picture id returned by the save request
     */
    public void uploadFragSuccess(FileBean fragFile, FileBean originFile, String fragCloudUrl, Long originFileUrl) {
        // Mirrors uploadFragFail: once all fragments have reported, the parent succeeds only if
        // every one succeeded. It then uses the picId from the save of the fragment that reported
        // last; otherwise the parent is failed.
        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadFragSuccess,path=" + fragFile.imagePath);

        if (originFile.sendSuccessFrags == null) {
            originFile.sendSuccessFrags = new ArrayList<>();
        }
        originFile.sendSuccessFrags.add(fragFile.realPath);
        if (fragFile.encryptPath != null) {
            delFile(new File(fragFile.encryptPath));
        }

        //Remove cache files
        if (fragFile.encryptPath != null) {
            delFile(new File(fragFile.realPath));
        }
        // Code "0" and "success" are stored on the fragment bean, so the parent's progress event
        // can list them per fragment.
        fragFile.code = "0";
        fragFile.error = "success";
        fragFile.cloudUrl = fragCloudUrl;
        //Send file slice event
        sendFragEvent(fragFile, originFile, null, fragCloudUrl, originFileUrl);

        int successFragCount = originFile.sendSuccessFrags.size();
        int failFragCount = 0;
        if (originFile.sendFailFrags != null) {
            failFragCount = originFile.sendFailFrags.size();
        }
        if ((successFragCount + failFragCount) == originFile.totalFragments) {
            if (successFragCount == originFile.totalFragments) {
                // The parent's event carries an empty cloudUrl; fragment URLs reach it through the
                // frags list built in sendEvent.
                uploadSuccess(originFile, "", originFileUrl);
            } else {
                BusinessResponse bizResponse = new BusinessResponse();
                bizResponse.setErrorCode("");
                bizResponse.setErrorMsg("frag upload fail");
                uploadFail(originFile, bizResponse);
            }
        }
    }

    /**
     * @param fileBean      file
     * @param cloudUrl      file url address
     * @param originFileUrl picture id returned by the save request
     */
    public void uploadSuccess(FileBean fileBean, String cloudUrl, Long originFileUrl) {
        // Counts the file as uploaded, deletes its encrypted copy when one was recorded, and sends
        // a progress event with code "0".
        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadSuccess,path=" + fileBean.imagePath);
        //Add to success collection
        mSuccess.add(fileBean.imagePath);
        //Remove cache files
        if (fileBean.encryptPath != null) {
            delFile(new File(fileBean.encryptPath));
        }
        BusinessResponse bizResponse = new BusinessResponse();
        bizResponse.setErrorCode("0");
        bizResponse.setErrorMsg("success");
        sendEvent(fileBean, bizResponse, cloudUrl, originFileUrl);
    }

    /**
     * Send event
     *
     * @param fileBean      file
     * @param response      Error code
     * @param cloudUrl      file url address
     * @param originFileUrl picture id returned by the save request
     */
    private void sendEvent(FileBean fileBean, BusinessResponse response, String cloudUrl, Long originFileUrl) {
        // Builds the per-file progress event, then checks whether the task is finished. For split
        // files it lists each fragment's URL, name, chunk path and code from
        // fileBean.fragmentFiles.
        final UploadProgressEvent progressEvent = new UploadProgressEvent();
        progressEvent.taskId = mTaskId;
        progressEvent.filePath = fileBean.imagePath;
        progressEvent.sid = mSid;
        progressEvent.cloudUrl = cloudUrl;
        progressEvent.prefix = mConfig.getPrefix();
        progressEvent.fileSize = fileBean.fileSize;
        progressEvent.extData = mExtData;
        progressEvent.name = fileBean.cloudFileName;
        progressEvent.picId = originFileUrl;

        if (fileBean.totalFragments > 1) {
            progressEvent.frags = new ArrayList<FragInfoBean>(fileBean.totalFragments);
            for (FileBean fragBean : fileBean.fragmentFiles) {
                FragInfoBean fragInfoBean = new FragInfoBean();
                fragInfoBean.fragCloudUrl = fragBean.cloudUrl;
                fragInfoBean.fragName = fragBean.cloudFileName;
                fragInfoBean.fragPath = fragBean.realPath;
                fragInfoBean.code = fragBean.code;
                fragInfoBean.error = fragBean.error;
                progressEvent.frags.add(fragInfoBean);
            }
        }
        if (response != null) {
            progressEvent.code = response.getErrorCode();
            progressEvent.error = response.getErrorMsg();
        }
        if (mCallback != null) {
            L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadProgress,path=" + fileBean.imagePath + ",taskId=" + mTaskId);
            mCallback.onUploadCbProgress(progressEvent);
        }

        //Add up the number of successful and failed photos
        int successCount = mSuccess.size();
        // The task is finished when successes plus failures equal mTotalImageCount, e.g. 4 + 1 = 5
        // for five files. Once isCancel is set it stays true, so every later call sends another
        // complete event.
        int failCount = mFail.size();
        //All uploads completed
        if (((successCount + failCount) == mTotalImageCount) || isCancel) {
            //Declare a complete event object and overwrite the field
            UploadCompleteEvent completeEvent = new UploadCompleteEvent();
            completeEvent.taskId = mTaskId;
            completeEvent.uploaded = mSuccess;
            completeEvent.failed = mFail;
            completeEvent.sid = mSid;
            completeEvent.prefix = mConfig.getPrefix();
            completeEvent.extData = mExtData;

            L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadComplete,taskId=" + mTaskId);
            //Upload completed
            if (mCallback != null) {
                mCallback.onUploadCbComplete(completeEvent);
            }
        }
    }

    /**
     * Builds a fragment event from the fragment and its parent. Code and error come from the
     * fragment bean unless a response is given, which overrides them. fragPos holds the stream
     * position after the chunk was copied, i.e. its end offset: index 0 of a 10485760-byte chunk
     * gives 10485760.
     */
    private void sendFragEvent(FileBean fragFile, FileBean originFile, BusinessResponse response, String fragCloudUrl, Long originFileUrl) {
        final UploadFragProgressEvent progressEvent = new UploadFragProgressEvent();
        progressEvent.taskId = mTaskId;
        progressEvent.filePath = fragFile.imagePath;
        progressEvent.sid = mSid;
        progressEvent.fragCloudUrl = fragCloudUrl;
        progressEvent.prefix = mConfig.getPrefix();
        progressEvent.extData = mExtData;
        progressEvent.fragName = fragFile.cloudFileName;
        progressEvent.code = fragFile.code;
        progressEvent.error = fragFile.error;

        progressEvent.fileSize = originFile.fileSize;
        progressEvent.fragCount = originFile.totalFragments;
        progressEvent.fragIndex = fragFile.fragmentIndex;
        progressEvent.fragSize = fragFile.fragmentSize;
        progressEvent.fragPos = fragFile.fragmentOffset;

        progressEvent.picId = originFileUrl;
        L.i(TAG, "sendFragEvent,filePath=" + progressEvent.filePath + ",fileSize=" + progressEvent.fileSize + ",fragName="
                + progressEvent.fragName + ",fragPos=" + progressEvent.fragPos + ",fragSize=" + progressEvent.fragSize
                + ",fragIndex=" + progressEvent.fragIndex + ",fragCount=" + progressEvent.fragCount);
        if (response != null) {
            progressEvent.code = response.getErrorCode();
            progressEvent.error = response.getErrorMsg();
        }
        if (mCallback != null) {
            L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadFragProgress,path=" + fragFile.imagePath + ",taskId=" + mTaskId);
            mCallback.onUploadFragCbProgress(progressEvent);
        }
    }

    /**
     * Split files into blocks
     *
     * @param chunkSize Size of each chunk in bytes
     */
    private boolean splitFileIntoChunks(int chunkSize, FileBean fileBean) {
        // Copies the file into totalChunks part files named "<base>-part-<i>" in a folder named
        // after the file without its extension, and builds one fragment bean per part. Only after
        // all parts are written does it request a signature for each one. Example: a 25 MiB file
        // with 10 MiB chunks yields parts of 10, 10 and 5 MiB.
        File sourceFile = new File(fileBean.realPath);
        int totalChunks = (int) Math.ceil((double) sourceFile.length() / chunkSize);//Calculate total number of shards
        fileBean.fragmentFiles = new ArrayList<>();
        fileBean.fileSize = sourceFile.length();
        fileBean.totalFragments = totalChunks;

        try (FileInputStream fis = new FileInputStream(sourceFile)) {
            byte[] buffer = new byte[1024]; // 定义一个足够大的缓冲区
            int read;
            // Only the last extension is cut, so "a.tar.gz" gives the folder name and prefix
            // "a.tar".
            String fileName = sourceFile.getName();
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex != -1) {
                fileName = fileName.substring(0, dotIndex);
            }
            File fragOutputDir = new File(mFileFragCache + "/" + fileName);
            fragOutputDir.mkdirs();

            for (int i = 0; i < totalChunks; i++) {
                //Create the sharded file and fill it with data
                File chunkFile = new File(fragOutputDir.toString(), fileName + "-part-" + i);
                try (FileOutputStream fos = new FileOutputStream(chunkFile)) {
                    long remainSize = 0;
                    // Each read is capped at min(1024, chunkSize - copied), so a part never
                    // exceeds chunkSize. The loop stops early at end of file, which makes the last
                    // part the short remainder.
                    while (remainSize < chunkSize && (read = fis.read(buffer, 0, (int) Math.min(buffer.length, chunkSize - remainSize))) != -1) {
                        fos.write(buffer, 0, read);
                        remainSize += read;
                    }
                    // Taken after the copy, so pos is the offset where this part ends, not where
                    // it starts.
                    long pos = fis.getChannel().position();
                    L.i(TAG, "splitFileIntoChunks,name=" + chunkFile.getName() + ",pos=" + pos + ",fragSize=" + remainSize);

                    //Describe the fragment so it can be uploaded on its own
                    FileBean fileFragBean = new FileBean();
                    // Fragments keep the parent's imagePath, so their events name the original
                    // file, while realPath points at the part file that gets uploaded.
                    fileFragBean.imagePath = fileBean.imagePath;
                    fileFragBean.fileSize = fileBean.fileSize;
                    fileFragBean.realPath = chunkFile.getAbsolutePath();
                    fileFragBean.totalFragments = fileBean.totalFragments;
                    fileFragBean.fragmentSize = remainSize;
                    fileFragBean.fragmentOffset = pos;
                    fileFragBean.fragmentIndex = i;
                    // The index suffix keeps fragment ids distinct, e.g. "3-frag-0" and
                    // "3-frag-1".
                    fileFragBean.uploadFileIndex = fileBean.uploadFileIndex + "-frag-" + i;
                    fileFragBean.isFrag = true;

                    fileBean.fragmentFiles.add(fileFragBean); // Record the shard file name in the main file object
                }

            }
        } catch (IOException e) {
            // On a read or write error the whole file is reported failed and no fragment is
            // signed, even for parts already written.
            e.printStackTrace();
            BusinessResponse bizResponse = new BusinessResponse();
            bizResponse.setErrorCode("");
            bizResponse.setErrorMsg("frag split fail");
            uploadFail(fileBean, bizResponse);
            return false;
        }

        for (FileBean fragBean : fileBean.fragmentFiles) {
            getFileUrlSign(fragBean, fileBean);
        }

        return true;
    }

    /**
     * Receives task events: a start event after the config is fetched, progress events for
     * finished files, fragment events for each fragment result, and a complete event when the
     * counts cover every file or after cancellation.
     */
    public interface IUploadFileCallback {
        /**
         * Start uploading
         *
         * @param startEvent File upload start event
         */
        void onUploadCbStart(final UploadStartEvent startEvent);

        /**
         * Upload progress/results
         *
         * @param progressEvent File upload progress event
         */
        void onUploadCbProgress(final UploadProgressEvent progressEvent);

        /**
         * Upload the progress/result of a sliced file
         *
         * @param fragProgressEvent File upload progress event
         */
        void onUploadFragCbProgress(final UploadFragProgressEvent fragProgressEvent);

        /**
         * All uploads finished
         *
         * @param completeEvent File upload completion event
         */
        void onUploadCbComplete(final UploadCompleteEvent completeEvent);
    }
}
