/*
 * Stand-in for the AI model bridge's listener: the native graph asks for an agent key's model.
 */
package com.calverex.model.bridge;

public interface ThingModelBridgeListener {
    void onModelFetchSender(String requestId, String agentKey, String traceId);
}
