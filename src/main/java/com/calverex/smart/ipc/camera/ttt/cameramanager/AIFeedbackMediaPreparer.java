/*
 * Prepares the media of one camera alarm message for AI feedback. It re-queries the message by id
 * to refresh its attachment fields, enumerates the media entries, downloads them one at a time
 * into a per-message directory and hands back sandbox paths. Control runs from start through
 * refreshAttachmentUrls and queryPage, then enumerate and imagesFirst, then processItems, which
 * chains downloadOne for each index through OnFile continuations; images also pass through
 * blurImage. One AtomicReference state guards every callback, so at most one of onSuccess or
 * onFailure fires, and neither fires after cancel. The static COMPLETED map is shared by all
 * instances and lets completed() return earlier files without downloading again.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.bean.CloudDownloadConfig;
import com.calverex.smart.android.camera.sdk.bean.CloudDownloadParams;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.utils.BitmapUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.GlideBitmapLoadUtils;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * AI 反馈的多媒体预处理器：通过 msgId 定位云事件，枚举并下载云视频 / 同页多片段 / 附加视频 / 图片，
 * 图片经 {@link IThingCloudVideo#handleImageWithAIModel} 模糊化，产物写到 {@code <tempDir>/ai_feedback/<msgId>/}，
 * 并以 {@code thingfile://tmp} 沙盒路径交付上层。
 *
 * <p>视频下载参数均注入 {@link FeedbackBlurJson#aiProcessingNode()}；图片下载后在产物目录里经
 * {@link IThingCloudVideo#handleImageWithAIModel} 处理。
 *
 * <p><b>IO 模型。</b>图片下载与保存在单线程 {@link #ioExecutor} 上执行；
 * {@code cancel / fail} 经 {@link #shutdownIo()} 打断在途 IO。
 */
public class AIFeedbackMediaPreparer {

    /** 沙盒临时路径 scheme。 */
    public static final String SCHEME_MINI_TEMP = "thingfile://tmp";
    private static final String TAG = "AIFeedbackMediaPreparer";
    private static final String OUTPUT_ROOT = "ai_feedback";

    /**
     * Page size for each alarm-message query; a page with fewer entries than this ends the search.
     */
    private static final int MESSAGE_QUERY_LIMIT = 50;
    /**
     * Cap on scanned offsets: with pages of 50, at most ten pages (offsets 0 through 450) are
     * requested before the search fails.
     */
    private static final int MESSAGE_QUERY_MAX_SCAN = 500;
    private static final int MESSAGE_QUERY_WINDOW_SEC = 2;
    /**
     * Thresholds messageWindow uses to treat a time as milliseconds (at or above MILLIS_FLOOR) or
     * as seconds (at or above SECONDS_FLOOR).
     */
    private static final long MILLIS_FLOOR = 1000000000000L;
    private static final long SECONDS_FLOOR = 1000000000L;

    /** {@link MessageMediaExtractor} 写入 extendParams 的排序类型。 */
    private static final int SORT_TYPE_MULTI_FRAGMENTS_VIDEO = 0;
    private static final int SORT_TYPE_CLOUD_VIDEO = 1;
    private static final int SORT_TYPE_MJPEG = 2;
    private static final int SORT_TYPE_LOCAL_VIDEO = 3;
    private static final int SORT_TYPE_PICTURE = 4;

    // 按 msgId 记录已完成的产物；复用前核对媒体类型与文件是否仍在。
    private static final Map<String, Record> COMPLETED = new ConcurrentHashMap<>();

    /**
     * NEW moves to RUNNING only in start; RUNNING ends in SUCCEEDED, FAILED or CANCELED by
     * compareAndSet, and cancel can also move NEW straight to CANCELED, so each terminal state is
     * entered once.
     */
    public enum State { NEW, RUNNING, SUCCEEDED, FAILED, CANCELED }

    /** 媒体传输类型（{@link #downloadOne} 按它分发，{@link #enumerate} 把排序类型映射到它）。 */
    private static final int TYPE_CLOUD          = 0;
    private static final int TYPE_VIDEO_MESSAGE  = 1;
    private static final int TYPE_ATTACH_VIDEO   = 2;
    private static final int TYPE_IMAGE          = 3;

    /**
     * Stored as the application context; used for media extraction and for the blocking bitmap
     * load.
     */
    private final Context context;

    /**
     * 沙盒临时根目录；用作绝对路径到 {@code thingfile://tmp} 沙盒 URI 的换算基准。
     */
    private final File tempDir;

