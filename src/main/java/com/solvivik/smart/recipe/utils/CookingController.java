/*
 * Builds a hex-text multi-step cooking frame from recipe step parameters and publishes it to a
 * device through the Tuya SDK, together with the power, mode, status or start data points the
 * device expects. sendMultiStepCooking looks up data point ids in the device schema with getDpId
 * and encodes each step with toHexPadded, padZeros and getModeCode. It then schedules
 * sendDpsDelayed, which hands the JSON to publishStepDps 500 ms later. The singleton holds one
 * SendSuccessListener that publishStepDps reports to, so callers set it before sending. For three
 * listed product ids it also stores sqModel and sqDeviceId in SharedPreferenceUtil, and a task
 * clears both keys 10 s after the send is scheduled.
 */
package com.solvivik.smart.recipe.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.bean.UpdateParamsBean;
import com.solvivik.smart.recipe.bean.UserInfoParamsBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述：全局管理烹饪流程
 */
public class CookingController {
    /**
     * Prefix for every log line here; OpenPanelCallback reuses it too.
     */
    public static final String logTag = "CookingController";

    /**
     * Created lazily by getInstance; because all callers share this one object, they also share
     * its listener.
     */
    public static CookingController instance;

    /**
     * 烹饪数据发送结果回调
     */
    public SendSuccessListener listener;
    /**
     * Fired by publishStepDps: true with an empty message on success, false with the SDK error
     * text on failure.
     */
    public interface SendSuccessListener {
        void onSendResult(boolean isSuccess, String errorMsg);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CookingController getInstance() {
        if (instance == null) {
            instance = new CookingController();
        }

        return instance;
    }

    /**
     * 下发步骤参数
     */
    private void sendDpsDelayed(Activity activity, String deviceId, String dpStr) {
        // Does the actual publish; this private method is only reached from the 500 ms postDelayed
        // in sendMultiStepCooking, so the delay lives with the caller.
        publishStepDps(activity, deviceId, dpStr);
        LgUtil.logVerbose(logTag + " ---> " + "针对双腔设备，延迟500毫秒下发步骤参数");
    }

    /**
     * 通过dp点code，获取dpId
     */
    public final String getDpId(DeviceBean deviceBean, String dpCode) {
        new ArrayList<>();
        // Stays empty when the product has no schema map or no entry for dpCode, so callers get an
        // empty string rather than null.
        String dpId = "";
        // Each link of the chain from ProductBean through SchemaInfo to the code map is
        // null-checked before iterating.
        if (deviceBean.getProductBean() != null
                && deviceBean.getProductBean().getSchemaInfo() != null
                && deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap() != null
                && !deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().isEmpty()) {
            // Scans every entry and compares keys with TextUtils.equals; the SchemaBean id of the
            // matching code becomes the result.
            Iterator<Map.Entry<String, SchemaBean>> iterator = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, SchemaBean> entry = iterator.next();
                if (TextUtils.equals(entry.getKey(), dpCode)) {
                    SchemaBean value = entry.getValue();
                    // A matching entry whose SchemaBean is null leaves dpId empty.
                    if (value != null) {
                        dpId = value.getId();
                    }
                }
            }
        }

        return dpId;
    }

    /**
     * 根据功能码，匹配云食谱中工作模式枚举值
     *
     * @param model oven_mode：烤箱，steam_mode：蒸箱
     * @param enumStr 当前步骤工作模式的枚举值
     * @return 当前步骤工作模式枚举值在云食谱中对应的数字
     */
    public final String getModeCode(String model, String enumStr) {
        // Default for unknown models or unmatched enum values, so the frame always gets two mode
        // characters.
        String modeCode = "00";
        // model picks the table: oven_mode or steam_mode, and any other value returns "00".
        if ("oven_mode".equals(model)) {
            // 烤箱枚举值
            if ("oven_up_down".equals(enumStr)) {
                modeCode = "00";
            } else if ("oven_turn_roastin".equals(enumStr)) {
                modeCode = "01";
            } else if ("oven_airblast".equals(enumStr)) {
                modeCode = "02";
            } else if (enumStr.startsWith("oven_p01")) {
                modeCode = "03";
            } else if (enumStr.startsWith("oven_p02")) {
                modeCode = "04";
            } else if (enumStr.startsWith("oven_p03")) {
                modeCode = "05";
            } else if (enumStr.startsWith("oven_p04")) {
                modeCode = "06";
            } else if (enumStr.startsWith("oven_p05")) {
                modeCode = "07";
            } else if (enumStr.startsWith("oven_p06")) {
                modeCode = "08";
            } else if (enumStr.startsWith("oven_p07")) {
                modeCode = "09";
            }
        } else if ("steam_mode".equals(model)) {
            // 蒸箱枚举值
            if ("steam_healthy".equals(enumStr)) {
                modeCode = "00";
            } else if ("steam_tendertoast".equals(enumStr)) {
                modeCode = "01";
            } else if ("steam_dry".equals(enumStr)) {
                modeCode = "02";
            } else if (enumStr.startsWith("steam_p01")) {
                modeCode = "03";
            } else if (enumStr.startsWith("steam_p02")) {
                modeCode = "04";
            } else if (enumStr.startsWith("steam_p03")) {
                modeCode = "05";
            } else if (enumStr.startsWith("steam_p04")) {
                modeCode = "06";
            } else if (enumStr.startsWith("steam_p05")) {
                modeCode = "07";
            } else if (enumStr.startsWith("steam_p06")) {
                modeCode = "08";
            } else if (enumStr.startsWith("steam_p07")) {
                modeCode = "09";
            } else if (enumStr.startsWith("steam_p08")) {
                modeCode = "10";
            } else if (enumStr.startsWith("steam_p09")) {
                modeCode = "11";
            } else if (enumStr.startsWith("steam_p10")) {
                modeCode = "12";
            }
        }

        return modeCode;
    }

