/*
 * The Flutter launcher activity sets up in two places: onCreate queues a MainActivityTask on the
 * decor view, and configureFlutterEngine registers the plugins and wires the engine's Dart
 * messenger to the location bridge, the visibility channel and an exit-info channel. On the
 * exit-info channel, savePreviousExits runs on a background thread that owns the MethodChannel
 * result.
 */
package com.evteria.smart;

import android.app.ActivityManager;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Flutter shell's launcher: it registers the plugins and hands the engine's messenger to the
 * native bridges (location, visibility, previous process exits).
 */
public class MainActivity extends FlutterActivity {
    public static final String VISIBILITY_CHANNEL = "com.evteria.smart/app_visibility";
    public static final String EXIT_INFO_CHANNEL = "com.evteria.smart/exit_info";

    /**
     * One static worker thread is shared by every instance, so savePreviousExits requests run one
     * at a time, in arrival order, off the main thread.
     */
    private static final ExecutorService exitInfoExecutor = Executors.newSingleThreadExecutor();

    /** Hosts whose links the shell may open; none until the Dart side names them. */
    public static final Set<String> allowedHosts = Collections.emptySet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting defers MainActivityTask until the main looper reaches the queued message, which
        // is after onCreate returns.
        getWindow().getDecorView().post(new MainActivityTask(this, 0));
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        AndroidLocationBridge.INSTANCE.attach(this, messenger);
        AppVisibilityBridge.INSTANCE.setChannel(new MethodChannel(messenger, VISIBILITY_CHANNEL));
        new MethodChannel(messenger, EXIT_INFO_CHANNEL).setMethodCallHandler((call, result) -> {
            if ("savePreviousExits".equals(call.method)) {
                exitInfoExecutor.execute(new ExitInfoTask(1, getApplicationContext(), result));
            } else {
                // Any other method name is answered notImplemented, which the Dart caller receives
                // as a MissingPluginException.
                result.notImplemented();
            }
        });
    }

    public void applyTaskDescription() {
        setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name)));
    }

    public static void recreateActivity(MainActivity activity) {
        activity.recreate();
    }
}
