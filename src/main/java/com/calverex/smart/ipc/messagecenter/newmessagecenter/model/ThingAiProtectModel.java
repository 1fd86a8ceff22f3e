/*
 * Builds an AI-protect event from a JSON object and converts it into a CameraMessageBean for the
 * message list. Parsing yields null unless a device id is present. The conversion appends the
 * picture key to the cover URL and turns the video URL into a cloud-file JSON of the form
 * {"fileInfo":[{...}]}, with a start time read from the URL path and media fields taken from
 * payLoadInfo. Media fields are also copied into the bean's extend params.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;

import java.util.HashMap;

import vm.LogMessageBuilder;

public class ThingAiProtectModel {

    private static final String TAG = "ThingAiProtectModel";

    // payLoadInfo 中的媒体元数据字段
    private static final String[] PAYLOAD_MEDIA_KEYS = {
            "vType", "vWide", "vHigh", "vFps",
            "aType", "aSampling", "aChannels", "aBitwide",
            "securityLevel", "version"
    };

    /**
     * A non-empty value is required, since modelWithJSONObject discards models without it.
     */
    private String devId;

    private String deviceName;

    private String descriptionText;

    private long eventTime;

    /**
     * 封面图
     */
    private String picUrl;

    /**
     * 视频云存储路径
     */
    private String videoUrl;

    /**
     * 音视频相关的编码，帧率等信息
     */
    private JSONObject payLoadInfo;

    /**
     * This returns null for null input. A missing eventTime leaves the value at 0.
     */
    public static ThingAiProtectModel modelWithJSONObject(JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        ThingAiProtectModel result = new ThingAiProtectModel();
        result.devId = jsonObject.getString("devId");
        result.deviceName = jsonObject.getString("deviceName");
        result.descriptionText = jsonObject.getString("description");
        Long date = jsonObject.getLong("eventTime");
        if(date != null){
            result.eventTime = date;
        }
        result.picUrl = jsonObject.getString("picUrl");
        result.videoUrl = jsonObject.getString("videoUrl");

        // payLoadInfo may arrive as a nested object or as a JSON string. An empty or unparsable
        // string leaves the field null.
        Object objPayLoadInfo = jsonObject.get("payLoadInfo");
        if(objPayLoadInfo instanceof JSONObject){
            result.payLoadInfo = (JSONObject) objPayLoadInfo;
        }else if(objPayLoadInfo instanceof String){
            String payLoadInfoStr = (String) objPayLoadInfo;
            if(!TextUtils.isEmpty(payLoadInfoStr)){
                try{
                    result.payLoadInfo = JSON.parseObject(payLoadInfoStr);
                }catch(Exception e){
                    result.payLoadInfo = null;
                }
            }
        }

        if(TextUtils.isEmpty(result.devId)){
            result = null;
        }
        return result;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getDevId() {
        return devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public JSONObject getPayLoadInfo() {
        return payLoadInfo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public CameraMessageBean toMessageBean(String picKey){
        CameraMessageBean result = new CameraMessageBean();
        // The id combines device id and event time, so "abc" at 1700 becomes "abc_1700". Two
        // events from the same device at the same time therefore share an id.
        result.setId(devId + "_" + eventTime);
        result.setTime(eventTime);
        result.setMsgContent(descriptionText);
        result.setMsgTypeContent("");
        result.setMsgCode("");

        String finalPicUrl = picUrl;
        if(!TextUtils.isEmpty(finalPicUrl)){
            if(!TextUtils.isEmpty(picKey)){
                // The key is appended only when the URL has no "@". For example, "h/p.jpg" with
                // key "k" becomes "h/p.jpg@k", while a URL that already has "@" is kept as it is.
                if(!finalPicUrl.contains("@")){
                    finalPicUrl = LogMessageBuilder.build(new StringBuilder(), picUrl, "@", picKey);
                }
            }
        }

        if(!TextUtils.isEmpty(finalPicUrl)){
            result.setAttachPics(finalPicUrl);
        }

        if(!TextUtils.isEmpty(videoUrl)){
            String key = videoUrl;
            String videoKey = picKey;

            try {
                // The URL is split at the last "@", so "a@b@c" gives fileUrl "a@b" and key "c".
                // The embedded key wins over picKey.
                if (key.contains("@")) {
                    int index = videoUrl.lastIndexOf('@');
                    key = videoUrl.substring(0, index);
                    videoKey = videoUrl.substring(index + 1);
                } else {
                    // With no embedded key and an empty picKey, the key becomes "" rather than
                    // null.
                    if (TextUtils.isEmpty(picKey)) {
                        videoKey = "";
                    }
                }

                // 构建云视频文件 JSON
                JSONObject fileObject = new JSONObject();
                fileObject.put("fileUrl", key);
                fileObject.put("key", videoKey);
                fileObject.put("videoType", 0);

                // 取 fileUrl 中 "/v/" 之后到 "_" 之前的数字作为开始时间
                long startTime = 0;
                long endTime = 0;

                try {
                    // A URL containing "/v/1234_x.mp4" gives startTime 1234 and endTime 1294. With
                    // no "_" after "/v/", or with a non-numeric segment, both times stay 0.
                    int vIndex = key.indexOf("/v/");
                    if (vIndex >= 0) {
                        int dateStart = vIndex + 3; // 跳过 "/v/"
                        int dateEnd = key.indexOf("_", dateStart);
                        if (dateEnd > dateStart) {
                            String dateTimeStr = key.substring(dateStart, dateEnd);
                            startTime = Long.parseLong(dateTimeStr);
                            endTime = startTime + 60; // 假设视频时长60秒
                        }
                    }
                } catch (Exception e) {
                    L.w(TAG, "Failed to extract timestamp from URL");
                }

                fileObject.put("startTime", startTime);
                fileObject.put("endTime", endTime);


                // 添加从 payLoadInfo 提取的字段
                for (String payLoadKey : PAYLOAD_MEDIA_KEYS) {
                    // Keys missing from payLoadInfo, or the absence of payLoadInfo, give 0.
                    int value = 0;
                    if (payLoadInfo != null) {
                        value = payLoadInfo.getIntValue(payLoadKey);
                    }
                    // Channel values are shifted, so 0 becomes 1 and 1 becomes 2. Any other value
                    // is kept unchanged.
                    if ("aChannels".equals(payLoadKey)) {
                        if (value == 0) {
                            value = 1;
                        } else if (value == 1) {
                            value = 2;
                        }
                    }
                    fileObject.put(payLoadKey, value);
                }

                // CP类型逻辑：根据URL判断云存储提供商
                fileObject.put("cloudProvider", key.contains("amazonaws.")
                        ? "s3"
                        : "oss");

                // 构建 JSON 数组格式：{"fileInfo": [fileObject]}
                JSONArray fileInfoArray = new JSONArray();
                fileInfoArray.add(fileObject);

                JSONObject complexJSON = new JSONObject();
                complexJSON.put("fileInfo", fileInfoArray);

                result.setCloudVideoFiles(complexJSON.toJSONString());
                result.setHasCloudVideo(true);
            } catch (Exception e) {
                // If building the JSON fails, the raw video URL is stored as the attached video
                // and the cloud-video flag is cleared.
                L.e(TAG, "Error creating cloudVideoFiles JSON", e);
                // 降级处理：设置原始字段
                result.setAttachVideos(new String[]{videoUrl});
                result.setHasCloudVideo(false);
            }
        }

        // Extend params are always set. Media keys are added only when payLoadInfo exists, and
        // getInteger leaves missing keys as null. Unlike the file JSON above, aChannels is not
        // remapped here.
        HashMap<String, Object> payLoadMap = new HashMap<>();
        payLoadMap.put("isAiSearchData", true);
        payLoadMap.put("aiProtectDevId", devId);
        payLoadMap.put("aiProtectDevName", deviceName);

        if(this.payLoadInfo != null){
            for(String key : PAYLOAD_MEDIA_KEYS){
                payLoadMap.put(key, payLoadInfo.getInteger(key));
            }
        }
        result.setExtendParams(payLoadMap);
        return result;
    }

}
