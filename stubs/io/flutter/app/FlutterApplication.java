package io.flutter.app;

import android.app.Application;

/** Stand-in for the Flutter embedding's FlutterApplication: a plain Application, no engine loader. */
public class FlutterApplication extends Application {
}
