/*
 * Turns one camera message into a flat list of single-item copies, one for each cloud video,
 * attached video, preview picture and audio, and sorts them. Each copy gets a rank in its extended
 * params under KEY_MEDIA_SORT_TYPE; createMediaBean builds every copy, and extractAndSortMedia
 * orders the list by that rank. Attached videos whose path ends in .mjpeg are also handed to the
 * cloud-video SDK, which extracts frames into a cache folder. A successful JSON result is kept in
 * a process-wide map keyed by the MD5 of the URL without its "@key" suffix, so a repeat request
 * rebuilds frame beans from that JSON instead of converting again. Frames reach the caller only
 * through MJPEGConversionCallback, never in the returned list; getMediaType reads the stored rank
 * back to classify a bean.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MD5Utils;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoBean;
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息媒体提取器，负责从消息中提取媒体信息并按角色排序；必要时将 MJPEG 转为多张图片。
 * 说明：
 * 1) 排序规则（从小到大）：多段视频 -> 云端视频 -> MJPEG视频 -> 本地视频 -> 图片 -> 音频。
 * 2) MJPEG 视频额外负责转码为多张图片，并通过回调返回图片列表。
 */
public final class MessageMediaExtractor {
    /**
     * The numeric values are the sort order used by extractAndSortMedia's comparator and the input
     * of mapInternalTypeToTypeParseUtil, so renumbering reorders the output and changes the mapped
     * media types.
     */
    private static final int TYPE_MULTI_FRAGMENTS_VIDEO = 0;//多段视频
    private static final int TYPE_CLOUD_VIDEO = 1; // CloudVideo
    private static final int TYPE_MJPEG = 2;       // Mjpeg
    private static final int TYPE_LOCAL_VIDEO = 3; // LocalVideo
    private static final int TYPE_PICTURE = 4;     // Picture
    private static final int TYPE_AUDIO = 5;       // Audio
    
    /**
     * createMediaBean always stores an Integer under this key; the comparator casts to Integer and
     * getMediaType checks instanceof Integer.
     */
    public static final String KEY_MEDIA_SORT_TYPE = "media_sort_type";
    
    // 仅使用内存级别的缓存
    private static final Map<String, String> mjpegCache = new ConcurrentHashMap<>();
    
    /**
     * 判断URL是否为MJPEG视频（忽略查询参数）
     * @param videoUrl 视频URL
     * @return 是MJPEG视频返回true，否则返回false
     */
    public static boolean isMJPEGVideo(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        String path = videoUrl.split("\\?")[0];
        int at = path.lastIndexOf('@');
        if (at >= 0) {
            path = path.substring(0, at);
        }
        return path.toLowerCase().endsWith(".mjpeg");
    }
    
    /**
     * An outcome arrives as either frame beans or an error code. Codes -1 to -6 come from this
     * class; any other code is the SDK's onFailure code passed through. Cache hits post to the
     * main thread, while fresh conversions call back on whatever thread the SDK uses for its
     * result.
     */
    public interface MJPEGConversionCallback {
        /**
         * 转换成功回调
         * @param images 转换后的图片MediaInfo列表
         */
        void onConversionSuccess(List<CameraMessageBean> images);

        void onConversionFailure(int errorCode);
    }
    
    private MessageMediaExtractor() {
        // 工具类，防止实例化
    }
    
    /**
     * 从消息中提取所有媒体信息并按角色排序，支持MJPEG转图片
     * @param message 原始消息
     * @param context Context对象，用于获取缓存路径
     * @param mCloudVideo IThingCloudVideo实例，用于MJPEG转图片
     * @param callback MJPEG转换回调，可以为null
     * @return 排序后的媒体信息列表
     */
    public static List<CameraMessageBean> extractAndSortMedia(CameraMessageBean message, Context context, IThingCloudVideo mCloudVideo, MJPEGConversionCallback callback) {
        // With ai null, no lens mapping is loaded and writeLensInfo receives a null ai.
        return extractAndSortMedia(message, context, mCloudVideo, callback, null);
    }

