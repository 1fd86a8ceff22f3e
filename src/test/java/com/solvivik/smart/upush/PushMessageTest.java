/*
 * Drives the push message service with JSON message bodies and checks what reaches the
 * notification manager. A notification-type body must produce exactly one notification, with its
 * title, on the upush_default channel. That notification's click intent must target the click
 * activity and carry the same body. A custom body and a body that is not JSON then leave the count
 * at one. The service is built fresh for each body, while the shadow notification manager keeps
 * every notification posted across those builds, so the last count shows that the later two added
 * nothing.
 */
package com.solvivik.smart.upush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evteria.smart.app.App;
import com.solvivik.smart.upush.manager.MyCustomMessageService;
import com.solvivik.smart.upush.manager.MyCustomNotificationClickActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own push display: a notification message is shown and opens the click page with the message; a custom one is only logged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PushMessageTest {
    @Test
    public void aNotificationMessageIsShownAndACustomOneIsNot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String body = new JSONObject().put("display_type", "notification").put("title", "Kettle").put("text", "Boiled").toString();
        // startCommand runs onStartCommand with flags 0 and start id 1; the body travels under the
        // "body" extra, the same key the click intent is checked for below.
        Robolectric.buildService(MyCustomMessageService.class, new Intent().putExtra("body", body)).create().startCommand(0, 1);

        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Kettle", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("upush_default", shown.getChannelId());
        // getSavedIntent recovers the intent the PendingIntent wraps, so its target and extras can
        // be compared without firing it.
        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MyCustomNotificationClickActivity.class.getName(), click.getComponent().getClassName());
        // The whole JSON text must come through unchanged, since the check compares the raw string
        // rather than its fields.
        assertEquals(body, click.getStringExtra("body"));

        String custom = new JSONObject().put("display_type", "custom").put("custom", "x").toString();
        Robolectric.buildService(MyCustomMessageService.class, new Intent().putExtra("body", custom)).create().startCommand(0, 2);
        // Text that is not JSON must not throw out of the service, or the test fails here before
        // reaching the count.
        Robolectric.buildService(MyCustomMessageService.class, new Intent().putExtra("body", "not json")).create().startCommand(0, 3);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The channel has to be registered with the manager, not only named on the notification.
        assertTrue(notifications.getNotificationChannel("upush_default") != null);
    }
}
