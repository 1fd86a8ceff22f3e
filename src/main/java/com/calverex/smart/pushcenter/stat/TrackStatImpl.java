/*
 * Registered under the AbsTrackStatService name, this implementation reports a push token
 * registration as one analytics event through StatService. The event carries the token, its
 * provider, whether notifications are currently enabled for the app, and the send time.
 */
package com.calverex.smart.pushcenter.stat;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.pushcenter.track.AbsTrackStatService;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.Map;

@ThingService("com.calverex.smart.pushcenter.track.AbsTrackStatService")
public class TrackStatImpl extends AbsTrackStatService {
    private static final String THING_EVENT_PUSH_APP_AVAILABLE = "thing_5gd1f8qkbqmjx8pqj33ark46cd0f6x32";

    private boolean isNotificationEnabled(final Context context) {
        final NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        return  compat.areNotificationsEnabled();
    }
    @Override
    public void trackRegister(String token, String provider) {
        StatService service = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // The notification check runs before the service lookup, so it is done even when no
        // StatService is found and the event is dropped.
        boolean isNotificationEnable = isNotificationEnabled(ThingBaseSdk.getApplication());

        if (service != null) {
            Map<String, Object> customLogProps = new HashMap<>();
            customLogProps.put("pushToken", token);
            customLogProps.put("pushProvider", provider);
            customLogProps.put("isNotifyEnable", isNotificationEnable);
            // The timestamp is sent as a String of epoch milliseconds, while isNotifyEnable stays
            // a Boolean.
            customLogProps.put("timestamp", String.valueOf(System.currentTimeMillis()));
            service.eventObjectMap(THING_EVENT_PUSH_APP_AVAILABLE, customLogProps);
        }
    }
}
