package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** Stand-in for the Flutter embedding's ActivityPluginBinding: the Activity a plugin is attached to. */
public class ActivityPluginBinding {
    private final Activity activity;

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
