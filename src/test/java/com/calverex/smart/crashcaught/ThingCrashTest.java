/*
 * Checks the crash capture that the application class sets up at launch. One test registers a Java
 * crash callback, raises an uncaught exception, polls until the callback fires and then reads the
 * crash file it names. The other sends a Java crash and a mini-app crash through the crash service
 * and finds their report files in the same log directory. Both tests depend on the process-wide
 * ThingCrash.INSTANCE created when Robolectric builds the application, and its log directory is
 * shared between them.
 */
package com.calverex.smart.crashcaught;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.crashcaught.report.api.ThingCrashService;
import com.evteria.smart.EvteriaApplication;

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

/** Crash capture, started by the Flutter shell's Application: an uncaught Java exception leaves a crash file and reaches the callbacks; reported crashes are kept beside them. */
@RunWith(RobolectricTestRunner.class)
public class ThingCrashTest {

    @Test
    public void applicationStartCapturesJavaCrashes() throws Exception {
        // Capture is started during application startup, so this fails fast if Robolectric built
        // some other Application and nothing was initialised.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EvteriaApplication);
        // Started once per process, with its files under "tombstones"; a later init changes nothing.
        assertTrue(ThingCrash.INSTANCE.getLogDir().endsWith(File.separator + "tombstones"));
        // init still answers true here, although the "elsewhere" directory in the passed config is
        // not taken up.
        assertTrue(ThingCrash.init(RuntimeEnvironment.getApplication(), new ThingCrashConfig.Builder().logDir("elsewhere").build()));
        assertTrue(ThingCrash.INSTANCE.getLogDir().endsWith(File.separator + "tombstones"));

        // A thread-safe list is used because the test thread polls it while the callback adds to
        // it from wherever the crash is handled.
        List<String> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
        ICrashUploadCallback callback = new ICrashUploadCallback() {
            @Override
            public void onUpload(String path, String emergency, String stackTrace, Map<String, ?> extra) {
                // Path, crash type and stack are joined with '|' so the split below can take them
                // apart again.
                reports.add(path + "|" + emergency + "|" + stackTrace);
            }
        };
        ThingCrash.registerJavaCrashCallback(callback);

        // The exception is raised away from the test thread; the captured file later names that
        // thread 'crash_test_java_thread'.
        CrashTest.testJavaCrash(true);
        // Polls every 20 ms for at most 1500 rounds (about 30 seconds) and stops at the first
        // report; if none arrives, reports.get(0) below throws.
        for (int i = 0; i < 1500 && reports.isEmpty(); i++) Thread.sleep(20);
        // Unregistered straight away so that later tests' crashes do not reach this callback.
        ThingCrash.unRegisterJavaCrashCallback(callback);

        // The limit of 3 keeps any '|' inside the stack trace in report[2]; report[0] is the file
        // path and report[1] the crash type.
        String[] report = reports.get(0).split("\\|", 3);
        assertEquals("java", report[1]);
        assertTrue(report[2].contains("RuntimeException: test java exception"));
        File file = new File(report[0]);
        assertEquals(new File(ThingCrash.INSTANCE.getLogDir()), file.getParentFile());
        String text = new String(Files.readAllBytes(file.toPath()));
        // Passing the text as the message prints the whole file when the thread line is missing.
        assertTrue(text, text.contains("thread: 'crash_test_java_thread'"));
    }

    @Test
    public void reportedCrashesAreKeptBesideTheCapturedOnes() throws Exception {
        // Looked up by interface name. Its reports are written into the same log directory as
        // captured crashes.
        ThingCrashService service = MicroContext.findServiceByInterface(ThingCrashService.class.getName());
        service.reportJavaCrash(RuntimeEnvironment.getApplication(), Collections.singletonMap("crash", "timer bean missing"));
        service.reportMiniappCrash(RuntimeEnvironment.getApplication(), "{\"errorType\":\"business\"}", Collections.emptyList(),
                Collections.singletonMap("appId", "mini1"));

        // Only names containing '.report.' are read, which picks the reported crashes out from the
        // captured ones.
        File[] reports = new File(ThingCrash.INSTANCE.getLogDir()).listFiles((dir, name) -> name.contains(".report."));
        List<String> texts = new ArrayList<>();
        for (File report : reports) texts.add(new String(Files.readAllBytes(report.toPath())));
        // anyMatch is used because other report files can sit in the directory; the full list of
        // texts is the failure message.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Crash type: 'java'") && t.contains("crash: 'timer bean missing'")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Crash type: 'miniapp'")
                && t.contains("platform: '{\"errorType\":\"business\"}'") && t.contains("appId: 'mini1'")));
    }
}
