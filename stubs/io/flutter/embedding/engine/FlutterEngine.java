/*
 * Unlike Flutter's engine, building this one starts no Dart VM, and an Activity is attached on the
 * engine itself rather than through its activity control surface.
 */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter embedding's FlutterEngine: no Dart VM and no renderer, only the
 * messenger and the plugin registry, which attaches each plugin to the engine and to the Activity.
 */
public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Plugins plugins = new Plugins();
    private Activity activity;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        for (FlutterPlugin plugin : plugins.plugins.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding(activity));
            }
        }
    }

    public void detachFromActivity() {
        for (FlutterPlugin plugin : plugins.plugins.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        activity = null;
    }

    /**
     * Unlike Flutter's engine, destroying does not first detach an attached Activity, so callers
     * detach it themselves, as FlutterActivity here does.
     */
    public void destroy() {
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(context, dartExecutor);
        for (FlutterPlugin plugin : plugins.plugins.values()) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.plugins.clear();
    }

    public final class Plugins {
        private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();

        public void add(FlutterPlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, dartExecutor));
            if (activity != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding(activity));
            }
        }

        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.containsKey(pluginClass);
        }

        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.get(pluginClass);
        }
    }
}
