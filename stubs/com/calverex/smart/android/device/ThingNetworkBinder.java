/*
 * Stand-in for the device SDK's network binder, which ties a file transfer socket to the network
 * (the device's hotspot or the LAN) that reaches the device. It finds a network by its handle among
 * the system's networks and hands the given callback to the system's default network callbacks;
 * the file library's sockets are the ThingNetworkApi stand-in's, not native ones, so a binding is
 * only kept, by socket.
 */
package com.calverex.smart.android.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThingNetworkBinder {
    private static final ThingNetworkBinder INSTANCE = new ThingNetworkBinder();

    private final Map<Integer, Long> bindings = new ConcurrentHashMap<>();
    private ConnectivityManager.NetworkCallback callback;

    public static ThingNetworkBinder getInstance() {
        return INSTANCE;
    }

    public static Network findNetworkByHandle(Context context, long handle) {
        ConnectivityManager manager = context == null ? null : context.getSystemService(ConnectivityManager.class);
        if (manager == null) return null;
        for (Network network : manager.getAllNetworks()) {
            if (network.getNetworkHandle() == handle) return network;
        }
        return null;
    }

    /** Registers the callback for the default network once; onReady runs when the binder is set. */
    public synchronized void init(Function0<Unit> onReady, ConnectivityManager.NetworkCallback networkCallback) {
        if (callback == null) {
            android.app.Application app = com.calverex.smart.android.base.ThingSmartSdk.getApplication();
            ConnectivityManager manager = app == null ? null : app.getSystemService(ConnectivityManager.class);
            if (manager != null) manager.registerDefaultNetworkCallback(networkCallback);
            callback = networkCallback;
        }
        onReady.invoke();
    }

    public void bindNetwork(long networkHandle, int socket) {
        bindings.put(socket, networkHandle);
    }
}