    /**
     * 转成十六进制，左边补0到指定长度
     */
    public static String toHexPadded(int num, int length) {
        // Integer.toHexString yields lowercase digits and treats the int as unsigned, so a
        // negative num gives eight characters.
        String hexString = Integer.toHexString(num);

        int currentLength = hexString.length();
        StringBuilder sb = new StringBuilder(hexString);
        // Pads on the left until length is reached but never truncates: toHexPadded(26, 4) turns
        // "1a" into "001a", while toHexPadded(300, 2) stays "12c".
        while (currentLength < length) {
            sb.insert(0, "0");
            currentLength = sb.length();
        }

        return sb.toString();
    }

    /**
     * 长度不足时左边补0
     */
    public static String padZeros(String str, int length) {
        // Input that StringUtil.isNotEmpty rejects is returned unchanged, with no padding.
        if (!StringUtil.isNotEmpty(str)) {
            return str;
        }

        int currentLength = str.length();
        StringBuilder sb = new StringBuilder(str);
        // Same left padding, with no truncation: padZeros("5", 2) gives "05", while
        // padZeros("abc", 2) stays "abc".
        while (currentLength < length) {
            sb.insert(0, "0");
            currentLength = sb.length();
        }

        return sb.toString();
    }

    /**
     * 封装多步设置数据，并发送
     */
    public void sendMultiStepCooking(Activity activity, String deviceId, List<UpdateParamsBean> updateParams) {
        // Shared by all steps: a mode on dp 101 sets it to 1 and a mode on dp 111 sets it to 0,
        // otherwise it keeps its value from an earlier step. Its final value picks the oven or
        // steam data points after the loop.
        int ovenStatus = 0;
        // A missing device id or an empty step list returns before anything is stored, scheduled
        // or sent.
        if (TextUtils.isEmpty(deviceId) || updateParams == null || updateParams.isEmpty()) {
            return;
        }

        // The device is looked up through TuyaHomeSdk's data instance; an unknown id ends the call
        // silently.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean == null) {
            return;
        }

        String productId = deviceBean.getProductId();
        // Maps data point ids to values and is serialized as the final JSON payload.
        Map<String, Object> dps = new HashMap<>();
        // 封装步骤
        StringBuilder sb = new StringBuilder();
        // 预留2位
        sb.append("00");
        // 预留2位
        sb.append("00");
        // 多段步骤数，10进制，转成16进制
        String stepCount = toHexPadded(updateParams.size(), 2);
        // The header is six hex characters; e.g. three steps give "000003".
        sb.append(stepCount);
        // 动态获取温度相关的dpId
        String dpIdTemp = getDpId(deviceBean, "cook_temperature");
        String dpIdUpTemp = getDpId(deviceBean, "up_temp");
        String dpIdDownTemp = getDpId(deviceBean, "down_temp");