    private final String devId;
    private final String msgId;
    private final CameraMessageBean message;
    private final IThingCloudVideo cloudVideo;
    private final IThingCloudCamera cloudCamera;
    /**
     * Holds every download target of this run and is deleted on failure or cancel.
     */
    private final File outputDir;
    /**
     * Read by every asynchronous callback through isRunning, so results arriving after a failure
     * or cancel are dropped.
     */
    private final AtomicReference<State> state = new AtomicReference<>(State.NEW);
    /**
     * Guards creation and hand-off of ioExecutor between executeIo and shutdownIo.
     */
    private final Object ioLock = new Object();

    /**
     * Created lazily by executeIo and set back to null by shutdownIo, so a later image task gets a
     * fresh single-thread executor.
     */
    private ExecutorService ioExecutor;
    /**
     * Set by start and stored in the Record by remember; completed() returns the recorded taskId,
     * not this field.
     */
    private String taskId;

    /**
     * Continuation that receives the file produced for one media item.
     */
    public interface OnFile { void onFile(File file); }

    /**
     * Continuation that receives the freshly queried bean matching msgId.
     */
    public interface OnBean { void onBean(CameraMessageBean bean); }

    public AIFeedbackMediaPreparer(Context context,
                                   File tempDir,
                                   String devId,
                                   String msgId,
                                   CameraMessageBean message,
                                   IThingCloudVideo cloudVideo,
                                   IThingCloudCamera cloudCamera) {
        this.context = context.getApplicationContext();
        this.tempDir = tempDir;
        this.devId = devId;
        this.msgId = msgId;
        this.message = message;
        this.cloudVideo = cloudVideo;
        this.cloudCamera = cloudCamera;
        // Same layout as outputDirFor, so the static helpers and instances agree on the directory.
        this.outputDir = new File(tempDir, OUTPUT_ROOT + "/" + msgId);
    }

    /** 产物目录存在且记录与当前媒体一致时返回已完成的产物，否则返回 {@code null}。 */
    public Completed completed() {
        // A missing directory means nothing can be reused, so enumeration is skipped.
        if (!outputDir.isDirectory()) return null;
        List<MediaItem> items = enumerate();
        if (items.isEmpty()) return null;
        // The recorded type list was captured after imagesFirst, so the current items must be
        // reordered the same way or the comparison would miss.
        imagesFirst(items);
        return completedArtifacts(items);
    }

