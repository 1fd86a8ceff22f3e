package com.evteria.smart;

import android.content.Intent;
import android.net.Uri;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/**
 * Opens one Flutter route from native code (the device detail cells): the route is the intent's
 * flutter_path, with the device id and the caller's flags as its query.
 */
public class NativeFlutterRouteActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }

    @Override
    public String getInitialRoute() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("flutter_path");
        if (path == null || path.isEmpty()) {
            return "/";
        }
        return Uri.parse(path).buildUpon()
                .appendQueryParameter("devId", String.valueOf(intent.getStringExtra("devId")))
                .appendQueryParameter("isFromNative", String.valueOf(intent.getBooleanExtra("isFromNative", false)))
                .appendQueryParameter("route_prepushed", String.valueOf(intent.getBooleanExtra("route_prepushed", false)))
                .build().toString();
    }
}
