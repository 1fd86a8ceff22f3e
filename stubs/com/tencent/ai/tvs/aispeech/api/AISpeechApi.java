/* Stand-in for the vendor speech SDK's speech settings API (AISpeechApiImpl implements it). */
package com.tencent.ai.tvs.aispeech.api;

public interface AISpeechApi {
}