    /**
     * 从消息中提取所有媒体信息并按角色排序，支持MJPEG转图片。
     * @param message 原始消息
     * @param context Context对象，用于获取缓存路径及镜头信息
     * @param mCloudVideo IThingCloudVideo实例，用于MJPEG转图片
     * @param callback MJPEG转换回调，可以为null
     * @param ai 传给镜头信息解析的参数，可以为空
     * @return 排序后的媒体信息列表
     */
    public static List<CameraMessageBean> extractAndSortMedia(CameraMessageBean message, Context context, IThingCloudVideo mCloudVideo, MJPEGConversionCallback callback, String ai) {
        // Collections.emptyList() is immutable, so callers must not add to the result for an empty
        // message.
        if (message == null || !hasPreviewMedia(message)) {
            return Collections.emptyList();
        }
        
        // 在导出预览前初始化镜头映射
        try {
            // Lens loading runs only for a non-empty ai. Any Throwable is logged and swallowed, so
            // extraction continues without lens names.
            if (!TextUtils.isEmpty(ai)) {
                LensNameResolver.ensureLoaded(context, ai, null);
            }
        } catch (Throwable t) {
            L.e("MessageMediaExtractor", "ensureLoaded error: " + t.getMessage());
        }
        
        List<CameraMessageBean> mediaList = new ArrayList<>();

        // 0. 检查是否是多段视频
        boolean isMultiFragmentsVideo = NmcMediaUtils.isMultiFragmentsVideo(message);
        
        // 1. 提取云端视频信息
        if (!TextUtils.isEmpty(message.getCloudVideoFiles())) {
            // A multi-fragment message ranks its cloud video 0 rather than 1. Its attached videos
            // are skipped entirely by the branch below.
            CameraMessageBean mediaInfo = createMediaBean(message, "_cloud_video", isMultiFragmentsVideo ? TYPE_MULTI_FRAGMENTS_VIDEO : TYPE_CLOUD_VIDEO);
            // 设置云端视频文件路径/JSON
            mediaInfo.setCloudVideoFiles(message.getCloudVideoFiles());
            mediaList.add(mediaInfo);
        }
        
        // 2. 提取本地视频信息（包括MJPEG）
        if (!isMultiFragmentsVideo) {
            // Each attached video gets its own bean holding a one-element attachVideos. The id
            // suffix uses the array position: index 2 of an MJPEG gives "<id>_mjpeg_2", and index
            // 0 of an ordinary video gives "<id>_video_0".
            if (message.getAttachVideos() != null) {
            for (int i = 0; i < message.getAttachVideos().length; i++) {
                String videoUrl = message.getAttachVideos()[i];
                boolean isMjpegVideo = isMJPEGVideo(videoUrl);

                int sortType = isMjpegVideo ? TYPE_MJPEG : TYPE_LOCAL_VIDEO;
                String id = "_" + (isMjpegVideo ? "mjpeg_" : "video_") + i;
                CameraMessageBean mediaInfo = createMediaBean(message, id, sortType);
                mediaInfo.setAttachVideos(new String[]{videoUrl});
                mediaList.add(mediaInfo);
                
                // 如果是MJPEG视频且需要转换图片，启动转换
                if (isMjpegVideo && context != null && mCloudVideo != null && callback != null) {
                    try {
                        // Conversion starts only when context, cloud video and callback are all
                        // non-null; otherwise the MJPEG appears only as a video item. Frames
                        // arrive later through the callback. A synchronous throw is logged so the
                        // remaining media are still extracted.
                        convertMJPEGToImages(message, videoUrl, i, context, mCloudVideo, callback);
                    } catch (Throwable t) {
                        L.e("MessageMediaExtractor", "convertMJPEGToImages= " + t);
                    }
                }
            }
        }
        }

        
        
        // 3. 提取图片信息
        String[] previewPicUrls = getPreviewPicUrls(message);
        // Uses the same preview rules as getPreviewPicUrls. With attachPicList ["a","b"] this
        // yields two picture beans, "<id>_pic_0" and "<id>_pic_1".
        if (previewPicUrls.length > 0) {
            // Lens info is written only when there are two or more pictures; a single picture
            // never gets lens info.
            final boolean lensEnabled = previewPicUrls.length > 1;
            for (int i = 0; i < previewPicUrls.length; i++) {
                CameraMessageBean mediaInfo = createMediaBean(message, "_pic_" + i, TYPE_PICTURE);
                // 统一继承加密 key（若路径无 key）
                String inheritedPic = inheritEncryptKey(previewPicUrls[i], message.getAttachPics());
                mediaInfo.setAttachPics(inheritedPic);
                mediaInfo.setAttachPicList(new String[]{inheritedPic});


                // 多图时写入画面（镜头）信息
                if (lensEnabled) {
                    try {
                        // The picture index i is passed as the lens position. Failures are logged
                        // and the picture is still added.
                        NmcMultiCameraMediaResolver.writeLensInfo(context, ai, mediaInfo, i);
                    } catch (Throwable e) {
                        L.e("MessageMediaExtractor", "writeLensInfo error: " + e.getMessage());
                    }
                }
                mediaList.add(mediaInfo);
            }
        }
        
        // 4. 提取音频信息
        if (message.getAttachAudios() != null) {
            // Each audio gets its own bean with rank 5, so audio always sorts last among ranked
            // items.
            for (int i = 0; i < message.getAttachAudios().length; i++) {
                CameraMessageBean mediaInfo = createMediaBean(message, "_audio_" + i, TYPE_AUDIO);
                mediaInfo.setAttachAudios(new String[]{message.getAttachAudios()[i]});
                mediaList.add(mediaInfo);
            }
        }
        
        // 5. 按角色排序
        Collections.sort(mediaList, new Comparator<CameraMessageBean>() {
            @Override
            public int compare(CameraMessageBean m1, CameraMessageBean m2) {
                // A missing rank counts as Integer.MAX_VALUE and sorts after audio.
                // Collections.sort is stable, so items of equal rank keep their insertion order,
                // for example pictures in index order.
                Integer type1 = (Integer) m1.getExtendParams().get(KEY_MEDIA_SORT_TYPE);
                Integer type2 = (Integer) m2.getExtendParams().get(KEY_MEDIA_SORT_TYPE);
                if (type1 == null) type1 = Integer.MAX_VALUE;
                if (type2 == null) type2 = Integer.MAX_VALUE;
                return Integer.compare(type1, type2);
            }
        });
        
        return mediaList;
    }

    
    /**
     * Builds a fresh bean whose id is the source id plus the suffix, with the source's time, home
     * id, a copy of its extended params plus the rank, and its preview pictures. Every bean, video
     * and audio included, carries the source's primary picture and, for multi-picture messages,
     * the whole picture list. Callers overwrite the picture fields for picture and frame items.
     */
    private static CameraMessageBean createMediaBean(CameraMessageBean source, String id, int sortType) {
        CameraMessageBean bean = new CameraMessageBean();
        bean.setId(source.getId() + id);
        if (!TextUtils.isEmpty(source.getAttachPics())) {
            bean.setAttachPics(source.getAttachPics());
        }
        
        bean.setTime(source.getTime());
        bean.setHomeId(source.getHomeId());
        
        // 复制原有扩展参数并设置排序类型
        Map<String, Object> extendParams = new HashMap<>();
        // The params are copied into a new map, so adding the rank never changes the source
        // message's map.
        if (source.getExtendParams() != null) {
            extendParams.putAll(source.getExtendParams());
        }
        extendParams.put(KEY_MEDIA_SORT_TYPE, sortType);
        bean.setExtendParams(extendParams);
        // 继承加密key：从确定的预览图路径推导
        String primary = getPrimaryPreviewPicUrl(source);
        // The primary picture overrides the raw attachPics set above. Example: attachPicList
        // ["a","b"] and attachPics "c@k" give primary "a", stored as "a@k". With no pictures,
        // attachPics keeps the raw value.
        if (primary != null && primary.length() > 0) {
            bean.setAttachPics(inheritEncryptKey(primary, source.getAttachPics()));
        }
        // 若存在多图列表，则同步设置，并与原始 attachPics 的加密 key 对齐
        if (hasMultiplePreviewPictures(source)) {
            // getPreviewPicUrls returns a copy, so rewriting its entries leaves the source array
            // untouched.
            String[] list = getPreviewPicUrls(source);
            for (int i = 0; i < list.length; i++) {
                list[i] = inheritEncryptKey(list[i], source.getAttachPics());
            }
            bean.setAttachPicList(list);
        }
        return bean;
    }

    
    
