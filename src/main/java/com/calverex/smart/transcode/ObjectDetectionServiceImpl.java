/*
 * Transcodes videos through a MediaTransferWrapper and runs single-image object detection through
 * an AiObjectDetectionService that is looked up at runtime. init must run first, because it
 * creates the wrapper and stores the Context that editVideo, editImage and the pet check all use.
 * Each detection call follows the same order: look up the service, init it with a listener, decode
 * a bitmap, call detect, then destroy the service in a finally block. The listener turns raw
 * detections into callback results. The pet check decodes a downsampled bitmap and grades photo
 * quality by how many detections come back, whether a person is present, and how much of the image
 * the box covers.
 */
package com.calverex.smart.transcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calverex.smart.ai.object.detection.api.AiObjectDetectionService;
import com.calverex.smart.ai.object.detection.api.bean.ObjectDetectionResult;
import com.calverex.smart.ai.object.detection.api.callback.ObjectDetectorListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.transcode.api.ObjectDetectionService;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.DetectionResponse;
import com.calverex.smart.transcode.api.bean.DetectionResult;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.PetsDetectCheckError;
import com.calverex.smart.transcode.api.bean.PetsDetectRequest;
import com.calverex.smart.transcode.api.bean.PetsDetectResult;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;
import com.calverex.smart.transcode.api.callback.VideoEditProgressCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ThingService("com.calverex.smart.transcode.api.ObjectDetectionService")
public class ObjectDetectionServiceImpl extends ObjectDetectionService {
    public static final String TAG = "ObjectDetectionServiceImpl";
    /**
     * Set by init and cleared by both destroy methods. Before init or after a destroy, editVideo
     * and editImage pass null onward, and the pet check calls getContentResolver on it.
     */
    private Context mContext;

    @Override
    public void editVideo(String srcPath, String dstPath, Config config,
                          VideoEditOperationCallback callback,
                          VideoEditProgressCallback progressCallback) throws IOException {
        L.i(TAG, "editVideo,srcPath=" + srcPath + ",dstPath=" + dstPath + ", "+config);
        // The wrapper is null before init and after onDestroy, so the call just logs and returns
        // without invoking either callback.
        if (mediaTransferWrapper == null) {
            L.e(TAG, "mediaTransferWrapper is null!!!!");
            return;
        }
        // dstPath is treated as a directory and created with parents if it is missing. The output
        // is always a fixed file name inside it, e.g. "/a/out" becomes
        // "/a/out/_object_detect.mp4", so a second run into the same directory targets the same
        // file.
        File targetFile = new File(dstPath);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        dstPath = dstPath + "/" + "_object_detect.mp4";
        mediaTransferWrapper.transcode(mContext, srcPath, dstPath, config, callback, progressCallback);
    }

    @Override
    public void cancelEditVideo() {
        L.i(TAG, "cancelEditVideo");
        if (mediaTransferWrapper != null) {
            mediaTransferWrapper.cancelTranscode();
        }
    }

    /**
     * Releases the wrapper but keeps the field non-null, unlike onDestroy. Later null checks in
     * editVideo and cancelEditVideo therefore still pass.
     */
    @Override
    public void onDetectionDestroy() {
        L.i(TAG, "onDetectionDestroy");
        if (mediaTransferWrapper != null) {
            mediaTransferWrapper.release();
        }
        mContext = null;
    }

    /**
     * Releases the wrapper and nulls it, so editVideo returns early and cancelEditVideo does
     * nothing until init runs again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        if (mediaTransferWrapper != null) {
            mediaTransferWrapper.release();
            mediaTransferWrapper = null;
        }
        mContext = null;
    }

    /**
     * The context must be non-null because hashCode is called on it for the log. Each call builds
     * a new wrapper from the given context and replaces the field.
     */
    @Override
    public void init(Context context) {
        L.i(TAG, "init===>" + context.hashCode());
        mediaTransferWrapper = new MediaTransferWrapper(context);
        mContext = context;
    }

