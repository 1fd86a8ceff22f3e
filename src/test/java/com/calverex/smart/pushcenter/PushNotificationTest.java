/*
 * Posts pushes through the push center's notification code under Robolectric and reads them back
 * from the shadow NotificationManager by id: the title and text, the channel, and the intent a tap
 * would send. The helper push builds each message with a shake flag, a sound name and an optional
 * tap target, and the tests vary only those. The tap path is followed through RouterActivity to
 * the message center. The last test reads the statistics event that registering a push token
 * records.
 */
package com.calverex.smart.pushcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.RouterActivity;
import com.calverex.smart.message.base.activity.MessageCenterActivity;
import com.calverex.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.track.AbsTrackStatService;
import com.calverex.smart.pushcenter.view.NotificationHelper;
import com.calverex.smart.pushcenter.view.PCenterNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.analytics.StatServiceStandIn;

/** The push center's system notifications, where a tap leads, and its push token statistic. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each notification the code posts is kept by the shadow of this manager, and
     * getNotification(id) returns it by the id it was posted under.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The content is always the title plus " happened", so "Door opened" gives "Door opened
     * happened". In the tests below, the sound name is what picks the channel.
     */
    private static CommonMeta push(String title, String sound, Intent target) {
        Media media = new Media();
        media.setSound(sound);
        media.setShake(true);
        CommonMeta meta = new CommonMeta();
        meta.setTitle(title);
        meta.setContent(title + " happened");
        meta.setPlayMedia(media);
        meta.setIntent(target);
        return meta;
    }

    @Test
    public void aPushWithoutATargetOpensTheMessageCenter() {
        // showNotification is expected to post under id 100, which is the id every lookup in these
        // tests uses.
        new PCenterNotification().showNotification(app, push("Door opened", "default", null));
        Notification shown = shadowOf(manager).getNotification(100);
        assertEquals("Door opened", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Door opened happened", shown.extras.getString(Notification.EXTRA_TEXT));

        // With a null target the saved tap intent must still resolve to RouterActivity, which
        // finishes at once and forwards to MessageCenterActivity.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, tap).setup().get();
        assertTrue(router.isFinishing());
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushWithoutSoundOrShakeSettingsIsStillShown() {
        CommonMeta meta = push("Window left open", "default", null);
        // Setting the media to null removes both the sound and the shake, so the notification must
        // still show without them.
        meta.setPlayMedia(null);
        new PCenterNotification().showNotification(app, meta);
        assertEquals("Window left open", shadowOf(manager).getNotification(100).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aShownPushIsPostedOnTheCommonChannel() {
        new PCenterNotification().showNotification(app, push("Door opened", "nosound", null));
        assertEquals("thing_push_common", shadowOf(manager).getNotification(100).getChannelId());
    }

    @Test
    public void aPushSoundPicksItsChannelAndAnUnknownOneTheFirst() {
        Intent target = new Intent(app, MessageCenterActivity.class);
        NotificationHelper helper = new NotificationHelper(app);
        // Sound "13" must select the security alarm channel, and the tap intent must carry the
        // given target's component unchanged.
        helper.notify(1, push("Smoke alarm", "13", target));
        Notification alarm = shadowOf(manager).getNotification(1);
        assertEquals("thing_push_security_alarm", alarm.getChannelId());
        assertEquals(target.getComponent(), shadowOf(alarm.contentIntent).getSavedIntent().getComponent());

        // A sound name that has no channel of its own falls back to the common channel.
        helper.notify(2, push("Motion seen", "chime", target));
        Notification unknown = shadowOf(manager).getNotification(2);
        assertEquals("thing_push_common", unknown.getChannelId());
    }

    @Test
    public void aPushWithTheDefaultSoundOrNoneIsPostedOnTheCommonChannel() {
        NotificationHelper helper = new NotificationHelper(app);
        helper.notify(3, push("Door opened", "default", null));
        helper.notify(4, push("Window opened", "nosound", null));
        assertEquals("thing_push_common", shadowOf(manager).getNotification(3).getChannelId());
        assertEquals("thing_push_common", shadowOf(manager).getNotification(4).getChannelId());
    }

    @Test
    public void aRegisteredPushTokenIsReportedWithTheNotificationState() {
        AbsTrackStatService stat = MicroContext.findServiceByInterface(AbsTrackStatService.class.getName());
        // The register event is read as the last entry of StatServiceStandIn.events, so any event
        // recorded after trackRegister would break this lookup.
        stat.trackRegister("token-1", "umeng");
        Map<String, Object> event = StatServiceStandIn.events.get(StatServiceStandIn.events.size() - 1);
        assertEquals("token-1", event.get("pushToken"));
        assertEquals("umeng", event.get("pushProvider"));
        // The test expects notifications to count as enabled for the app here, so the flag is
        // true.
        assertEquals(true, event.get("isNotifyEnable"));
    }
}
