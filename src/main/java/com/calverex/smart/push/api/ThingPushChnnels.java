/*
 * The push notification channels, one per sound: channelIds[i] plays the PlayMediaEnum code
 * medialFileTypes[i]; the first is the common one.
 */
package com.calverex.smart.push.api;

import com.calverex.stencil.component.media.PlayMediaEnum;

public final class ThingPushChnnels {
    public static final String[] channelIds = {"thing_push_common", "thing_push_security_alarm"};
    public static final int[] medialFileTypes = {PlayMediaEnum.COMMON.getType(), PlayMediaEnum.SECURITY_ALARM.getType()};

    private ThingPushChnnels() {
    }
}
