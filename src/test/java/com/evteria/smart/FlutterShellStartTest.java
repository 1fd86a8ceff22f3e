/*
 * Starts MainActivity under Robolectric and talks to it through the Flutter engine's DartExecutor.
 * It calls the location and exit-info channels with a recording MethodChannel.Result and reads
 * back what was sent to Dart. The tests share process-wide objects with earlier tests: the default
 * uncaught-exception handler, the start-up and WorkManager singletons, and
 * AndroidMainThreadWatchdog.INSTANCE. Off-main-thread work is awaited by sleeping in short steps
 * and idling the main looper. Logs are read back from files under the cache directory's casdonlogs
 * folder.
 */
package com.evteria.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.startup.InitializationProvider;

import com.calverex.smart.activator.Await;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowSystemClock;

/** The Flutter shell starts: MainActivity registers its bridges and answers on their channels. */
@RunWith(RobolectricTestRunner.class)
public class FlutterShellStartTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void mainActivityStartsAndAnswersItsChannels() throws Exception {
        // EvteriaApplication.onCreate has installed the crash logger.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName()
                .startsWith(AndroidJavaCrashLogger.class.getName()));
        // Robolectric does not create the manifest's androidx-startup provider; create it as the
        // platform would before the first Activity.
        // The start-up and WorkManager keep one instance a process: an earlier test's (ScreenCameraCallTest's)
        // holds its own Application, so that the process lifecycle would not hear this one's pages.
        for (String name : new String[] {"androidx.work.impl.WorkManagerImpl.sDelegatedInstance",
                "androidx.work.impl.WorkManagerImpl.sDefaultInstance", "androidx.startup.AppInitializer.sInstance"}) {
            // Each entry is a class name and a static field name split at the last dot, for
            // example androidx.startup.AppInitializer and sInstance.
            java.lang.reflect.Field field = Class.forName(name.substring(0, name.lastIndexOf('.')))
                    .getDeclaredField(name.substring(name.lastIndexOf('.') + 1));
            field.setAccessible(true);
            // The fields are static, so set takes null as its target, and null is the value that
            // clears them.
            field.set(null, null);
        }
        Robolectric.setupContentProvider(InitializationProvider.class, "com.evteria.smart.androidx-startup");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted to the main thread during start, so a message sent from a posted
        // task is also seen by the check below.
        shadowOf(Looper.getMainLooper()).idle();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // The recorded messages are compared as channel, method and argument joined by single
        // spaces.
        assertTrue(dart.sentToDart.contains(MainActivity.VISIBILITY_CHANNEL + " onVisibilityChanged foreground"));

        List<String> answers = new ArrayList<>();
        // Each answer adds one line, so each call's answer is found by its position in answers.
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
        // An unknown method name gets notImplemented, not an error.
        assertEquals("notImplemented", answers.get(1));
        // The previous exits are written on the executor, once each, and answered on the main thread.
        shadowOf(activity.getSystemService(ActivityManager.class)).addApplicationExitInfo(
                ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setProcessName("com.evteria.smart")
                        .setPid(4242).setReason(ApplicationExitInfo.REASON_ANR).setDescription("input\ntimeout")
                        .setTimestamp(System.currentTimeMillis() - 60_000).build());
        // call is the size answers should reach after each save: answers 1 and 2 came from the
        // location channel, so the two saves become answers 3 and 4.
        for (int call = 3; call <= 4; call++) {
            dart.invokeMethod(MainActivity.EXIT_INFO_CHANNEL, "savePreviousExits", null, result);
            // Polls up to 1500 times at 20 ms, about 30 s, idling the main looper each round,
            // because the answer only comes once the executor's work is handed back.
            for (int i = 0; i < 1500 && answers.size() < call; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("success null", answers.get(call - 1));
        }
        String exits = readLogs(activity);
        // The log gives the pid, then on the next line the reason as its name and number; the
        // newline inside the description comes out as a space.
        assertTrue(exits, exits.contains("pid=4242\nreason=ANR (6)"));
        assertTrue(exits.contains("description=input timeout"));
        // The pid appearing at the same index from the front and from the back shows it was
        // written once, although the exits were saved twice.
        assertEquals(exits.indexOf("pid=4242"), exits.lastIndexOf("pid=4242"));

        // Prints the activity class, the app name and the view tree to the test output; nothing is
        // asserted on it.
        System.out.println("First screen: " + activity.getClass().getName() + " \""
                + activity.getString(R.string.app_name) + "\"; views: " + describe(activity.getWindow().getDecorView()));
    }

    @Test
    public void locationIsTheNetworkFixElseTheGpsOne() throws InterruptedException {
        // Both location permissions are granted before the activity exists, unlike the first test,
        // where the request ends at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationManager manager = activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        List<Object> answers = new ArrayList<>();
        MethodChannel.Result result = Await.into(answers);
        // This request stays open until a fitting fix arrives, and each answer that comes in is
        // added to answers.
        dart.invokeMethod(AndroidLocationBridge.CHANNEL, "getCurrentLocation", null, result);
        // A GPS fix while the network provider is asked, and a stale network fix, are not the answer.
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 1, 1, 0));
        shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 2, 2, 60_000));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.isEmpty());
        shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 52.5, 13.4, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The accepted answer is a map that carries at least the latitude and the provider name.
        Map<?, ?> network = (Map<?, ?>) answers.get(0);
        assertEquals(52.5, network.get("latitude"));
        assertEquals("network", network.get("provider"));

        // With the network provider off, GPS answers.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        dart.invokeMethod(AndroidLocationBridge.CHANNEL, "getCurrentLocation", null, result);
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 48.1, 11.6, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // answers.get(1) is the second request's answer, which came from the GPS fix.
        assertEquals("gps", ((Map<?, ?>) answers.get(1)).get("provider"));
    }

    @Test
    public void aNewLocationCallAnswersTheOneStillRunningWithNoLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationManager manager = activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        List<Object> answers = new ArrayList<>();
        MethodChannel.Result result = Await.into(answers);
        dart.invokeMethod(AndroidLocationBridge.CHANNEL, "getCurrentLocation", null, result);
        // The second call replaces the first, which is answered with no location.
        dart.invokeMethod(AndroidLocationBridge.CHANNEL, "getCurrentLocation", null, result);
        shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 52.5, 13.4, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two answers arrive: the replaced call's null first, then the network fix for the
        // live call.
        assertEquals(2, answers.size());
        assertEquals(null, answers.get(0));
        assertEquals("network", ((Map<?, ?>) answers.get(1)).get("provider"));
    }

    /**
     * Builds a fix with 20 m accuracy, timed ageMillis before now; 0 gives a fresh fix, 60_000 one
     * a minute old.
     */
    private static Location fix(String provider, double latitude, double longitude, long ageMillis) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(20f);
        location.setTime(System.currentTimeMillis() - ageMillis);
        return location;
    }

    /**
     * Joins every file in the cache's casdonlogs folder in the order listFiles gives; a missing
     * folder yields an empty string.
     */
    private static String readLogs(MainActivity activity) throws java.io.IOException {
        StringBuilder all = new StringBuilder();
        File[] files = new File(activity.getCacheDir(), "casdonlogs").listFiles();
        for (int f = 0; files != null && f < files.length; f++) all.append(new String(Files.readAllBytes(files[f].toPath())));
        return all.toString();
    }

    @Test
    public void aMainThreadStallAndItsRecoveryAreWrittenToTheDaysLog() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EvteriaApplication application = (EvteriaApplication) activity.getApplication();
        // The watchdog's own thread checks with the process's first application, an earlier test's:
        // it waits on the lock meanwhile, so that it neither takes nor reports this test's ping.
        synchronized (AndroidMainThreadWatchdog.INSTANCE.lock) {
            // A ping of an earlier test went to a main looper that Robolectric has reset since: drop it.
            AndroidMainThreadWatchdog.INSTANCE.pendingPing = null;
            // The main thread does not answer the watchdog's ping for 6 s, then it does.
            AndroidMainThreadWatchdog.INSTANCE.checkForStalls(application);
            // The clock is moved rather than slept, so the second check sees 6 s pass while the
            // ping is still queued on the unrun main looper.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
            AndroidMainThreadWatchdog.INSTANCE.checkForStalls(application);
        }
        // Running the main looper after the lock is released answers the ping, which the recovered
        // event asserted below depends on.
        shadowOf(Looper.getMainLooper()).idle();

        String log = "";
        // Re-reads all log files each round until the recovered event appears or about 30 s have
        // passed.
        for (int i = 0; i < 1500 && !log.contains("SUSPECTED_ANR_RECOVERED"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            File[] files = new File(application.getCacheDir(), "casdonlogs").listFiles();
            StringBuilder all = new StringBuilder();
            for (int f = 0; files != null && f < files.length; f++) all.append(new String(Files.readAllBytes(files[f].toPath())));
            log = all.toString();
        }
        assertTrue(log.contains("event_type=SUSPECTED_ANR_MAIN_THREAD"));
        assertTrue(log.contains("event_type=SUSPECTED_ANR_RECOVERED"));
    }

    @Test
    public void anUncaughtExceptionIsWrittenToTheDaysLogAndHandedOn() throws Exception {
        EvteriaApplication application = (EvteriaApplication) RuntimeEnvironment.getApplication();
        // The handler present before the test is kept and put back in finally, so later tests get
        // it again.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // The platform's own handler, which the crash logger hands each crash on to.
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        try {
            // The logger is installed after the replacement handler, so that handler is the one it
            // hands each crash on to.
            AndroidJavaCrashLogger.INSTANCE.install(application);
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("worker failed");
            }, "worker");
            worker.start();
            // join waits for the thread to end, and so for its uncaught-exception handling to
            // finish, before the asserts.
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        assertEquals("worker failed", handedOn.get(0).getMessage());
        File[] files = new File(application.getCacheDir(), "casdonlogs").listFiles();
        // Only the first file is read; it is expected to hold this crash.
        String log = new String(Files.readAllBytes(files[0].toPath()));
        assertTrue(log.contains("thread=worker"));
        assertTrue(log.contains("exception=java.lang.IllegalStateException"));
    }

    /**
     * Recursive: a ViewGroup with children is written as its name followed by its children in
     * brackets, such as FrameLayout[View, View], and any other view as its simple class name.
     */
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
