/*
 * Asks the launcher to pin a shortcut: its id, label and icon come from the params, the intent it
 * opens from makeLauncherIntent, and the launcher's confirmation is the given callback intent,
 * broadcast to this app. Answers whether the request was handed to the launcher.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.business;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

public abstract class ShortcutBizModel {

    public abstract Intent makeLauncherIntent(Context context, IShortcutPlugin.Params paramHelp);

    public boolean createPinShortcut(IShortcutPlugin.Params params, Intent callbackIntent) {
        Context context = params.getOwnerContext();
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, params.shortcutId())
                .setShortLabel(params.getLabel())
                .setIntent(makeLauncherIntent(context, params));
        if (params.icon() != null) {
            builder.setIcon(IconCompat.createWithBitmap(params.icon()));
        }
        PendingIntent callback = PendingIntent.getBroadcast(context, 0, callbackIntent.setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return ShortcutManagerCompat.requestPinShortcut(context, builder.build(), callback.getIntentSender());
    }
}