    /**
     * A null bean returns 103, the same value mapInternalTypeToTypeParseUtil uses when a rank
     * cannot be mapped.
     */
    public static int getMediaType(CameraMessageBean messageBean) {
        if (messageBean == null) {
            return 103;
        }
        

        Map<String, Object> extendParams = messageBean.getExtendParams();
        if (extendParams != null) {
            Object sortType = extendParams.get(KEY_MEDIA_SORT_TYPE);
            if (sortType instanceof Integer) {
                int mappedType = mapInternalTypeToTypeParseUtil((Integer) sortType);
                // Beans without a rank, or with an unknown rank, fall back to TypeParseUtil's own
                // classification of the bean.
                if (mappedType != 103) {
                    return mappedType;
                }
            }
        }
        return TypeParseUtil.INSTANCE.makeMediaType(messageBean);
    }

    // 内部排序类型映射为 TypeParseUtil 的媒体类型值，无法映射时返回 103
    private static int mapInternalTypeToTypeParseUtil(int sortType) {
        // Multi-fragment, cloud and local video all map to the same value; only MJPEG gets a
        // separate one.
        switch (sortType) {
            case TYPE_MULTI_FRAGMENTS_VIDEO:
            case TYPE_CLOUD_VIDEO:
                return 100;
            case TYPE_LOCAL_VIDEO:
                return 100;
            case TYPE_MJPEG:
                return 104;
            case TYPE_PICTURE:
                return 102;
            case TYPE_AUDIO:
                return 101;
            default:
                return 103;
        }
    }

