package com.tencent.ai.tvs.aispeech.api;

import SmartService.SetDeviceAISpeechResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

/**
 * Handles the reply to setDeviceAiSpeech; only retCode is checked, and nothing else is read from a
 * successful response.
 */
class AISpeechApiImpl$3 implements WupManager.WupOneOneCallback<SetDeviceAISpeechResp> {
    @Override
    public final void onError(int errorCode, String errorMsg) {
        DMLog.error("WupAiSpeechApi", "setDeviceAiSpeech: code = [" + errorCode + "], message = [" + errorMsg + "]");
        throw null;
    }

    @Override
    public final void onSuccess(SetDeviceAISpeechResp response) {
        if (response.retCode != 0) {
            DMLog.error("WupAiSpeechApi", "setDeviceAiSpeech: response.retCode = [" + response.retCode
                    + "], response.errMsg = [" + response.errMsg + "]");
            throw null;
        }
        DMLog.info("WupAiSpeechApi", "setDeviceAiSpeech: succeed");
        throw null;
    }
}
