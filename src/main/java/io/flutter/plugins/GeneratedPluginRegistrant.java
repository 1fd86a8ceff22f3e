package io.flutter.plugins;

import com.example.at_auth_plugin.AtAuthPlugin;
import com.umeng.message.UmengPushSdkPlugin;
import com.zenlevik.tuya_home_sdk_flutter.TuyaHomeSdkFlutterPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the project's Flutter plugins with the engine, as the Flutter tool would generate it.
 * Each plugin is added here once its classes are in the build.
 */
public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new AtAuthPlugin());
        flutterEngine.getPlugins().add(new TuyaHomeSdkFlutterPlugin());
        flutterEngine.getPlugins().add(new UmengPushSdkPlugin());
    }
}