    /**
     * 获取消息中可展示的预览图列表。
     * 规则：attachPicList 多于 1 张时返回其副本；只有 1 张且 attachPics 为空时返回该张；
     * 否则 attachPics 非空时返回 attachPics；attachPicList 只有 1 张时返回该张；都没有时返回空数组。
     */
    public static String[] getPreviewPicUrls(CameraMessageBean bean) {
        // Examples: list ["a","b"] returns a copy of both; list ["a"] with empty attachPics
        // returns ["a"]; list ["a"] with attachPics "s" returns ["s"]; a null list with "s"
        // returns ["s"]. Every result is a new array, so callers may modify it.
        String[] listRaw = bean.getAttachPicList();
        String singleRaw = bean.getAttachPics();

        if (listRaw != null) {
            if (listRaw.length > 1) {
                return listRaw.clone();
            }
            if (listRaw.length == 1 && (singleRaw == null || singleRaw.length() == 0)) {
                return listRaw.clone();
            }
        }
        if (singleRaw != null && singleRaw.length() > 0) {
            String single = singleRaw;
            return new String[]{single};
        }
        if (listRaw != null) {
            if (listRaw.length == 1) {
                return listRaw.clone();
            }
        }
        return new String[0];
    }

    /**
     * 返回消息在预览中应使用的主图。
     * 返回预览图列表首项；没有预览图时返回 null。
     */
    public static String getPrimaryPreviewPicUrl(CameraMessageBean bean) {
        // Returns null rather than an empty string when the message has no preview picture.
        String[] urls = getPreviewPicUrls(bean);
        if (urls.length > 0) {
            return urls[0];
        }
        return null;
    }

    /**
     * 是否存在多图（attachPicList 多于 1 张）。
     */
    public static boolean hasMultiplePreviewPictures(CameraMessageBean bean) {
        // Counts only attachPicList, so a one-entry list plus a non-empty attachPics is not
        // treated as multiple.
        String[] urls = bean.getAttachPicList();
        return urls != null && urls.length > 1;
    }

    private static boolean hasPreviewMedia(CameraMessageBean message) {
        if (message == null) {
            return false;
        }
        // A multi-fragment message counts as having media even when every attachment field is
        // empty.
        if (NmcMediaUtils.isMultiFragmentsVideo(message)) {
            return true;
        }
        return !TextUtils.isEmpty(message.getCloudVideoFiles())
                || (message.getAttachVideos() != null && message.getAttachVideos().length > 0)
                || (message.getAttachAudios() != null && message.getAttachAudios().length > 0)
                || getPreviewPicUrls(message).length > 0;
    }

