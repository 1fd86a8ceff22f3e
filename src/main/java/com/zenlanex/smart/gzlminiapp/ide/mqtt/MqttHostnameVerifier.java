/*
 * Passes each TLS hostname check to WebSocketClient.verifyHost, whose result accepts or rejects
 * the handshake.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class MqttHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        return WebSocketClient.verifyHost(str, sSLSession);
    }
}
