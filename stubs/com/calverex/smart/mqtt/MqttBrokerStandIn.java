/*
 * Stand-in for the MQTT broker that the IDE debug channel connects to (a server that cannot be had
 * here; see README "Stand-ins"): an in-memory broker per server URI. While started it accepts the
 * clients of com.calverex.smart.mqtt.MqttAndroidClient at its URI, keeps their topic
 * subscriptions and hands each published message to the connected subscribers of its topic
 * ("+" matches one level, "#" the rest). Stopping it drops every client's connection.
 */
package com.calverex.smart.mqtt;

import com.calverex.smart.mqttclient.mqttv3.MqttMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MqttBrokerStandIn {
    private static final Map<String, MqttBrokerStandIn> BROKERS = new ConcurrentHashMap<>();

    private final String serverUri;
    private final Map<MqttAndroidClient, List<String>> clients = new LinkedHashMap<>();

    private MqttBrokerStandIn(String serverUri) {
        this.serverUri = serverUri;
    }

    /** Starts the broker at this URI, or gives the one already running there. */
    public static MqttBrokerStandIn start(String serverUri) {
        return BROKERS.computeIfAbsent(serverUri, MqttBrokerStandIn::new);
    }

    /** The broker running at this URI, or null. */
    public static MqttBrokerStandIn find(String serverUri) {
        return serverUri == null ? null : BROKERS.get(serverUri);
    }

    /** Stops the broker: it leaves its URI and every connected client loses its connection. */
    public void stop() {
        BROKERS.remove(serverUri, this);
        List<MqttAndroidClient> dropped;
        synchronized (this) {
            dropped = new ArrayList<>(clients.keySet());
            clients.clear();
        }
        for (MqttAndroidClient client : dropped) {
            client.onConnectionLost(new IllegalStateException("broker at " + serverUri + " stopped"));
        }
    }

    public boolean isRunning() {
        return BROKERS.get(serverUri) == this;
    }

    synchronized void connect(MqttAndroidClient client) {
        clients.putIfAbsent(client, new ArrayList<>());
    }

    synchronized void disconnect(MqttAndroidClient client) {
        clients.remove(client);
    }

    synchronized boolean subscribe(MqttAndroidClient client, String topicFilter) {
        List<String> filters = clients.get(client);
        if (filters == null) {
            return false;
        }
        if (!filters.contains(topicFilter)) {
            filters.add(topicFilter);
        }
        return true;
    }

    /** Hands the message to every connected client with a subscription matching the topic. */
    public void publish(String topic, MqttMessage message) {
        List<MqttAndroidClient> receivers = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<MqttAndroidClient, List<String>> entry : clients.entrySet()) {
                for (String filter : entry.getValue()) {
                    if (matches(filter, topic)) {
                        receivers.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        for (MqttAndroidClient receiver : receivers) {
            receiver.onMessage(topic, new MqttMessage(message.getPayload()));
        }
    }

    static boolean matches(String filter, String topic) {
        String[] f = filter.split("/", -1);
        String[] t = topic.split("/", -1);
        for (int i = 0; i < f.length; i++) {
            if ("#".equals(f[i])) {
                return true;
            }
            if (i >= t.length || !("+".equals(f[i]) || f[i].equals(t[i]))) {
                return false;
            }
        }
        return f.length == t.length;
    }
}
