/*
 * Checks FlutterDeviceDetailRouteLauncher.launchFlutterRoute. Called from an activity, it starts
 * NativeFlutterRouteActivity in the same task, and that activity sends Dart an initial route built
 * from the route name and device id and registers the plugins. Called from the application
 * context, it adds FLAG_ACTIVITY_NEW_TASK and turns a null device id into an empty string.
 */
package com.example.activator.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import com.evteria.smart.MainActivity;
import com.evteria.smart.NativeFlutterRouteActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device cell opens a Flutter route in NativeFlutterRouteActivity, which tells Dart the route. */
@RunWith(RobolectricTestRunner.class)
public class FlutterDeviceDetailRouteLauncherTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void routeOpensWithTheDeviceIdAndPluginsRegistered() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterDeviceDetailRouteLauncher.launchFlutterRoute(main, "device_share_list", "dev1");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NativeFlutterRouteActivity.class.getName(), intent.getComponent().getClassName());
        // Masking the flags with the new-task flag gives 0, so an activity caller starts the route
        // in its own task.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        NativeFlutterRouteActivity route = Robolectric.buildActivity(NativeFlutterRouteActivity.class, intent).setup().get();
        DartExecutor dart = route.getFlutterEngine().getDartExecutor();
        assertTrue(dart.sentToDart.toString(), dart.sentToDart.contains(
                "flutter/navigation setInitialRoute device_share_list?devId=dev1&isFromNative=true&route_prepushed=false"));
        // A handler on at_auth_plugin/method shows that the plugins are also registered on this
        // engine.
        assertTrue(dart.hasHandler("at_auth_plugin/method"));
    }

    @Test
    public void fromTheApplicationANullDeviceIdOpensANewTaskWithAnEmptyId() {
        Application app = RuntimeEnvironment.getApplication();
        FlutterDeviceDetailRouteLauncher.launchFlutterRoute(app, "feed_back_help", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // On Android, starting an activity from a non-activity context needs the new-task flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("", intent.getStringExtra("devId"));
    }
}