    /**
     * 启动异步任务：先刷新附件 url，再枚举媒体并串行下载 / 模糊化。
     */
    public void start(String taskId, Callback callback) {
        this.taskId = taskId;
        // Only the first start on a NEW instance proceeds; a second call, or a call after cancel,
        // returns without ever invoking the callback.
        if (!state.compareAndSet(State.NEW, State.RUNNING)) return;
        // The state is already RUNNING here, which fail requires before it reports anything.
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            fail(callback, 7001, "cannot create outputDir");
            return;
        }
        // 先按 msgId 查询最新消息以刷新附件字段，找到后再枚举下载。
        refreshAttachmentUrls(callback, () -> {
            // Runs after the refresh because the extractor reads the attachment fields just copied
            // onto message.
            List<MediaItem> items = enumerate();
            L.i(TAG, "enumerate: msgId=" + msgId + ", items=" + items.size());
            if (items.isEmpty()) {
                fail(callback, 7004, "no downloadable media in message: " + msgId);
                return;
            }
            imagesFirst(items);
            processItems(items, 0, new ArrayList<>(), callback);
        });
    }

    // ===== 附件 url 刷新 =====

    private void refreshAttachmentUrls(Callback callback, Runnable next) {
        // message.getTime() may be in seconds or milliseconds; messageWindow turns it into a range
        // in seconds around the event.
        long[] window = messageWindow(message.getTime());
        L.i(TAG, "refresh attachment urls: msgId=" + msgId + ", window=[" + window[0] + "," + window[1] + "]");
        // Only the three attachment fields are copied from the fetched bean; every other field of
        // message is kept.
        queryPage(ThingIPCSdk.getMessage().createCameraMessage(), window, 0, callback, bean -> {
            message.setAttachPics(bean.getAttachPics());
            message.setAttachPicList(bean.getAttachPicList());
            message.setAttachVideos(bean.getAttachVideos());
            next.run();
        });
    }

    // 毫秒时间戳先换算成秒；秒级时间戳取前后各 MESSAGE_QUERY_WINDOW_SEC 秒；更小的值按秒乘 1000 取一秒区间。
    private static long[] messageWindow(long time) {
        // Example: time 1000000005500 is taken as milliseconds, giving 1000000005 seconds and the
        // window [1000000003, 1000000007].
        if (time >= MILLIS_FLOOR) {
            long seconds = time / 1000L;
            return new long[]{seconds - MESSAGE_QUERY_WINDOW_SEC, seconds + MESSAGE_QUERY_WINDOW_SEC};
        }
        // Example: time 1000000005 is taken as seconds and gives [1000000003, 1000000007].
        if (time >= SECONDS_FLOOR) {
            return new long[]{time - MESSAGE_QUERY_WINDOW_SEC, time + MESSAGE_QUERY_WINDOW_SEC};
        }
        // Example: time 5 gives [5000, 5999].
        long scaled = time * 1000L;
        return new long[]{scaled, scaled + 999L};
    }

    // 分页查询时间窗内的告警消息，按 id 找到当前消息；满页且未超过扫描上限时继续翻页。
    private void queryPage(IThingCameraMessage cameraMessage, long[] window, int offset, Callback callback,
                           OnBean onBean) {
        // Window bounds are narrowed to int for this call; offset and page size drive the paging
        // below.
        cameraMessage.getAlarmDetectionMessageList(devId, (int) window[0], (int) window[1], null, offset,
                MESSAGE_QUERY_LIMIT, new IThingResultCallback<List<CameraMessageBean>>() {
            @Override
            public void onSuccess(List<CameraMessageBean> beans) {
                // A page arriving after a cancel or failure is ignored, so no further pages are
                // requested.
                if (!isRunning()) return;
                CameraMessageBean bean = findById(beans);
                if (bean != null) {
                    onBean.onBean(bean);
                    return;
                }
                int count = beans == null ? 0 : beans.size();
                // Example: offset 450 with a full page of 50 gives scanned 500, which stops paging
                // and reports the message as not found.
                int scanned = offset + count;
                if (count >= MESSAGE_QUERY_LIMIT && scanned < MESSAGE_QUERY_MAX_SCAN) {
                    queryPage(cameraMessage, window, scanned, callback, onBean);
                    return;
                }
                fail(callback, 7004, "message not found: " + msgId + ", scanned=" + scanned);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // fail acts only while RUNNING, so an error after cancel never reaches the
                // callback.
                fail(callback, 7004, errorMessage);
            }
        });
    }

    private CameraMessageBean findById(List<CameraMessageBean> beans) {
        if (beans == null) return null;
        for (CameraMessageBean bean : beans) {
            // Null entries are skipped; ids are compared with msgId.equals, so msgId must not be
            // null.
            if (bean != null && msgId.equals(bean.getId())) return bean;
        }
        return null;
    }

    // ===== 枚举 & 规划 =====

    // 核对记录的媒体类型与产物文件，一致则复用；否则清除记录并返回 null。
    private Completed completedArtifacts(List<MediaItem> items) {
        // COMPLETED is static, so a record written by an earlier instance for the same msgId is
        // found here.
        Record rec = COMPLETED.get(msgId);
        if (rec == null) {
            L.i(TAG, "reuse miss: no completed record, msgId=" + msgId);
            return null;
        }
        // Types are compared in order: a record of [TYPE_IMAGE, TYPE_CLOUD] does not match a
        // message that now yields [TYPE_IMAGE, TYPE_VIDEO_MESSAGE].
        if (!typesOf(items).equals(rec.types)) {
            L.i(TAG, "reuse miss: media types changed, now=" + typesOf(items) + ", recorded=" + rec.types);
            COMPLETED.remove(msgId);
            return null;
        }
        // Every recorded file must still exist; one missing file drops the whole record instead of
        // returning a partial list.
        List<String> paths = new ArrayList<>(rec.fileNames.size());
        for (String name : rec.fileNames) {
            File file = new File(outputDir, name);
            if (!file.isFile()) {
                L.i(TAG, "reuse miss: artifact gone, name=" + name);
                COMPLETED.remove(msgId);
                return null;
            }
            paths.add(sandboxPath(file));
        }
        return new Completed(rec.taskId, paths);
    }

    /**
     * Result of completed(): the taskId of the run that produced the files, and their sandbox
     * paths in the order they were produced.
     */
    public static final class Completed {
        public final String taskId;
        public final List<String> paths;
        public Completed(String taskId, List<String> paths) {
            this.taskId = taskId;
            this.paths = paths;
        }
    }

    /** 一条媒体项：传输类型 + 原始 payload。 */
    public static final class MediaItem {
        /**
         * One of the TYPE_* constants; selects the download path in downloadOne.
         */
        final int type;
        /**
         * Payload as taken from the message: a fileInfo string for cloud and multi-fragment items,
         * or a url@key entry for attached videos and images.
         */
        final String raw;
        private MediaItem(int type, String raw) { this.type = type; this.raw = raw; }
        public static MediaItem cloud(String raw) { return new MediaItem(TYPE_CLOUD, raw); }
        public static MediaItem videoMessage(String raw) { return new MediaItem(TYPE_VIDEO_MESSAGE, raw); }
        public static MediaItem video(String raw) { return new MediaItem(TYPE_ATTACH_VIDEO, raw); }
        public static MediaItem image(String raw) { return new MediaItem(TYPE_IMAGE, raw); }
    }

    // 只保留 msgId 对应的记录与产物目录，清除其余。
    public static void clearStale(File tempDir, String msgId) {
        // retainAll with a one-element list drops every record except the one for msgId.
        COMPLETED.keySet().retainAll(Collections.singletonList(msgId));
        File root = new File(tempDir, OUTPUT_ROOT);
        // listFiles returns null when the root does not exist; nothing is deleted then.
        File[] dirs = root.listFiles();
        if (dirs == null) return;
        for (File dir : dirs) {
            // The directory of msgId is left in place, matching the record kept above.
            if (dir.getName().equals(msgId)) continue;
            deleteRecursively(dir);
        }
    }

    /** 移除 msgId 的完成记录，之后不再复用其产物。 */
    public static void removeCompleted(String msgId) {
        COMPLETED.remove(msgId);
    }

    public static void clearCompleted(File tempDir) {
        // Drops the records of every message and deletes the whole ai_feedback tree, including any
        // directory a running instance is writing to.
        COMPLETED.clear();
        deleteRecursively(new File(tempDir, OUTPUT_ROOT));
    }

    public static File outputDirFor(File tempDir, String msgId) {
        // Same path the constructor builds, for callers without an instance.
        return new File(tempDir, OUTPUT_ROOT + "/" + msgId);
    }

    /** 取消在途下载与 IO，并删除产物目录。 */
    public void cancel() {
        // Returns if the run already ended; a NEW instance is moved to CANCELED as well, so a
        // later start does nothing.
        if (!cancelState()) return;
        // Both stop calls need a callback; their results are ignored because the state is already
        // CANCELED.
        OperationCallBack null_cb = new OperationCallBack() {
            @Override public void onSuccess(int dataType, int type, String id, Object requestData) {}
            @Override public void onFailure(int dataType, int type, int errorCode, Object requestData) {}
        };
        // Both downloaders are stopped, since cloud items go through cloudCamera and video-message
        // items through cloudVideo.
        cloudVideo.cancelCloudDataDownload(null_cb);
        cloudCamera.stopCloudDataDownload(null_cb);
        // Interrupts an image task that is loading or saving; executeIo deletes the directory
        // again once that task ends.
        shutdownIo();
        deleteOutputDir();
    }

    private List<MediaItem> enumerate() {
        List<MediaItem> out = new ArrayList<>();
        // The extractor returns one bean per media entry tagged with media_sort_type; entries
        // without an Integer tag are skipped.
        for (CameraMessageBean b : MessageMediaExtractor.extractAndSortMedia(message, context, cloudVideo, null)) {
            Object st = (b.getExtendParams() == null) ? null : b.getExtendParams().get("media_sort_type");
            if (!(st instanceof Integer)) continue;
            switch ((int) st) {
                case SORT_TYPE_MULTI_FRAGMENTS_VIDEO:
                    out.add(MediaItem.videoMessage(b.getCloudVideoFiles()));
                    break;
                case SORT_TYPE_CLOUD_VIDEO:
                    out.add(MediaItem.cloud(b.getCloudVideoFiles()));
                    break;
                case SORT_TYPE_PICTURE:
                    out.add(MediaItem.image(b.getAttachPics()));
                    break;
                case SORT_TYPE_MJPEG:
                case SORT_TYPE_LOCAL_VIDEO:
                    // 取首个附件视频 url。
                    String[] vids = b.getAttachVideos();
                    // A null or empty array adds no item.
                    if (vids != null && vids.length > 0) out.add(MediaItem.video(vids[0]));
                    break;
                default:
                    break;
            }
        }
        return out;
    }

    // 把图片项按原有顺序移到列表最前。
    private static void imagesFirst(List<MediaItem> items) {
        // Stable partition: [TYPE_CLOUD, TYPE_IMAGE, TYPE_VIDEO_MESSAGE, TYPE_IMAGE] becomes
        // [TYPE_IMAGE, TYPE_IMAGE, TYPE_CLOUD, TYPE_VIDEO_MESSAGE], and the other items keep their
        // order.
        int insertAt = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == TYPE_IMAGE) {
                if (i != insertAt) items.add(insertAt, items.remove(i));
                insertAt++;
            }
        }
    }

    // ===== 处理入口 & 度量 =====

    private static List<Integer> typesOf(List<MediaItem> items) {
        // The type sequence is the reuse key; it is built from the reordered list in both remember
        // and completedArtifacts.
        List<Integer> out = new ArrayList<>(items.size());
        for (MediaItem item : items) out.add(item.type);
        return out;
    }

    /**
     * Stores file names only, resolved against outputDir on reuse, together with the task id and
     * the type order.
     */
    private void remember(List<MediaItem> items, List<File> files) {
        List<String> names = new ArrayList<>(files.size());
        for (File f : files) names.add(f.getName());
        // A later success for the same msgId replaces the earlier record.
        COMPLETED.put(msgId, new Record(taskId, typesOf(items), names));
    }

    private String sandboxPath(File file) {
        return SCHEME_MINI_TEMP + file.getAbsolutePath().substring(tempDir.getAbsolutePath().length());
    }

    private static void deleteRecursively(File f) {
        // Children go first because File.delete removes a directory only when it is empty; failed
        // deletes are ignored.
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteRecursively(c);
        f.delete();
    }

    private boolean cancelState() {
        // Retries compareAndSet until it wins or sees a terminal state, so the move to CANCELED
        // happens once even while another thread changes the state.
        while (true) {
            State current = state.get();
            if (current == State.CANCELED || current == State.SUCCEEDED || current == State.FAILED) return false;
            if (state.compareAndSet(current, State.CANCELED)) return true;
        }
    }

    private void fail(Callback callback, int code, String reason) {
        // Only the first failure while RUNNING reports; later failures, and any failure after
        // success or cancel, do nothing.
        if (state.compareAndSet(State.RUNNING, State.FAILED)) {
            L.e(TAG, "fail " + code + ": " + reason);
            // IO is stopped and files are removed before the callback, so the directory is gone by
            // the time onFailure runs.
            shutdownIo();
            deleteOutputDir();
            callback.onFailure(code, reason);
        }
    }

    // ===== Callback =====

    public interface Callback {
        /** 处理完成：{@code paths} 为产物的沙盒 URI（{@code thingfile://tmp/...}）。 */
        void onSuccess(List<String> paths);

        /**
         * code is one of the 7001 to 7005 values used in this class, or the nonzero result of
         * handleImageWithAIModel.
         */
        void onFailure(int code, String reason);
    }

    // ===== 串行回调 =====

    private final class ProcessNextFileCallback implements OnFile {

        /**
         * Shared list; every callback in the chain appends to the same instance, so files stay in
         * item order.
         */
        private final List<File> files;
        private final List<MediaItem> items;
        /**
         * Index of the item just processed; onFile resumes at the index after it.
         */
        private final int nextIndex;
        private final Callback callback;

        private ProcessNextFileCallback(List<File> files,
                                        List<MediaItem> items,
                                        int nextIndex,
                                        Callback callback) {
            this.files = files;
            this.items = items;
            this.nextIndex = nextIndex;
            this.callback = callback;
        }

        @Override
        public void onFile(File file) {
            // Runs on the thread that delivered the file, so the next download is started from
            // that thread.
            files.add(file);
            processItems(items, nextIndex + 1, files, callback);
        }
    }

    /**
     * Placed between an image download and ProcessNextFileCallback so the saved picture is
     * processed before the chain continues.
     */
    private final class ImageBlurCallback implements OnFile {

        private final OnFile delegate;
        private final Callback callback;

        private ImageBlurCallback(OnFile delegate, Callback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public void onFile(File file) {
            blurImage(file, delegate, callback);
        }
    }

    // ===== 子任务：云视频 / 附加视频 =====

    private void processItems(List<MediaItem> items, int idx, List<File> prodFiles, Callback callback) {
        // Checked at every step, so a cancel or failure stops the chain before the next download
        // starts.
        if (!isRunning()) return;
        if (idx >= items.size()) {
            // The compareAndSet makes success report once and lets a concurrent cancel or fail
            // win.
            if (state.compareAndSet(State.RUNNING, State.SUCCEEDED)) {
                // The IO executor is not needed once the last item is done.
                shutdownIo();
                // Recorded before onSuccess, so completed() can reuse these files as soon as the
                // caller is told about them.
                remember(items, prodFiles);
                List<String> paths = new ArrayList<>(prodFiles.size());
                for (File f : prodFiles) paths.add(sandboxPath(f));
                callback.onSuccess(paths);
            }
            return;
        }
        MediaItem item = items.get(idx);
        // 当前项完成后再处理下一项，产物按序加入列表。
        OnFile next = new ProcessNextFileCallback(prodFiles, items, idx, callback);
        // Images go through ImageBlurCallback so they are processed before being appended.
        if (item.type == TYPE_IMAGE) downloadOne(item, idx, new ImageBlurCallback(next, callback), callback);
        else downloadOne(item, idx, next, callback);
    }

    // 图片下载后经 handleImageWithAIModel 处理；失败时以其返回值作为错误码。
    private void blurImage(File input, OnFile next, Callback callback) {
        // Synchronous call whose int result decides the outcome, with 0 meaning success; for
        // images it runs on the IO thread.
        int ret = cloudVideo.handleImageWithAIModel(input.getAbsolutePath(), FeedbackBlurJson.imageFeature());
        // A cancel during processing is honoured before any rename or continuation.
        if (!isRunning()) return;
        if (ret != 0) {
            fail(callback, ret, "handleImageWithAIModel fail: " + ret);
            return;
        }
        // 处理后把 .png 改名为 .jpg，改名失败则沿用原文件。
        File jpg = new File(input.getParentFile(), input.getName().replaceFirst("\\.png$", ".jpg"));
        // Example: m_p0.png becomes m_p0.jpg; replaceFirst leaves a name without a .png suffix
        // unchanged.
        next.onFile(input.renameTo(jpg) ? jpg : input);
    }

    private void downloadOne(MediaItem item, int idx, OnFile next, Callback callback) {
        switch (item.type) {
            case TYPE_CLOUD:
                // Names carry a type tag and the item index: msgId m and index 2 give
                // m_cloud2.mp4, so items never overwrite each other.
                downloadVideoWithFileInfo(item.raw, msgId + "_cloud" + idx, next, callback);
                return;
            case TYPE_VIDEO_MESSAGE:
                // 多片段：payload 已是 {"fileInfo":[{fileUrl,key},...]}，直接 JSON 接口下载。
                startVideoMessageDownload(item.raw, msgId + "_mf" + idx, next, callback);
                return;
            case TYPE_ATTACH_VIDEO:
                downloadAttachVideo(item, idx, next, callback);
                return;
            case TYPE_IMAGE:
                downloadImage(item, idx, next, callback);
                return;
            default:
                // The MediaItem factories only create the four handled types; this branch still
                // reports a failure instead of leaving the chain waiting.
                fail(callback, 7003, "unknown media type: " + item.type);
        }
    }

    /** 云视频：带 aiProcessing 参数经 startCloudDataDownload 下载到 outputDir。 */
    private void downloadVideoWithFileInfo(String cloudVideoFiles, String baseName,
                                           OnFile next, Callback callback) {
        // Reported as a failure rather than skipped, so one empty entry ends the whole run.
        if (TextUtils.isEmpty(cloudVideoFiles)) {
            fail(callback, 7002, "empty cloudVideoFiles");
            return;
        }
        String folder = outputDir.getAbsolutePath() + File.separator;
        String mp4Name = baseName + ".mp4";
        File mp4 = new File(outputDir, mp4Name);
        // The subclass carries the aiProcessing node alongside the base download parameters.
        CloudDownloadParams p = new AiCloudDownloadParams(FeedbackBlurJson.aiProcessingNode());
        p.setFileInfo(cloudVideoFiles);
        p.setFolderPath(folder);
        p.setMp4FileName(mp4Name);
        p.setThumbnailName(baseName + ".jpg");
        p.setRotation(0);
        CloudDownloadConfig config = new CloudDownloadConfig();
        // Enables the JSON invocation form of startCloudDataDownload for these params.
        config.setInvokeJsonMethod(true);
        config.setParams(p);
        L.i(TAG, "video download with fileInfo: msgId=" + msgId);
        // Three callbacks: the start result, progress used only for logging, and the final result
        // that continues the chain.
        cloudCamera.startCloudDataDownload(config, new OperationCallBack() {
            @Override public void onSuccess(int dataType, int type, String id, Object requestData) {
                L.i(TAG, "video download start");
            }
            @Override public void onFailure(int dataType, int type, int errorCode, Object requestData) {
                fail(callback, 7003, "video download begin fail: " + errorCode);
            }
        }, new ProgressCallBack() {
            @Override public void onProgress(int dataType, int type, int progress, Object requestData) {
                L.d(TAG, "video download progress: " + progress);
            }
        }, new OperationCallBack() {
            @Override public void onSuccess(int dataType, int type, String id, Object requestData) {
                // A nonzero type on the finish callback counts as failure before the state check;
                // fail does nothing if the run has already ended.
                if (type != 0) {
                    fail(callback, 7003, "video download finish fail: " + type);
                    return;
                }
                if (!isRunning()) return;
                // Success is accepted only if the expected mp4 exists and has data; the thumbnail
                // is neither checked nor returned.
                if (!isNonEmptyFile(mp4)) {
                    fail(callback, 7003, "video download output is empty");
                    return;
                }
                next.onFile(mp4);
            }
            @Override public void onFailure(int dataType, int type, int errorCode, Object requestData) {
                fail(callback, 7003, "video download finish fail: " + errorCode);
            }
        });
    }

    /** 附加视频：payload 为 "fileUrl@key"，组装成 fileInfo 后走 JSON 接口下载。 */
    private void downloadAttachVideo(MediaItem item, int idx, OnFile next, Callback callback) {
        String[] fileKey = splitUrlKey(item.raw);
        // Example: raw u@k yields {"fileInfo":[{"fileUrl":"u","key":"k","videoType":0}]}, the same
        // shape that multi-fragment items already carry.
        JSONObject info = new JSONObject();
        info.put("fileUrl", fileKey[0]);
        info.put("key", fileKey[1]);
        info.put("videoType", 0);
        JSONArray infoArr = new JSONArray();
        infoArr.add(info);
        JSONObject arg = new JSONObject();
        arg.put("fileInfo", infoArr);
        // Prefix _v plus the index, e.g. m_v1.mp4.
        startVideoMessageDownload(arg.toJSONString(), msgId + "_v" + idx, next, callback);
    }

    /**
     * 以 JSON 接口下载视频消息：{@code fileInfoJson} 须含非空的 {@code fileInfo} 数组；
     * 下载参数由该数组加上目录、文件名、旋转与 {@code aiProcessing} 组成。
     * 下载完成后视频路径 = {@code folderPath + mp4FileName}。
     */
    private void startVideoMessageDownload(String fileInfoJson, String filePrefix, OnFile next, Callback callback) {
        if (TextUtils.isEmpty(fileInfoJson)) {
            fail(callback, 7002, "empty fileInfo");
            return;
        }
        String folder = outputDir.getAbsolutePath() + File.separator;
        String mp4Name = filePrefix + ".mp4";
        JSONObject dl;
        try {
            // A parse exception becomes a 7002 failure instead of escaping the callback chain.
            dl = JSON.parseObject(fileInfoJson);
        } catch (Exception e) {
            fail(callback, 7002, "malformed fileInfo: " + e.getMessage());
            return;
        }
        JSONArray fileInfoArray = dl.getJSONArray("fileInfo");
        // A missing or empty array fails here, before any download is requested.
        if (fileInfoArray == null || fileInfoArray.isEmpty()) {
            fail(callback, 7002, "empty fileInfo array");
            return;
        }
        JSONObject request = new JSONObject();
        // Only the fileInfo array is taken from the payload; its other fields are not forwarded.
        request.put("fileInfo", fileInfoArray);
        request.put("folderPath", folder);
        request.put("mp4FileName", mp4Name);
        request.put("pThumbnailFileName", filePrefix + ".jpg");
        request.put("rotate", 0);
        // Same aiProcessing node as the cloud path, so every video download carries the same
        // processing settings.
        request.put("aiProcessing", FeedbackBlurJson.aiProcessingNode());
        String downloadJson = request.toJSONString();

        L.i(TAG, "video message download start: msgId=" + msgId);
        OperationCallBack begin = new OperationCallBack() {
            @Override public void onSuccess(int dataType, int type, String id, Object requestData) {
                L.i(TAG, "video message download start");
            }
            @Override public void onFailure(int dataType, int type, int errorCode, Object requestData) {
                fail(callback, 7003, "video message download begin fail: " + errorCode);
            }
        };
        OperationCallBack finish = new OperationCallBack() {
            @Override public void onSuccess(int dataType, int type, String id, Object requestData) {
                if (!isRunning()) return;
                // The result is located by the folder and name sent in the request; the callback
                // arguments are not used.
                File mp4 = new File(folder + mp4Name);
                if (!isNonEmptyFile(mp4)) {
                    fail(callback, 7003, "video message output is empty");
                    return;
                }
                next.onFile(mp4);
            }
            @Override public void onFailure(int dataType, int type, int errorCode, Object requestData) {
                fail(callback, 7003, "video message download finish fail: " + errorCode);
            }
        };
        // Progress callback is null; a negative return fails the run immediately.
        int ret = cloudVideo.startVideoMessageDownloadWithJson(downloadJson, begin, null, finish);
        if (ret < 0) {
            fail(callback, 7003, "startVideoMessageDownloadWithJson ret: " + ret);
        }
    }

    /**
     * 条目格式 {@code "url@key"}：最后一个 {@code '@'} 前为 url，其后为 key；无 {@code '@'} 时 key 为空。
     */
    private static String[] splitUrlKey(String temp) {
        String raw;
        String key;
        if (temp == null) return new String[]{"", ""};
        // lastIndexOf keeps any earlier @ in the url: a@b@c gives url a@b and key c, abc gives key
        // "", and null gives two empty strings.
        int sep = temp.lastIndexOf('@');
        if (sep >= 0) {
            raw = temp.substring(0, sep);
            key = temp.substring(sep + 1);
        } else {
            raw = temp;
            key = "";
        }
        return new String[]{raw, key};
    }

    // ===== 子任务：图片下载 =====

    private void downloadImage(MediaItem item, int idx, OnFile next, Callback callback) {
        // Download, save and processing all run on the single IO thread, so images are handled one
        // at a time off the caller's thread.
        executeIo(() -> {
            // Rechecked when the task starts, since a cancel may arrive while the task waits in
            // the queue.
            if (!isRunning()) return;
            String[] fileKey = splitUrlKey(item.raw);
            // An empty key passes no key bytes; otherwise the key string is converted with the
            // platform default charset.
            byte[] key = TextUtils.isEmpty(fileKey[1]) ? null : fileKey[1].getBytes();
            L.d(TAG, "image download: idx=" + idx + ", hasKey=" + (key != null));
            // Blocking load on the IO thread; a null result fails the run with 7005.
            Bitmap bitmap = GlideBitmapLoadUtils.loadBitmapBlocking(context, fileKey[0], key, null);
            if (bitmap == null) {
                fail(callback, 7005, "image decode fail");
                return;
            }
            // Named .png here; blurImage renames it to .jpg after processing.
            String target = msgId + "_p" + idx + ".png";
            boolean saved;
            try {
                // A cancel that landed during the load skips the save; the finally block still
                // frees the bitmap.
                if (!isRunning()) return;
                saved = BitmapUtils.savePhotoToSDCard(bitmap, outputDir.getAbsolutePath(), target);
            } finally {
                // Recycled whether the save succeeded, failed or threw, since the bitmap is not
                // used after saving.
                if (!bitmap.isRecycled()) bitmap.recycle();
            }
            // Checked again so that a file saved after cancel is not passed on; the wrapper in
            // executeIo deletes it.
            if (!isRunning()) return;
            if (!saved) {
                fail(callback, 7005, "image save fail");
                return;
            }
            // Calls ImageBlurCallback on this IO thread, so processing and the start of the next
            // item run here too.
            next.onFile(new File(outputDir, target));
        }, callback);
    }

    private void executeIo(Runnable task, Callback callback) {
        // 任务结束时若已取消，再删一次产物目录，清掉取消之后写入的文件。
        Runnable wrapped = () -> {
            try {
                task.run();
            } finally {
                if (state.get() == State.CANCELED) {
                    deleteOutputDir();
                }
            }
        };
        try {
            synchronized (ioLock) {
                // Checked under the lock, so no task is queued after fail or cancel has changed
                // the state.
                if (!isRunning()) return;
                // Created on first use; after shutdownIo clears it, a still-running task gets a
                // fresh executor for its next image.
                if (ioExecutor == null) ioExecutor = Executors.newSingleThreadExecutor();
                ioExecutor.execute(wrapped);
            }
        } catch (RejectedExecutionException e) {
            // Thrown if the executor was shut down before accepting the task; the run fails
            // instead of waiting forever.
            fail(callback, 7005, "image executor rejected");
        }
    }

    private void shutdownIo() {
        ExecutorService executor;
        synchronized (ioLock) {
            // The field is swapped out under the lock and shut down outside it, so executeIo never
            // submits to an executor that is being stopped.
            executor = ioExecutor;
            ioExecutor = null;
        }
        // shutdownNow interrupts the running task and drops queued ones; when called from the IO
        // thread it interrupts that same thread.
        if (executor != null) executor.shutdownNow();
    }

    private boolean isRunning() {
        return state.get() == State.RUNNING;
    }

    private static boolean isNonEmptyFile(File f) {
        // A zero-length file counts as a failed download.
        return f.isFile() && f.length() > 0L;
    }

    private void deleteOutputDir() {
        // Only the direct children of outputDir are deleted, then the directory itself.
        File[] children = outputDir.listFiles();
        if (children != null) for (File c : children) c.delete();
        outputDir.delete();
    }

    // ===== 数据类型 =====

    /** 已完成任务的记录：taskId、媒体类型序列与产物文件名。 */
    public static final class Record {
        /**
         * Task id of the run that produced the files, returned by completed().
         */
        final String taskId;
        /**
         * TYPE_* sequence after imagesFirst, compared with the current message before any reuse.
         */
        final List<Integer> types;
        /**
         * Names only, resolved against the outputDir of the instance that reuses them.
         */
        final List<String> fileNames;

        public Record(String taskId, List<Integer> types, List<String> fileNames) {
            this.taskId = taskId;
            this.types = types;
            this.fileNames = fileNames;
        }
    }

    /**
     * 在 {@code CloudDownloadParams} 上附加 {@code aiProcessing} 字段，随下载参数一起序列化。
     */
    @Keep
    public static final class AiCloudDownloadParams extends CloudDownloadParams {
        private final JSONObject aiProcessing;

        public AiCloudDownloadParams(JSONObject aiProcessing) {
            this.aiProcessing = aiProcessing;
        }

        @JSONField(name = "aiProcessing")
        public JSONObject getAiProcessing() {
            return aiProcessing;
        }
    }
}