    // 若图片路径不含 "@key"，则从 ownerAttach 末尾的 "@key" 继承
    private static String inheritEncryptKey(String picUrl, String ownerAttach) {
        // Any "@" anywhere in picUrl counts as an existing key, and the URL is returned unchanged.
        if (picUrl == null || picUrl.isEmpty() || picUrl.contains("@") || ownerAttach == null) {
            return picUrl;
        }
        int idx = ownerAttach.lastIndexOf("@");
        // The owner must end in "@" followed by at least one character. "x@" or a value with no
        // "@" leaves picUrl unchanged.
        if (idx < 0 || idx >= ownerAttach.length() - 1) {
            return picUrl;
        }
        // The appended suffix includes the "@": "a.jpg" with owner "b.jpg@k1" gives "a.jpg@k1".
        return picUrl + ownerAttach.substring(idx);
    }
    /**
     * 清理MJPEG内存缓存
     */
    public static void clearMJPEGCache() {
        // 仅清理内存缓存
        mjpegCache.clear();
        L.d("MessageMediaExtractor", "MJPEG memory cache cleared");
    }
    
    /**
     * 获取MJPEG内存缓存的大小
     */
    public static int getMJPEGCacheSize() {
        // Counts cached conversion results, one per distinct MJPEG URL (without key), not frames.
        return mjpegCache.size();
    }
    
    /**
     * 将MJPEG视频转换为图片并返回MediaInfo列表
     * @param mediaInfo 原始MediaInfo
     * @param mjpegUrl MJPEG视频URL
     * @param videoIndex 视频索引
     * @param context Context对象，用于获取缓存路径
     * @param mCloudVideo IThingCloudVideo实例，用于MJPEG转图片
     * @param callback 转换回调，转换成功时会包含转换后的图片列表
     */
    private static void convertMJPEGToImages(CameraMessageBean mediaInfo, String mjpegUrl, int videoIndex, Context context, IThingCloudVideo mCloudVideo, MJPEGConversionCallback callback) {
        // Splits at the last "@": "v.mjpeg@abc" gives url "v.mjpeg" and key "abc"; with no "@" the
        // key stays "". The cache key is built from the URL alone, so one video requested with
        // different keys shares one entry and one folder.
        String key = "";
        String url = mjpegUrl;
        if (url != null && url.contains("@")) {
            int idx = url.lastIndexOf('@');
            key = url.substring(idx + 1);
            url = url.substring(0, idx);
        }
        String cacheKey = MD5Utils.str2md5(url);

        // 1. 优先从内存缓存中获取
        String cachedMemory = mjpegCache.get(cacheKey);
        // On a hit the folder path is recomputed from the current context rather than stored, and
        // every frame path is rebuilt from it.
        if (!TextUtils.isEmpty(cachedMemory)) {
            L.d("MessageMediaExtractor", "MJPEG cache found in memory, using cached result: " + cacheKey);
            String folderPath = IPCCameraUtils.getCachePath(context, "IPC_MJPEG" + "/" + cacheKey);
            // 读取缓存时按当前目录重新生成图片路径
            loadImagesFromMemoryCache(mediaInfo, cachedMemory, videoIndex, folderPath, callback);
            return;
        }
        
        String folderPath = IPCCameraUtils.getCachePath(context, "IPC_MJPEG" + "/" + cacheKey);

        // 2. 内存缓存中不存在，则转换。为避免历史文件干扰，先删除目录后再创建
        File existingDir = new File(folderPath);
        // Removes any earlier output first, so frames from a previous conversion can't be matched
        // by filename and shown.
        if (existingDir.exists()) {
            deleteDirectory(existingDir);
        }
        File parent = existingDir.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!existingDir.exists()) {
            existingDir.mkdirs();
        }
        L.d("MessageMediaExtractor", "MJPEG cache not found, starting conversion: " + folderPath);

