/*
 * Holds the auth delegate for AI speech service calls made over WUP. It defines one response
 * callback each for reading bot speech options, reading a device's speech setting and setting it.
 * Each callback logs the error code and message when the transport fails or retCode is nonzero,
 * and logs success otherwise. Both read callbacks first copy each speech item's speed and volume
 * into a TTS config.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.AISpeechItem;
import SmartService.GetBotAISpeechOptionResp;
import SmartService.GetDeviceAISpeechResp;
import SmartService.SetDeviceAISpeechResp;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;
import java.util.ArrayList;
import java.util.List;

public class AISpeechApiImpl implements AISpeechApi {
    public final AuthDelegate authDelegate;

    public AISpeechApiImpl(AuthDelegate authDelegate) {
        new WupManager();
        this.authDelegate = authDelegate;
    }

    /**
     * Handles the reply to a request for the speech options a bot offers.
     */
    static class BotAiSpeechOptionCallback implements WupManager.WupOneOneCallback<GetBotAISpeechOptionResp> {
        @Override
        public final void onError(int errorCode, String errorMsg) {
            DMLog.error("WupAiSpeechApi",
                    "getBotAiSpeechOption: code = [" + errorCode + "], message = [" + errorMsg + "]");
            throw null;
        }

        @Override
        public final void onSuccess(GetBotAISpeechOptionResp response) {
            // A nonzero retCode is the server's failure signal and is logged with its errMsg; zero
            // is the only success value.
            if (response.retCode != 0) {
                DMLog.error("WupAiSpeechApi", "getBotAiSpeechOption: response.retCode = [" + response.retCode
                        + "], response.errMsg = [" + response.errMsg + "]");
                throw null;
            }
            List<TVSAISpeechItem> aiSpeechItemList = new ArrayList<>();
            // One TVSAISpeechItem and one TTS config are built per returned item, so three server
            // items give three list entries.
            for (AISpeechItem item : response.aiSpeechLists) {
                TVSAISpeechItem botItem = new TVSAISpeechItem();
                String speechId = item.strSpeechID;
                TVSTTSConfig botTTSConfig = new TVSTTSConfig();
                // Speed and volume are copied as they are from the server item, with no range
                // checks.
                botTTSConfig.speed = item.iSpeed;
                botTTSConfig.volume = item.iVolume;
                aiSpeechItemList.add(botItem);
            }
            DMLog.info("WupAiSpeechApi", "getBotAiSpeechOption: succeed");
            throw null;
        }
    }

    /**
     * Handles the reply to a request for the speech setting of one device.
     */
    static class DeviceAiSpeechCallback implements WupManager.WupOneOneCallback<GetDeviceAISpeechResp> {
        @Override
        public final void onError(int errorCode, String errorMsg) {
            DMLog.error("WupAiSpeechApi", "getDeviceAiSpeech: code = [" + errorCode + "], message = [" + errorMsg + "]");
            throw null;
        }

        @Override
        public final void onSuccess(GetDeviceAISpeechResp response) {
            if (response.retCode != 0) {
                DMLog.error("WupAiSpeechApi", "getDeviceAiSpeech: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                throw null;
            }
            TVSAISpeechItem aiSpeechItem = new TVSAISpeechItem();
            // The device response carries a single item rather than a list, so its fields are read
            // straight from aiSpeechItem.
            String speechId = response.aiSpeechItem.strSpeechID;
            TVSTTSConfig botTTSConfig = new TVSTTSConfig();
            botTTSConfig.speed = response.aiSpeechItem.iSpeed;
            botTTSConfig.volume = response.aiSpeechItem.iVolume;
            DMLog.info("WupAiSpeechApi", "getDeviceAiSpeech: succeed");
            throw null;
        }
    }

    /**
     * Handles the reply to a request that changes a device's speech setting.
     */
    static class SetDeviceAiSpeechCallback implements WupManager.WupOneOneCallback<SetDeviceAISpeechResp> {
        @Override
        public final void onError(int errorCode, String errorMsg) {
            DMLog.error("WupAiSpeechApi", "setDeviceAiSpeech: code = [" + errorCode + "], message = [" + errorMsg + "]");
            throw null;
        }

        @Override
        public final void onSuccess(SetDeviceAISpeechResp response) {
            // A set call has no payload to convert, so success is judged by retCode alone.
            if (response.retCode != 0) {
                DMLog.error("WupAiSpeechApi", "setDeviceAiSpeech: response.retCode = [" + response.retCode
                        + "], response.errMsg = [" + response.errMsg + "]");
                throw null;
            }
            DMLog.info("WupAiSpeechApi", "setDeviceAiSpeech: succeed");
            throw null;
        }
    }
}
