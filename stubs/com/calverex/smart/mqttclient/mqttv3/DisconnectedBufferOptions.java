/*
 * Stand-in for the renamed MQTT client library (its Android client and the mqttv3 API; see README
 * "Stand-ins"): the IDE debug channel's broker cannot be had here, so clients meet on the in-memory
 * broker com.calverex.smart.mqtt.MqttBrokerStandIn.
 */
package com.calverex.smart.mqttclient.mqttv3;

/** Whether, and how many, messages published while disconnected are kept until a reconnect. */
public class DisconnectedBufferOptions {
    private boolean bufferEnabled;
    private int bufferSize = 5000;
    private boolean persistBuffer;
    private boolean deleteOldestMessages;

    public boolean isBufferEnabled() {
        return bufferEnabled;
    }

    public void setBufferEnabled(boolean bufferEnabled) {
        this.bufferEnabled = bufferEnabled;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public boolean isPersistBuffer() {
        return persistBuffer;
    }

    public void setPersistBuffer(boolean persistBuffer) {
        this.persistBuffer = persistBuffer;
    }

    public boolean isDeleteOldestMessages() {
        return deleteOldestMessages;
    }

    public void setDeleteOldestMessages(boolean deleteOldestMessages) {
        this.deleteOldestMessages = deleteOldestMessages;
    }
}
