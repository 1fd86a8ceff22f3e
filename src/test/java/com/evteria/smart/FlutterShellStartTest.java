package com.evteria.smart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Flutter shell starts: MainActivity registers its bridges and answers on their channels. */
@RunWith(RobolectricTestRunner.class)
public class FlutterShellStartTest {

    @Test
    public void mainActivityStartsAndAnswersItsChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();

        List<String> answers = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                answers.add("success " + value);
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.add("error " + code);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        };
        // Without a location permission the request ends at once with no location.
        dart.invokeMethod(AndroidLocationBridge.CHANNEL, "getCurrentLocation", null, result);
        assertEquals("success null", answers.get(0));
        dart.invokeMethod(AndroidLocationBridge.CHANNEL, "unknown", null, result);
        assertEquals("notImplemented", answers.get(1));

        System.out.println("First screen: " + activity.getClass().getName() + " \""
                + activity.getString(R.string.app_name) + "\"; views: " + describe(activity.getWindow().getDecorView()));
    }

    private static String describe(View view) {
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            out.append('[');
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(i > 0 ? ", " : "").append(describe(group.getChildAt(i)));
            }
            out.append(']');
        }
        return out.toString();
    }
}
