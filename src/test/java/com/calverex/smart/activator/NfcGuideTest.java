/*
 * Feeds NFCGuideActivity an NDEF-discovered intent built by tag() and checks both outcomes: a URI
 * record with the app's scheme starts ActivatorHomeActivity, while a text record shows a toast. In
 * both cases the guide finishes itself.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.home.entrance.activity.NFCGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The NFC guide: a tag's app link opens its page; a tag without a usable link says so. */
@RunWith(RobolectricTestRunner.class)
public class NfcGuideTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Wraps one record in a one-message array under EXTRA_NDEF_MESSAGES, the shape in which
     * Android delivers a discovered tag.
     */
    private static Intent tag(NdefRecord record) {
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(record)});
    }

    @Test
    public void aTagLinkOpensItsPageAndATagWithoutOneFails() {
        Application app = RuntimeEnvironment.getApplication();
        NFCGuideActivity guide = Robolectric.buildActivity(NFCGuideActivity.class,
                tag(NdefRecord.createUri(Uri.parse("thingSmart://config_device")))).setup().get();
        // The start is recorded on the application's shadow rather than the guide's, so that is
        // where it is read.
        assertEquals(ActivatorHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A text record carries no link, so no page opens and only the toast follows.
        NFCGuideActivity plain = Robolectric.buildActivity(NFCGuideActivity.class,
                tag(NdefRecord.createTextRecord("en", "hello"))).setup().get();
        assertEquals("The NFC tag could not be read", ShadowToast.getTextOfLatestToast());
        assertTrue(plain.isFinishing());
    }
}