        // 变量坐标i,表示封装第几段步骤
        for (int i = 0; i < updateParams.size(); ++i) {
            UpdateParamsBean updateParamsBean = updateParams.get(i);
            // Step numbers in the frame start at 1, so the second step is written as "02".
            int index = i + 1;
            // Each fully encoded step is index(2) + mode(2) + temperature(4) + second
            // temperature(4) + hours(2) + minutes(2), sixteen characters; e.g. step 1, mode 3, 180
            // ℃, 90 min gives "01" "03" "00b4" "0000" "01" "1e".
            sb.append(toHexPadded(index, 2));

            // 获取当前步骤所有参数
            List<UserInfoParamsBean> stepParamsBeanList = updateParamsBean.getStepParams();
            if (stepParamsBeanList == null || stepParamsBeanList.isEmpty()) {
                // 无步骤数据，其余字段补0后跳过
                sb.append("00000000000000");
                continue;
            }

            // Each flag records whether its field was written; a flag left false makes the code
            // append a zero filler of the same width, which keeps later fields in place.
            boolean hasMode = false;
            boolean hasTemp = false;
            boolean hasTime = false;
            // 设置烹饪模式
            for (UserInfoParamsBean paramsBean : stepParamsBeanList) {
                // Only the first parameter with dataType enum becomes the mode, because the break
                // below ends the scan after it.
                if (!TextUtils.equals(paramsBean.getDataType(), "enum")) {
                    continue;
                }

                hasMode = true;
                // For these three product ids the enum value is text that getModeCode maps, while
                // other products send a numeric value.
                if ("ki0mriavgpwk1ftt".equals(productId)
                        || "sac8jwf0ac3pusbz".equals(productId)
                        || "trh3sdel9s26j7ft".equals(productId)) {
                    if ("101".equals(paramsBean.getDpId())) {
                        // Stored together with sqDeviceId; the delayed task at the end of this
                        // method empties both.
                        SharedPreferenceUtil.getInstance().put("sqModel", "101");
                        ovenStatus = 1;
                    }
                    if ("111".equals(paramsBean.getDpId())) {
                        SharedPreferenceUtil.getInstance().put("sqModel", "111");
                        ovenStatus = 0;
                    }
                    SharedPreferenceUtil.getInstance().put("sqDeviceId", deviceId);
                    // Example: a dp 111 parameter with value steam_p02 gives "04".
                    String enumModeCode = getModeCode(ovenStatus == 1 ? "oven_mode" : "steam_mode", paramsBean.getDbValue());
                    sb.append(enumModeCode);
                } else {
                    try {
                        // Decimal text becomes two hex digits, e.g. "12" becomes "0c".
                        int mode = Integer.parseInt(paramsBean.getDbValue());
                        // 将十进制，转成两位的十六进制
                        String modeStr = toHexPadded(mode, 2);
                        sb.append(modeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 值长度不足2位时前面补零
                        String modeStr = padZeros(paramsBean.getDbValue(), 2);
                        sb.append(modeStr);
                    }
                }
                break;
            }

            if (!hasMode) {
                // 无模式，默认00
                sb.append("00");
            }

            if ("ki0mriavgpwk1ftt".equals(productId)
                    || "sac8jwf0ac3pusbz".equals(productId)
                    || "trh3sdel9s26j7ft".equals(productId)) {
                // The set-temperature dp follows ovenStatus as it stands now, which may come from
                // an earlier step when this step has no dp 101 or 111 mode.
                String dpId = getDpId(deviceBean, "oven_set_temp");
                if (ovenStatus == 0) {
                    dpId = getDpId(deviceBean, "steam_set_temp");
                }
                // 设置温度
                for (UserInfoParamsBean paramsBean : stepParamsBeanList) {
                    // Temperatures are int parameters with unit ℃; minute durations and other ints
                    // are ignored here.
                    if (!TextUtils.equals(paramsBean.getDataType(), "int")
                            || !TextUtils.equals(paramsBean.getNumUnit(), "℃")) {
                        continue;
                    }

                    // Only the oven or steam set-temperature dp counts; e.g. 200 ℃ is written as
                    // "00c8" followed by "0000".
                    if (!dpId.equals(paramsBean.getDpId())) {
                        continue;
                    }

                    int temp = Integer.parseInt(paramsBean.getDbValue());
                    // 将十进制，转成四位的十六进制
                    String tempStr = toHexPadded(temp, 4);
                    sb.append(tempStr);

                    // 另一温度位默认补0
                    sb.append("0000");
                    hasTemp = true;
                    break;
                }

                // Eight zeros fill both four-character temperature fields.
                if (!hasTemp) {
                    sb.append("00000000");
                }
            } else {
                // Tracked apart from hasTemp so that an up temperature and a down temperature can
                // both be written.
                boolean hasDownTemp = false;
                String downTempStr = "";
                // 设置上下温度
                for (UserInfoParamsBean paramsBean : stepParamsBeanList) {
                    if (!TextUtils.equals(paramsBean.getDataType(), "int")
                            || !TextUtils.equals(paramsBean.getNumUnit(), "℃")) {
                        continue;
                    }

                    // A cook_temperature match fills the first field and ends the scan; up_temp
                    // and down_temp matches keep scanning so both fields can be filled.
                    if (dpIdTemp.equals(paramsBean.getDpId())) {
                        // 将十进制，转成四位的十六进制
                        sb.append(toHexPadded(Integer.parseInt(paramsBean.getDbValue()), 4));
                        hasTemp = true;
                        break;
                    } else if (dpIdUpTemp.equals(paramsBean.getDpId())) {
                        sb.append(toHexPadded(Integer.parseInt(paramsBean.getDbValue()), 4));
                        hasTemp = true;
                    } else if (dpIdDownTemp.equals(paramsBean.getDpId())) {
                        downTempStr = toHexPadded(Integer.parseInt(paramsBean.getDbValue()), 4);
                        hasDownTemp = true;
                    }
                }
                // Zero fillers keep each temperature field four characters wide when no value was
                // found.
                if (!hasTemp) {
                    sb.append("0000");
                }
                // 无下温度时补0
                if (!hasDownTemp) {
                    sb.append("0000");
                } else {
                    sb.append(downTempStr);
                }
            }

            // 设置工作时长
            for (UserInfoParamsBean paramsBean : stepParamsBeanList) {
                // The first int parameter with unit min is the duration; any later ones are
                // ignored.
                if (!TextUtils.equals(paramsBean.getDataType(), "int")
                        || !TextUtils.equals(paramsBean.getNumUnit(), "min")) {
                    continue;
                }

                hasTime = true;

                // 封装工作时长
                int time = Integer.parseInt(paramsBean.getDbValue());
                int second = 0;

                // 将time数值转成x小时y分钟
                if (time >= 60) {
                    second = time / 60;
                    time = time % 60;
                }

                String secondStr = toHexPadded(second, 2);
                String timeStr = toHexPadded(time, 2);
                sb.append(secondStr);
                sb.append(timeStr);
                break;
            }
            // A step with no minute parameter gets a zero duration.
            if (!hasTime) {
                sb.append("00");
                sb.append("00");
            }
        }

        // The complete frame; only the steam branch below upper-cases it.
        String sqStr = sb.toString();
        if ("ki0mriavgpwk1ftt".equals(productId)
                || "sac8jwf0ac3pusbz".equals(productId)
                || "trh3sdel9s26j7ft".equals(productId)) {
            // 封装电源指令
            Map<String, Boolean> dpStartMap = new HashMap<>();
            // Fills the power, mode, status and frame data points for the side chosen by the final
            // ovenStatus; the frame goes under the oven_diy or steam_diy dp.
            if (ovenStatus == 1) {
                // 烤箱
                String dpIdPower = getDpId(deviceBean, "oven_power_f");
                dpStartMap.put(dpIdPower, true);
                String dpIdMode = getDpId(deviceBean, "oven_mode");
                dps.put(dpIdMode, "oven_diy");
                String deviceStatusId = getDpId(deviceBean, "oven_status");
                dps.put(deviceStatusId, "oven_running");
                String sqId = getDpId(deviceBean, "oven_diy");
                dps.put(sqId, sqStr);
            } else {
                String dpIdPower = getDpId(deviceBean, "steam_power_f");
                dpStartMap.put(dpIdPower, true);
                String dpIdMode = getDpId(deviceBean, "steam_mode");
                dps.put(dpIdMode, "steam_diy");
                String deviceStatusId = getDpId(deviceBean, "steam_status");
                dps.put(deviceStatusId, "steam_running");
                String sqId = getDpId(deviceBean, "steam_diy");
                // The steam frame is sent upper-cased, e.g. "00b4" as "00B4"; the oven frame keeps
                // lowercase hex.
                dps.put(sqId, sqStr.toUpperCase());
            }

            // The power map is published right away, before the 500 ms step publish, for every
            // listed product except the last id in the list; its result is only logged.
            if (!"trh3sdel9s26j7ft".equals(productId)) {
                TuyaHomeSdk.newDeviceInstance(deviceId).publishDps(JSON.toJSONString(dpStartMap), TYDevicePublishModeEnum.TYDevicePublishModeAuto, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        LgUtil.logInfo(logTag + " dpStartMap(steam_power_f) ---> onError = " + error);
                    }

                    @Override
                    public void onSuccess() {
                        LgUtil.logInfo(logTag + " dpStartMap(steam_power_f) ---> onSuccess");
                    }
                });
            }
        } else {
            // The switch dp is not checked for presence, unlike the three checked below.
            String dpIdSwitch = getDpId(deviceBean, "switch");

            String dpIdDiyMode = getDpId(deviceBean, "diy_mode");
            String dpIdAllMode = getDpId(deviceBean, "all_mode");
            String dpIdStart = getDpId(deviceBean, "start");
            // If any of these data points is missing, kd_recipe_not_support_muti_cooking is passed
            // to ToastUtil and nothing is sent; the 10 s cleanup below is not scheduled either.
            if (TextUtils.isEmpty(dpIdDiyMode) || TextUtils.isEmpty(dpIdAllMode) || TextUtils.isEmpty(dpIdStart)) {
                ToastUtil.showMessageToast(activity, activity.getString(R.string.kd_recipe_not_support_muti_cooking));
                return;
            }

            // all_mode gets the fixed value "20" and diy_mode gets the frame, with start and
            // switch set true in the same publish.
            dps.put(dpIdAllMode, "20");
            dps.put(dpIdDiyMode, sqStr);
            dps.put(dpIdStart, true);
            dps.put(dpIdSwitch, true);
        }

        // Serialized once, so the delayed publish sends exactly the text logged here.
        String dpStr = JSON.toJSONString(dps);
        LgUtil.logInfo(logTag
                + "   多步骤   "
                + "dpJson=" + dpStr);
        // 延迟500毫秒下发
        new Handler().postDelayed(() -> sendDpsDelayed(
                activity,
                deviceId,
                dpStr), 500);

        // Both Handlers bind to the calling thread's Looper, so this method needs a thread that
        // has one. The cleanup runs 10 s after scheduling whether or not the publish succeeds.
        new Handler().postDelayed(() -> {SharedPreferenceUtil.getInstance().put("sqModel", "");
            SharedPreferenceUtil.getInstance().put("sqDeviceId", "");
            LgUtil.logVerbose(logTag + " ---> " + "clear 缓存sqModel、sqDeviceId");
        }, 10000);
    }

    /**
     * 发送指令，成功后打开设备面板
     */
    public void publishDps2(Activity activity, String deviceId, String dpStr) {
        // An empty device id or payload returns without publishing.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(dpStr)) {
            return;
        }

        // Unlike publishStepDps, this never notifies the listener; failures are only logged.
        TuyaHomeSdk.newDeviceInstance(deviceId).publishDps(dpStr, TYDevicePublishModeEnum.TYDevicePublishModeAuto, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LgUtil.logInfo(logTag + "onError ---> " + error);
            }

            @Override
            public void onSuccess() {
                LgUtil.logInfo(logTag + "onSuccess");
                // On success it calls DeviceUtils.openPanel at once, then
                // RecipeUtils.finishRecipeActivities.
                DeviceUtils.openPanel(activity, deviceId);

                RecipeUtils.finishRecipeActivities();
            }
        });
    }

    /**
     * Replaces the single shared listener; passing null stops result callbacks.
     */
    public void setListener(SendSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * 通过涂鸦SDK发送指令
     */
    public final void publishStepDps(Activity activity, String deviceId, String dps) {
        // No input checks here; sendDpsDelayed passes the JSON dps text built by
        // sendMultiStepCooking.
        TuyaHomeSdk.newDeviceInstance(deviceId).publishDps (dps, TYDevicePublishModeEnum.TYDevicePublishModeAuto, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // An empty error message with the code below is replaced by a string resource;
                // other empty messages pass on unchanged.
                if (TextUtils.isEmpty(error)) {
                    if (TextUtils.equals(code, "11001")) {
                        error = activity.getString(R.string.kd_recipe_send_11001);
                    }
                }
                // With no listener set, failures go unreported.
                if (listener != null) {
                    listener.onSendResult(false, error);
                }
            }

            @Override
            public void onSuccess() {
                LgUtil.logInfo(logTag + " onSuccess");
                if (listener != null) {
                    listener.onSendResult(true, "");
                }

                // 发送多步骤数据后，延迟1秒打开设备面板
                new Handler().postDelayed(() -> {
                    DeviceUtils.openPanel(activity, deviceId);
                    LgUtil.logVerbose(logTag + " ---> " + "发送多步骤数据后，延迟1000毫秒打开设备面板");
                }, 1000);

                // Runs right away, while DeviceUtils.openPanel runs 1 s later from the posted
                // task, which still holds the activity.
                RecipeUtils.finishRecipeActivities();
            }
        });
    }

}
