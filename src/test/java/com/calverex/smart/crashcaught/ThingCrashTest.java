package com.calverex.smart.crashcaught;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Crash capture: an uncaught Java exception leaves a crash file and reaches the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ThingCrashTest {

    @Test
    public void javaCrashIsWrittenReportedAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        File logDir = new File(app.getCacheDir(), "crashes");
        List<String> reports = new ArrayList<>();
        List<Map<String, ?>> extras = new ArrayList<>();
        ThingCrashConfig config = new ThingCrashConfig.Builder().logDir(logDir.getPath())
                .openAnrCaught(false).build();

        // Native capture is asked for, but the native part is not in this build.
        assertFalse(ThingCrash.init(app, config,
                Collections.singletonList(stack -> Collections.singletonMap("user", "u1"))));
        // A second init changes nothing and reports success.
        assertTrue(ThingCrash.init(app, new ThingCrashConfig.Builder().logDir("elsewhere").build()));
        assertEquals(logDir.getPath(), ThingCrash.INSTANCE.getLogDir());
        ThingCrash.registerJavaCrashCallback(new ICrashUploadCallback() {
            @Override
            public void onUpload(String path, String emergency, String stackTrace, Map<String, ?> extra) {
                reports.add(path + "|" + emergency + "|" + stackTrace);
                extras.add(extra);
            }
        });

        CrashTest.testJavaCrash(true);
        for (int i = 0; i < 100 && handedOn.isEmpty(); i++) Thread.sleep(20);

        assertEquals("test java exception", handedOn.get(0).getMessage());
        String[] report = reports.get(0).split("\\|", 3);
        assertEquals("java", report[1]);
        assertTrue(report[2].contains("RuntimeException: test java exception"));
        assertEquals("u1", extras.get(0).get("user"));
        String file = new String(Files.readAllBytes(new File(report[0]).toPath()));
        assertTrue(file, file.contains("thread: 'crash_test_java_thread'"));
        assertTrue(file, file.contains("user: 'u1'"));
        assertEquals(logDir, new File(report[0]).getParentFile());
    }
}
