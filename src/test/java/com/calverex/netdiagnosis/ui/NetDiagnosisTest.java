/*
 * Starts NetDiagnosisGoingActivity against CloudServer and waits until it starts the upload page.
 * It then checks the finished progress bar and the log passed along in EXTRA_RESULT, which must
 * name the server's host and a socket timing. Finally it opens NetDiagnosisUploadActivity from
 * that same intent, opens its share sheet, and copies the log to the clipboard.
 */
package com.calverex.netdiagnosis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.calverex.netdiagnosis.R;
import com.calverex.smart.activator.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/** The network diagnosis, opened by its intent: it checks the cloud's address, then its log is offered for sending. */
@RunWith(RobolectricTestRunner.class)
public class NetDiagnosisTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void diagnosisChecksTheCloudAndItsLogIsCopied() {
        CloudServer.startOnce();
        NetDiagnosisGoingActivity going = Robolectric.buildActivity(NetDiagnosisGoingActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        Await.until("the upload page", () -> shadowOf(going).peekNextStartedActivity() != null);
        ProgressBar progress = going.findViewById(R.id.netDiagnosisProgress);
        // A full progress bar shows that every check had run before the next page was started.
        assertEquals(progress.getMax(), progress.getProgress());
        assertTrue(going.isFinishing());

        Intent next = shadowOf(going).getNextStartedActivity();
        assertEquals(NetDiagnosisUploadActivity.class.getName(), next.getComponent().getClassName());
        String log = next.getStringExtra("EXTRA_RESULT");
        // Only the host part of the server URL is expected after "Domain: ".
        String host = java.net.URI.create(CloudServer.url()).getHost();
        assertTrue(log, log.contains("Domain: " + host));
        // The (?s) flag lets .* cross line breaks, so the pattern matches a line such as "Socket
        // <address>: 12ms" anywhere in the log.
        assertTrue(log, log.matches("(?s).*Socket [^\\n]*: \\d+ms.*"));

        NetDiagnosisUploadActivity upload = Robolectric.buildActivity(NetDiagnosisUploadActivity.class, next).setup().get();
        upload.findViewById(R.id.netDiagnosisUpload).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.container);
        // The sheet hides the WeChat share button, leaving copy as the way out.
        assertEquals(View.GONE, sheet.findViewById(R.id.btnWechat).getVisibility());
        sheet.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) upload.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the whole log, not a summary of it.
        assertEquals(log, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
