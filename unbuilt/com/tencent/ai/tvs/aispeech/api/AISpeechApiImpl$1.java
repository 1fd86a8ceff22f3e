package com.tencent.ai.tvs.aispeech.api;

import SmartService.AISpeechItem;
import SmartService.GetBotAISpeechOptionResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the reply to getBotAiSpeechOption; transport errors and a nonzero retCode are both
 * logged at error level.
 */
class AISpeechApiImpl$1 implements WupManager.WupOneOneCallback<GetBotAISpeechOptionResp> {
    @Override
    public final void onError(int errorCode, String errorMsg) {
        DMLog.error("WupAiSpeechApi",
                "getBotAiSpeechOption: code = [" + errorCode + "], message = [" + errorMsg + "]");
        throw null;
    }

    @Override
    public final void onSuccess(GetBotAISpeechOptionResp response) {
        // Any retCode other than 0 counts as failure, and the item list is not read.
        if (response.retCode != 0) {
            DMLog.error("WupAiSpeechApi", "getBotAiSpeechOption: response.retCode = [" + response.retCode
                    + "], response.errMsg = [" + response.errMsg + "]");
            throw null;
        }
        List<TVSAISpeechItem> aiSpeechItemList = new ArrayList<>();
        // One item is built per entry in aiSpeechLists, so an empty list gives an empty result
        // list.
        for (AISpeechItem item : response.aiSpeechLists) {
            TVSAISpeechItem botItem = new TVSAISpeechItem();
            String speechId = item.strSpeechID;
            TVSTTSConfig botTTSConfig = new TVSTTSConfig();
            botTTSConfig.speed = item.iSpeed;
            botTTSConfig.volume = item.iVolume;
            aiSpeechItemList.add(botItem);
        }
        DMLog.info("WupAiSpeechApi", "getBotAiSpeechOption: succeed");
        throw null;
    }
}
