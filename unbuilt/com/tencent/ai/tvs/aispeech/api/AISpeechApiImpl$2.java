package com.tencent.ai.tvs.aispeech.api;

import SmartService.GetDeviceAISpeechResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

/**
 * Handles the reply to getDeviceAiSpeech, which carries a single speech item rather than a list.
 */
class AISpeechApiImpl$2 implements WupManager.WupOneOneCallback<GetDeviceAISpeechResp> {
    @Override
    public final void onError(int errorCode, String errorMsg) {
        DMLog.error("WupAiSpeechApi", "getDeviceAiSpeech: code = [" + errorCode + "], message = [" + errorMsg + "]");
        throw null;
    }

    @Override
    public final void onSuccess(GetDeviceAISpeechResp response) {
        // A nonzero retCode stops processing before aiSpeechItem is read.
        if (response.retCode != 0) {
            DMLog.error("WupAiSpeechApi", "getDeviceAiSpeech: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
            throw null;
        }
        TVSAISpeechItem aiSpeechItem = new TVSAISpeechItem();
        String speechId = response.aiSpeechItem.strSpeechID;
        TVSTTSConfig botTTSConfig = new TVSTTSConfig();
        // Speed and volume are copied as given, with no range check.
        botTTSConfig.speed = response.aiSpeechItem.iSpeed;
        botTTSConfig.volume = response.aiSpeechItem.iVolume;
        DMLog.info("WupAiSpeechApi", "getDeviceAiSpeech: succeed");
        throw null;
    }
}
