/*
 * Checks that the share service found through MicroContext turns a text into an SMS or mail intent
 * started from an activity, or into a clipboard copy, and that the WX type starts nothing. Started
 * intents are read back in order with getNextStartedActivity, so each check reads the intent from
 * the call just before it.
 */
package com.calverex.smart.sharemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sharemanager.api.AbsShareManager;
import com.calverex.smart.sharemanager.constant.ShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share service of the module table hands a text to the app of the chosen way. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void aTextGoesBySmsMailOrTheClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbsShareManager share = MicroContext.findServiceByInterface(AbsShareManager.class.getName());

        // SMS goes as ACTION_SENDTO to a bare smsto: address, carrying the text in the sms_body
        // extra.
        share.launchSharePlatform(activity, ShareType.TYPE_SMS, "Join my home: 4711");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("Join my home: 4711", sms.getStringExtra("sms_body"));

        // The address becomes the mailto: data and the subject goes into EXTRA_SUBJECT.
        share.doShareByEmail(activity, "Invitation", "Join my home: 4711", "ann@example.com");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:ann@example.com", mail.getDataString());
        assertEquals("Invitation", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Copy starts no activity and puts the text into the clipboard's primary clip as its first
        // item.
        share.launchSharePlatform(activity, ShareType.TYPE_COPY, "4711");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("4711", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        share.launchSharePlatform(activity, ShareType.TYPE_WX, "4711");
        // No activity is started for the WX type here, so the next started intent is null.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
