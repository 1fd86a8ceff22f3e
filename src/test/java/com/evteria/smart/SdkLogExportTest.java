/*
 * Checks that a line logged through L ends up in the log file that the Flutter side's "fetchLogs"
 * call returns. The test starts MainActivity, logs one warning, asks the plugin's channel for the
 * logs and waits for the reply. It then checks that the reply names files/tlog/app.log and that
 * this file holds the line.
 */
package com.evteria.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.activator.Await;
import com.calverex.smart.android.common.utils.L;
import com.zenlevik.tuya_home_sdk_flutter.TuyaHomeSdkFlutterPlugin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** EvteriaApplication's start joins the device SDK's logger to the log uploader's file, which the log export sends. */
@RunWith(RobolectricTestRunner.class)
public class SdkLogExportTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void sdkLogLinesReachTheExportedLogFile() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        L.w("SdkLogExportTest", "a line for the export");
        List<Object> answers = new ArrayList<>();
        activity.getFlutterEngine().getDartExecutor().invokeMethod(TuyaHomeSdkFlutterPlugin.CHANNEL, "fetchLogs", null, Await.into(answers));
        // The reply is added to answers by the callback, so the test waits for it before reading
        // index 0.
        Await.until(() -> !answers.isEmpty());
        File log = new File(new File(activity.getFilesDir(), "tlog"), "app.log");
        assertEquals(List.of(log.getAbsolutePath()), answers.get(0));
        // The expected text is the level letter W, a slash and the tag, then the message and a
        // newline.
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains(" W/SdkLogExportTest: a line for the export\n"));
    }
}
