/* Outline helper left by the shrinker under this name: makes the doorbell call's channel. */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static NotificationChannel create(CharSequence name) {
        return new NotificationChannel("thing_doorbell_front_new", name, NotificationManager.IMPORTANCE_HIGH);
    }
}
