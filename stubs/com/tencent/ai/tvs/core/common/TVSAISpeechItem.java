/* Stand-in for the vendor speech SDK's speech (voice) option of a bot or device. */
package com.tencent.ai.tvs.core.common;

public class TVSAISpeechItem {
    public String speechID = "";
    public TVSTTSConfig ttsConfig;
}
