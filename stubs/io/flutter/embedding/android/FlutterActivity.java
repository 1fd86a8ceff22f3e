package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

/**
 * Stand-in for the Flutter embedding's FlutterActivity: it makes an engine, lets the subclass
 * configure it and attaches it to itself, then tells the Dart side its initial route (on the
 * "flutter/navigation" channel). The Dart UI is absent, so the content is an empty view.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterEngine.attachToActivity(this);
        String initialRoute = getInitialRoute();
        if (initialRoute != null) {
            flutterEngine.getDartExecutor().send("flutter/navigation", new MethodCall("setInitialRoute", initialRoute), null);
        }
        setContentView(new FrameLayout(this));
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The route the Dart side starts on: the intent's "route" extra, or null for Dart's default. */
    public String getInitialRoute() {
        return getIntent().getStringExtra("route");
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.detachFromActivity();
            flutterEngine.destroy();
        }
        super.onDestroy();
    }
}