    @Override
    public void editImage(String path, ObjectDetectModelInfo objectDetectModelInfo, final IThingDataCallback<DetectionResponse> callback) {
        // Maps every detection, in order, to a DetectionResult and copies the inference time and
        // image size. Errors go to the callback with code "-1" and the detector's message, and the
        // detector's own errorCode is dropped.
        ObjectDetectorListener objectDetectorListener = new ObjectDetectorListener() {

            @Override
            public void onError(String error, int errorCode) {
                if (callback != null) {
                    callback.onError("-1", error);
                }
            }

            @Override
            public void onResults(List<ObjectDetectionResult> results, long inferenceTime, int imageHeight, int imageWidth) {
                L.i(TAG, "editImage time=====>>>>" + inferenceTime);
                DetectionResponse detectionResponse = new DetectionResponse();
                detectionResponse.resultList = new ArrayList<>();
                for (ObjectDetectionResult result : results) {
                    detectionResponse.resultList.add(new DetectionResult(result.boundingBox, result.score,
                            result.classId, result.className));
                }
                detectionResponse.inferenceTime = inferenceTime;
                detectionResponse.height = imageHeight;
                detectionResponse.width = imageWidth;
                if (callback != null) {
                    callback.onSuccess(detectionResponse);
                }
            }
        };
        // If the detection service cannot be resolved, the error is reported and the method
        // returns before init, so nothing needs to be destroyed.
        Object service = MicroContext.findServiceByInterface(AiObjectDetectionService.class.getName());
        if (service == null) {
            if (callback != null) {
                callback.onError("-1", "AiObjectDetectionService is null");
            }
            L.e(TAG, "editImage AiObjectDetectionService is null");
            return;
        }
        AiObjectDetectionService detectionService = (AiObjectDetectionService) service;
        detectionService.init(mContext, objectDetectModelInfo.modelPath, objectDetectModelInfo.threshold, objectDetectModelInfo.numThreads, objectDetectModelInfo.maxResults, objectDetectModelInfo.labelAllowList, 3, objectDetectorListener);
        try {
            // The file is decoded at full resolution with no sampling. An exception here is
            // printed and reported to the callback. onDestroy runs whether detect returns or
            // throws.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            detectionService.detect(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("-1", e.getMessage());
            }
        } finally {
            detectionService.onDestroy();
        }
    }

    /**
     * Returns a power of two. It stays 1 when both sides are at most 1000. Otherwise it doubles
     * until both half-sides divided by it drop below 1000, which keeps each decoded side roughly
     * under 2000. Example: 4000x3000 gives halves 2000 and 1500; 1 fails, 2 fails (1000 is not
     * below 1000), 4 passes (500, 375), so the result is 4 and the decode is about 1000x750. For
     * 1200x800 the halves are already below 1000, so the result is 1.
     */
    private static int getInSampleSize(int height, int width) {
        int inSampleSize = 1;
        // 计算采样率，使用2的幂次方采样
        int maxSize = 1000;  // 最大边长上限
        if (height > maxSize || width > maxSize) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= maxSize || (halfWidth / inSampleSize) >= maxSize) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 宠物图片质量检测
     */
    @Override
    public void petsPictureQualityDetectForImage(PetsDetectResult result, IThingDataCallback<PetsDetectRequest> callback) {
        // 1. 参数校验
        if (TextUtils.isEmpty(result.srcPath)) {
            // Error code "41021" is used for every failure in this method except a missing
            // detection service, which uses "-1".
            if (callback != null) {
                callback.onError("41021", "srcPath is null");
            }
            return;
        }

        final Uri uri = Uri.parse((result.srcPath.startsWith("file") ? result.srcPath : "file://" + result.srcPath));
        // 2. 检测逻辑监听器
        ObjectDetectorListener objectDetectorListener = new ObjectDetectorListener() {
            @Override
            public void onError(String error, int errorCode) {
                // 检测过程中发生错误
                if (callback != null) {
                    callback.onError("41021", error);
                }
            }

            @Override
            public void onResults(List<ObjectDetectionResult> results, long inferenceTime, int imageHeight, int imageWidth) {
                L.i(TAG, "editImage time=====>>>>" + inferenceTime);
                PetsDetectRequest response = new PetsDetectRequest();
                response.imagePath = result.srcPath;
                // 关键检测逻辑，判断照片质量
                if (results.isEmpty()) {
                    response.lowQuality = true;
                    response.lowQualityReason = PetsDetectCheckError.NO_CAT_DETECTED.getCode();
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                    return;
                } else if (results.size() > 1) {
                    // With two or more detections, a person scoring above 0.40 reports
                    // HUMAN_DETECTED. Otherwise the result is MULTIPLE_CATS_DETECTED whatever the
                    // classes are. Example: person at 0.35 plus cat at 0.9 gives
                    // MULTIPLE_CATS_DETECTED.
                    for (ObjectDetectionResult objectDetectionResult : results) {
                        if (Objects.equals(objectDetectionResult.className, "person")
                                && objectDetectionResult.score > 0.40) {
                            // 检测到人
                            response.lowQuality = true;
                            response.lowQualityReason = PetsDetectCheckError.HUMAN_DETECTED.getCode();
                            if (callback != null) {
                                callback.onSuccess(response);
                            }
                            return;
                        }
                    }
                    response.lowQuality = true;
                    response.lowQualityReason = PetsDetectCheckError.MULTIPLE_CATS_DETECTED.getCode();
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                    return;
                } else {
                    final ObjectDetectionResult detect = results.get(0);
                    // A single person scoring 0.40 or lower is not rejected here. It falls through
                    // to the allow-list check like any other class.
                    if (Objects.equals(detect.className, "person")
                            && detect.score > 0.40) {
                        // 检测到人
                        response.lowQuality = true;
                        response.lowQualityReason = PetsDetectCheckError.HUMAN_DETECTED.getCode();
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                        return;
                    }
                    final String className = detect.className;
                    // 检测宠物比例是否达标
                    boolean isMatch = false;
                    // Only the caller's list is searched, not the "person" entry added for the
                    // detector. modelWidth holds the image area, and frameWidth and modelHeight
                    // are the box's width and height. Example: image 640x480 = 307200 and box
                    // 320x240 = 76800 give 0.25, which is too small if ratio is 0.3. A zero image
                    // area leaves frameZoom at 0, so any positive ratio marks the photo as too
                    // small.
                    for (String labelAllow : result.LabelAllowList) {
                        if (!TextUtils.equals(className, labelAllow)) continue;
                        // 图像面积
                        final double modelWidth = imageHeight * imageWidth;
                        // 检测框面积
                        final float frameWidth = detect.boundingBox.width();
                        final float modelHeight = detect.boundingBox.height();
                        double frameZoom = 0.0D;
                        if (modelWidth > 0) {
                            frameZoom = frameWidth * modelHeight / modelWidth;
                        }
                        isMatch = true;
                        if (frameZoom < result.ratio) {
                            // 检测宠物小于出图比例
                            response.lowQuality = true;
                            response.lowQualityReason = PetsDetectCheckError.CAT_TOO_SMALL_IN_FRAME.getCode();
                        } else {
                            response.lowQuality = false;
                        }
                        // The first matching label decides the outcome, so duplicate labels in the
                        // list change nothing.
                        break;
                    }
                    // A single detection whose class is not in the caller's list counts as no cat.
                    if (!isMatch) {
                        response.lowQuality = true;
                        response.lowQualityReason = PetsDetectCheckError.NO_CAT_DETECTED.getCode();
                    }
                }
                // Only the single-detection branch reaches this point. Every other branch has
                // already called onSuccess and returned.
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        };

        // 3. 配置并执行检测
        final ObjectDetectModelInfo objectDetectModelInfo = new ObjectDetectModelInfo();
        // Only modelPath and the label list are filled in. Threshold, thread count and max results
        // keep whatever defaults ObjectDetectModelInfo gives them.
        objectDetectModelInfo.modelPath = result.modelPath;
        // 增加检测人
        objectDetectModelInfo.labelAllowList = new ArrayList<>();
        // "person" goes first so the detector can report humans and the listener can reject them,
        // even when the caller's list leaves it out. If the caller also lists it, it appears
        // twice.
        objectDetectModelInfo.labelAllowList.add("person");
        objectDetectModelInfo.labelAllowList.addAll(result.LabelAllowList);

        Object service = MicroContext.findServiceByInterface(AiObjectDetectionService.class.getName());
        if (service == null) {
            if (callback != null) {
                callback.onError("-1", "AiObjectDetectionService is null");
            }
            L.e(TAG, "editImage AiObjectDetectionService is null");
            return;
        }
        AiObjectDetectionService detectionService = (AiObjectDetectionService) service;
        detectionService.init(mContext, objectDetectModelInfo.modelPath, objectDetectModelInfo.threshold,
                objectDetectModelInfo.numThreads, objectDetectModelInfo.maxResults,
                objectDetectModelInfo.labelAllowList, 3, objectDetectorListener);

        Bitmap bitmap = null;
        try {
            // 第一次解码，仅获取图片尺寸
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds pass fills only outWidth and outHeight and allocates no pixels. The
            // stream is opened again for the real decode because this pass consumes it.
            options.inJustDecodeBounds = true; // 只解码边界
            InputStream inputStream;
            try (InputStream inputStream1 = mContext.getContentResolver().openInputStream(uri)) {
                inputStream = inputStream1;
                if (inputStream == null) {
                    L.e(TAG, "Failed to open input stream for URI (bounds): " + uri);
                    if (callback != null)
                        callback.onError("41021", "Failed to open image stream.");
                    // This return, and every later return in the try, still runs the outer
                    // finally, so the detection service is destroyed on every path after its init.
                    return;
                }
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (IOException bitmapDecodeError) {
                L.e(TAG, "Error decoding image bounds for URI: " + uri, bitmapDecodeError);
                if (callback != null)
                    callback.onError("41021", "Error reading image bounds: " + bitmapDecodeError.getMessage());
                return;
            }
            final int realWidth = options.outWidth;
            final int realHeight = options.outHeight;
            // Non-positive sizes mean the bounds pass could not read the image, so detection is
            // skipped.
            if (realWidth <= 0 || realHeight <= 0) {
                L.e(TAG, "Invalid image dimensions for URI: " + uri);
                if (callback != null) callback.onError("41021", "Invalid image dimensions.");
                return;
            }
            // 计算采样率和缩放因子
            final int sampleSize = getInSampleSize(realHeight, realWidth);
            L.d(TAG, "Original dimensions: " + realWidth + "x" + realHeight + ", calculated inSampleSize: " + sampleSize);

            // 关键: 设置解码模式以应用采样率和缩放
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // ****** 这里我们强制设置为 1 * 160 (mdpi) *******
            options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
            options.inScaled = true;

            // 第二次解码，使用计算出的选项进行实际解码 (内存依然是压缩后的)
            // 每次使用 openInputStream 之后最好都跟上 close
            try (InputStream bitmapInputStream = mContext.getContentResolver().openInputStream(uri)) {
                if (bitmapInputStream == null) {
                    L.e(TAG, "Failed to re-open input stream for URI (decode): " + uri);
                    if (callback != null) callback.onError("41021", "Failed to re-open image stream for decoding.");
                    return;
                }
                // The decoded bitmap is about the real size divided by sampleSize in each
                // dimension, e.g. 4000x3000 with 4 gives about 1000x750.
                bitmap = BitmapFactory.decodeStream(bitmapInputStream, null, options);

            } catch (IOException e) {
                L.e(TAG, "Error decoding bitmap from stream for URI: " + uri, e);
                if (callback != null)
                    callback.onError("41021", "Error decoding image: " + e.getMessage());
                return;
            }

            // 检查解码结果
            if (bitmap == null) {
                L.e(TAG, "Decoded bitmap is null for URI: " + uri);
                if (callback != null) callback.onError("41021", "Decoded bitmap is null.");
                return;
            }

            L.d(TAG, "Decoded bitmap dimensions: " + bitmap.getWidth() + "x" + bitmap.getHeight());
            // 4. 执行检测
            detectionService.detect(bitmap);

        } catch (Exception e) {
            L.e(TAG, "An unexpected error occurred during image processing for URI: " + uri, e);
            if (callback != null) callback.onError("41021", "An unexpected error occurred: " + e.getMessage());
        } finally {
            // The bitmap is recycled only after detect has returned or thrown, and the service is
            // destroyed on every path after its init.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            detectionService.onDestroy();
        }
    }

    /**
     * Created by init, released by both destroy methods, and set back to null only by onDestroy.
     */
    private MediaTransferWrapper mediaTransferWrapper;
}
