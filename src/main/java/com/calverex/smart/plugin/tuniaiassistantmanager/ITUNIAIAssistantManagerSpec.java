package com.calverex.smart.plugin.tuniaiassistantmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.CloseDbSourceReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfoRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.OpenInputBarReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SpeechDisplayType;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.TerminateReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.UpdateInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.WebSocketRequestInfo;

/**
 * TUNIAIAssistantManager 接口
 */
public interface ITUNIAIAssistantManagerSpec {

    /**
     * 打开 AI Assistant 输入框视图的方法。
     */
    void openInputBar(OpenInputBarReq udid, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 同步获取 AI Assistant 的 requestID 的方法。
     */
    ThingPluginResult getAIAssistantRequestIdSync();

    /**
     * 创建 AI Assistant 的方法。
     */
    void createAIAssistant(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取 requestID 的方法。
     */
    void getAIAssistantRequestId(ITUNIChannelCallback<ThingPluginResult<WebSocketRequestInfo>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 启用 AI Assistant 的方法。
     */
    void enableAIAssistant(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 禁用 AI Assistant 的方法。
     */
    void disableAIAssistant(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 发送 AI Assistant 消息的方法。
     */
    void sendAIAssistant(SendReq result, ITUNIChannelCallback<ThingPluginResult<SendRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 终止 AI Assistant 消息的方法。
     */
    void terminateAIAssistant(TerminateReq result, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 保存数据的方法。
     */
    void insertAIAssistantInfo(InsertInfo result, ITUNIChannelCallback<ThingPluginResult<InsertInfoRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 修改数据的方法。
     */
    void updateAIAssistantInfo(UpdateInfo result, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取历史记录的方法。
     */
    void getAIAssistantHistory(HistoryReq result, ITUNIChannelCallback<ThingPluginResult<HistoryRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取单条数据的方法。
     */
    void getSingleAIAssistant(SingleReq result, ITUNIChannelCallback<ThingPluginResult<SingleRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 删除数据的方法。
     */
    void deleteAIAssistant(DeleteReq result, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 删除数据库的方法。
     */
    void deleteAIAssistantDbSource(CloseDbSourceReq result, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取历史记录分组的方法。
     */
    void getAIAssistantGroupHistory(GroupHistoryReq result, ITUNIChannelCallback<ThingPluginResult<GroupHistoryRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 监听 AI Assistant 变化的方法。
     */
    void onAIAssistantChange(ReceiveBean reciveBean);

    /**
     * 判断是否支持旧语音方案的方法。
     */
    void isSupportOldSpeech(ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取语音ui方案的方法。
     */
    void getSpeechDisplayType(ITUNIChannelCallback<ThingPluginResult<SpeechDisplayType>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
