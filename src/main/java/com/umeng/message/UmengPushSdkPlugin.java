package com.umeng.message;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The push SDK's Flutter plugin: on attach it creates the notification channels and sets up the
 * vendor push channels; the vendor receivers and services hand it their tokens and notification
 * clicks, which go to Dart on the channel (kept until an engine is attached).
 */
public class UmengPushSdkPlugin implements FlutterPlugin {
    public static final String CHANNEL = "umeng_push_sdk";

    private static MethodChannel channel;
    private static final List<Object[]> pending = new ArrayList<>();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        NotificationChannelConfig.load(context).createChannels(context);
        VendorPushInitializer initializer = VendorPushInitializerFactory.create();
        if (initializer != null) {
            initializer.init(context);
        }
        synchronized (pending) {
            channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
            for (Object[] call : pending) {
                channel.invokeMethod((String) call[0], call[1]);
            }
            pending.clear();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        synchronized (pending) {
            channel = null;
        }
    }

    /** A vendor channel's token ("mi", "huawei", "honor", "meizu", "vivo"). */
    public static void dispatchVendorToken(Context context, String vendor, String token) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("vendor", vendor);
        arguments.put("token", token);
        send("onVendorToken", arguments);
    }

    public static void dispatchNotificationClick(Context context) {
        send("onNotificationClick", null);
    }

    private static void send(String method, Object arguments) {
        synchronized (pending) {
            if (channel == null) {
                pending.add(new Object[]{method, arguments});
            } else {
                channel.invokeMethod(method, arguments);
            }
        }
    }
}
