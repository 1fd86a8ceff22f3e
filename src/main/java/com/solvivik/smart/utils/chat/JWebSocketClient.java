/*
 * WebSocketClient subclass fixed to the RFC 6455 draft, whose callbacks only log; HeartBeat
 * overrides them in an anonymous subclass that calls these first and then does the real work.
 */
package com.solvivik.smart.utils.chat;

import com.apkfuns.logutils.LogUtils;

import java.net.URI;

import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
        LogUtils.d("JWebSocketClient:serverUri==" + serverUri.getHost());
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        LogUtils.d("JWebSocketClient:onOpen()");
    }

    /**
     * Text frames are only logged; binary frames go to the ByteBuffer overload, which this class
     * does not override.
     */
    @Override
    public void onMessage(String msg) {
        LogUtils.d("JWebSocketClient:onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Code and reason are logged as received; HeartBeat's override is what acts on code -1.
        LogUtils.d("JWebSocketClient:onClose()==" + reason + "   code==" + code);
    }

    @Override
    public void onError(Exception ex) {
        LogUtils.d("JWebSocketClient", "onError()==" + ex.getMessage());
    }

    @Override
    public void onSetSSLParameters(SSLParameters sslParameters) {
        //沿用父类对SSL参数的设置
        super.onSetSSLParameters(sslParameters);
    }

}