        // The SDK writes frames into folderPath and reports through the callback. In onSuccess,
        // data is JSON that parses as MJPEGInfoBean.
        mCloudVideo.startConvertIFrameToImageForVideoMessage(url, key, folderPath, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                try {
                    // 使用正确的数据结构 MJPEGInfoBean
                    MJPEGInfoBean mjpegInfoBean = JSON.parseObject(data, MJPEGInfoBean.class);
                    // Only results with at least one frame entry are cached. Empty or failed
                    // results are not stored, so the next request converts again.
                    if (mjpegInfoBean != null && mjpegInfoBean.getJpegInfo() != null && !mjpegInfoBean.getJpegInfo().isEmpty()) {
                        // 将转换结果写入内存缓存
                        mjpegCache.put(cacheKey, data);
                        L.d("MessageMediaExtractor", "MJPEG result cached to memory: " + cacheKey);
                        
                        // 为每个图片对象设置文件路径
                        List<MJPEGInfoItemBean> imageItems = mjpegInfoBean.getJpegInfo();
                        // Each item's index is its list position and its file path is folderPath +
                        // "/" + filename. A timestamp string is set only for positive timestamps,
                        // formatted in the device time zone.
                        for (int i = 0; i < imageItems.size(); i++) {
                            MJPEGInfoItemBean imageItem = imageItems.get(i);
                            if (imageItem != null) {
                                // 设置图片顺序索引
                                imageItem.setIndex(i);
                                
                                // 设置文件路径
                                if (imageItem.getFilename() != null) {
                                    String filePath = folderPath + "/" + imageItem.getFilename();
                                    imageItem.setFilePath(filePath);
                                }
                                
                                // 设置时间戳字符串
                                if (imageItem.getTimestamp() > 0) {
                                    // 使用时间转换工具将 timestamp 转换为带毫秒的字符串
                                    String timestampStr = CameraTimeUtil.timeYMDHMSFormat(imageItem.getTimestamp(), true, TimeZone.getDefault());
                                    imageItem.setTimestampString(timestampStr);
                                }
                            }
                        }
                        
                        // 创建图片MediaInfo列表
                        List<CameraMessageBean> imageMediaList = new ArrayList<>();
                        
                        // Items without a path or whose file is missing are skipped. The frame
                        // number i stays the list position, so ids can skip numbers, for example
                        // frame_0 and frame_2.
                        for (int i = 0; i < imageItems.size(); i++) {
                            MJPEGInfoItemBean imageItem = imageItems.get(i);
                            if (imageItem != null && imageItem.getFilePath() != null) {
                                // 检查图片文件是否存在，只有存在才生成可见的 item
                                File imageFile = new File(imageItem.getFilePath());
                                if (imageFile.exists()) {
                                    CameraMessageBean imageMediaInfo = createMediaBean(mediaInfo, "_mjpeg_" + videoIndex + "_frame_" + i, TYPE_PICTURE);
                                    imageMediaInfo.setAttachPics("file://" + imageItem.getFilePath());
                                    imageMediaInfo.setAttachPicList(new String[]{"file://" + imageItem.getFilePath()});

                                    imageMediaList.add(imageMediaInfo);
                                }
                            }
                        }
                        
                        // 通知转换完成，将生成的图片列表传递给回调
                        if (callback != null && !imageMediaList.isEmpty()) {
                            // Called directly on the SDK's callback thread, unlike the cache path,
                            // which posts to the main thread.
                            callback.onConversionSuccess(imageMediaList);
                        } else if (callback != null) {
                            // -2: the JSON had entries, but none of them produced an existing
                            // file.
                            callback.onConversionFailure(-2); // 图片列表为空
                        }
                    } else {
                        if (callback != null) {
                            // -1: the data parsed to null or held no frame entries.
                            callback.onConversionFailure(-1); // 转换结果无效
                        }
                    }
                } catch (Exception ex) {
                    // -3 covers any exception during parsing or bean building, including malformed
                    // JSON.
                    ex.printStackTrace();
                    if (callback != null) {
                        callback.onConversionFailure(-3); // 其他异常
                    }
                }
            }
            
            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // 通知转换失败
                if (callback != null) {
                    // The SDK's error code is forwarded unchanged, so it can overlap with this
                    // class's negative codes only if the SDK uses the same values.
                    callback.onConversionFailure(errCode);
                }
            }

        });
    }

    /**
     * Each call creates a Handler on the main looper and posts to it, so callbacks run on the UI
     * thread after the current message finishes.
     */
    private static void postCallback(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 从内存缓存加载图片
     * @param mediaInfo 原始MediaInfo
     * @param cachedResult 内存中缓存的转换结果
     * @param videoIndex 视频索引
     * @param folderPath 图片文件夹路径
     * @param callback 转换回调
     */
    private static void loadImagesFromMemoryCache(CameraMessageBean mediaInfo, String cachedResult, int videoIndex, String folderPath, MJPEGConversionCallback callback) {
        // Repeats the success branch of a fresh conversion, but always posts outcomes to the main
        // thread. It reports -4 when no file exists, -5 for unusable cached JSON and -6 for any
        // exception. The cache entry is never removed here, so later requests for the same URL
        // give the same failure until clearMJPEGCache runs.
        try {
            L.d("MessageMediaExtractor", "loadImagesFromMemoryCache - loading from memory cache, folderPath: " + folderPath);
            
            // 使用正确的数据结构 MJPEGInfoBean
            MJPEGInfoBean mjpegInfoBean = JSON.parseObject(cachedResult, MJPEGInfoBean.class);
            if (mjpegInfoBean != null && mjpegInfoBean.getJpegInfo() != null && !mjpegInfoBean.getJpegInfo().isEmpty()) {
                
                // 为每个图片对象设置文件路径
                List<MJPEGInfoItemBean> imageItems = mjpegInfoBean.getJpegInfo();
                for (int i = 0; i < imageItems.size(); i++) {
                    MJPEGInfoItemBean imageItem = imageItems.get(i);
                    if (imageItem != null) {
                        // 设置图片顺序索引
                        imageItem.setIndex(i);

                        if (imageItem.getFilename() != null) {
                            String filePath = folderPath + "/" + imageItem.getFilename();
                            imageItem.setFilePath(filePath);
                        }

                        if (imageItem.getTimestamp() > 0) {
                            String timestampStr = CameraTimeUtil.timeYMDHMSFormat(imageItem.getTimestamp(), true, java.util.TimeZone.getDefault());
                            imageItem.setTimestampString(timestampStr);
                        }
                    }
                }

                List<CameraMessageBean> imageMediaList = new ArrayList<>();
                
                for (int i = 0; i < imageItems.size(); i++) {
                    MJPEGInfoItemBean imageItem = imageItems.get(i);
                    if (imageItem != null && imageItem.getFilePath() != null) {
                        // 检查图片文件是否存在，只有存在才生成可见的 item
                        File imageFile = new File(imageItem.getFilePath());
                        if (imageFile.exists()) {
                            CameraMessageBean imageMediaInfo = createMediaBean(mediaInfo, "_mjpeg_" + videoIndex + "_frame_" + i, TYPE_PICTURE);
                            // 仅设置本地路径
                            imageMediaInfo.setAttachPics("file://" + imageItem.getFilePath());
                            imageMediaInfo.setAttachPicList(new String[]{"file://" + imageItem.getFilePath()});

                            imageMediaList.add(imageMediaInfo);
                        } else {
                            // A missing frame is logged and skipped; the other frames are still
                            // delivered.
                            L.w("MessageMediaExtractor", "loadImagesFromMemoryCache - image file not found: " + imageItem.getFilePath());
                        }
                    }
                }
                
                if (callback != null && !imageMediaList.isEmpty()) {
                    L.d("MessageMediaExtractor", "loadImagesFromMemoryCache - successfully loaded " + imageMediaList.size() + " images from memory cache");
                    postCallback(() -> callback.onConversionSuccess(imageMediaList));
                } else if (callback != null) {
                    L.w("MessageMediaExtractor", "loadImagesFromMemoryCache - no valid image items created");
                    postCallback(() -> callback.onConversionFailure(-4));
                }
            } else {
                L.w("MessageMediaExtractor", "loadImagesFromMemoryCache - invalid cached data");
                if (callback != null) {
                    postCallback(() -> callback.onConversionFailure(-5));
                }
            }
        } catch (Exception e) {
            L.e("MessageMediaExtractor", "Error loading images from memory cache: " + e.getMessage(), e);
            if (callback != null) {
                postCallback(() -> callback.onConversionFailure(-6));
            }
        }
    }
    
    /**
     * 递归删除目录
     */
    private static void deleteDirectory(File directory) {
        // Deletes depth-first, so children go before their parent, because File.delete cannot
        // remove a non-empty directory. A null listFiles result or a failed delete is ignored
        // silently.
        if (directory != null && directory.exists()) {
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteDirectory(file);
                    }
                }
            }
            directory.delete();
        }
    }


}
