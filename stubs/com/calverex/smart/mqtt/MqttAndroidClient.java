/*
 * Stand-in for the renamed MQTT library's Android client (see README "Stand-ins"): it connects to
 * the in-memory broker MqttBrokerStandIn started at its server URI (no broker there: the connect
 * fails), subscribes and publishes through it, and tells its callback and action listeners on the
 * main thread, as the library's Android service does. With the disconnected buffer on, messages
 * published while disconnected wait, up to the buffer's size, and go out on reconnect.
 */
package com.calverex.smart.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions;
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener;
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken;
import com.calverex.smart.mqttclient.mqttv3.IMqttToken;
import com.calverex.smart.mqttclient.mqttv3.MqttCallback;
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions;
import com.calverex.smart.mqttclient.mqttv3.MqttException;
import com.calverex.smart.mqttclient.mqttv3.MqttMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries connect, subscribe and publish to the in-memory MqttBrokerStandIn registered at the
 * server URI, and posts every callback and listener result to the main thread. isConnected also
 * needs that broker to be still running. A publish made while disconnected waits in the
 * disconnected buffer, when that buffer is enabled, until reconnect sends it.
 */
public class MqttAndroidClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String serverUri;
    private final String clientId;
    private MqttCallback callback;
    private MqttBrokerStandIn broker;
    private boolean connected;
    private DisconnectedBufferOptions bufferOptions;
    private final List<Object[]> buffer = new ArrayList<>();

    /**
     * The context is not used in this stub, unlike Paho's Android client, which uses it to bind
     * its MQTT service.
     */
    public MqttAndroidClient(Context context, String serverUri, String clientId) {
        this.serverUri = serverUri;
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public void setBufferOpts(DisconnectedBufferOptions bufferOptions) {
        this.bufferOptions = bufferOptions;
    }

    public synchronized boolean isConnected() {
        return connected && broker != null && broker.isRunning();
    }

    /**
     * The connect options are never read in this stub, so user name, password, clean session,
     * keep-alive and will make no difference, unlike Paho, which sends them in its CONNECT packet.
     */
    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener)
            throws MqttException {
        IMqttToken token = token(userContext, null);
        MqttBrokerStandIn found = MqttBrokerStandIn.find(serverUri);
        if (found == null) {
            fail(listener, token, new MqttException("Unable to connect to server " + serverUri));
            return token;
        }
        synchronized (this) {
            broker = found;
            connected = true;
        }
        found.connect(this);
        succeed(listener, token);
        return token;
    }

    /** Connects again to the broker of the last connect and sends what waited in the buffer. */
    public void reconnect() throws MqttException {
        MqttBrokerStandIn found = MqttBrokerStandIn.find(serverUri);
        if (broker == null || found == null) {
            throw new MqttException("Unable to reconnect to server " + serverUri);
        }
        List<Object[]> waiting;
        synchronized (this) {
            broker = found;
            connected = true;
            waiting = new ArrayList<>(buffer);
            buffer.clear();
        }
        found.connect(this);
        for (Object[] item : waiting) {
            found.publish((String) item[0], (MqttMessage) item[1]);
        }
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext) throws MqttException {
        return subscribe(topic, qos, userContext, null);
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener listener)
            throws MqttException {
        IMqttToken token = token(userContext, null);
        if (topic == null || !isConnected() || !broker.subscribe(this, topic)) {
            fail(listener, token, new MqttException("Not subscribed to " + topic));
        } else {
            succeed(listener, token);
        }
        return token;
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext,
            IMqttActionListener listener) throws MqttException {
        IMqttDeliveryToken token = token(userContext, message);
        if (isConnected()) {
            broker.publish(topic, message);
            succeed(listener, token);
            main.post(() -> {
                if (callback != null) {
                    callback.deliveryComplete(token);
                }
            });
            return token;
        }
        synchronized (this) {
            if (bufferOptions != null && bufferOptions.isBufferEnabled()) {
                if (buffer.size() >= bufferOptions.getBufferSize()) {
                    if (!bufferOptions.isDeleteOldestMessages()) {
                        throw new MqttException("Disconnected buffer is full");
                    }
                    buffer.remove(0);
                }
                buffer.add(new Object[] {topic, message});
                return token;
            }
        }
        throw new MqttException("Client is not connected");
    }

    public IMqttToken disconnect() throws MqttException {
        MqttBrokerStandIn was;
        synchronized (this) {
            was = broker;
            connected = false;
        }
        if (was != null) {
            was.disconnect(this);
        }
        return token(null, null);
    }

    /** The client stops listening to its service: its callback hears nothing more. */
    public void unregisterResources() {
        callback = null;
    }

    void onMessage(String topic, MqttMessage message) {
        main.post(() -> {
            if (callback != null && isConnected()) {
                try {
                    callback.messageArrived(topic, message);
                } catch (Exception e) {
                    onConnectionLost(e);
                }
            }
        });
    }

    void onConnectionLost(Throwable cause) {
        synchronized (this) {
            connected = false;
        }
        main.post(() -> {
            if (callback != null) {
                callback.connectionLost(cause);
            }
        });
    }

    private void succeed(IMqttActionListener listener, IMqttToken token) {
        if (listener != null) {
            main.post(() -> listener.onSuccess(token));
        }
    }

    private void fail(IMqttActionListener listener, IMqttToken token, Throwable cause) {
        if (listener != null) {
            main.post(() -> listener.onFailure(token, cause));
        }
    }

    private static IMqttDeliveryToken token(Object userContext, MqttMessage message) {
        return new IMqttDeliveryToken() {
            @Override
            public Object getUserContext() {
                return userContext;
            }

            @Override
            public MqttMessage getMessage() {
                return message;
            }
        };
    }
}
