/*
 * A shortcut plug-in: whether the launcher can pin shortcuts, whether one is pinned, and the
 * request to pin one. Params describe the shortcut: its id, label, icon, the intent it opens and
 * the context that asks.
 */
package com.calverex.smart.commonbiz.shortcut.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

public interface IShortcutPlugin<T extends IShortcutPlugin.Params> {
    boolean hasPinnedShortcut(Context context, T params);

    boolean isRequestPinShortcutSupported(Context context);

    boolean requestPinShortcut(Context context, T params);

    interface Params {
        Bundle getExtParams();

        String getLabel();

        Context getOwnerContext();

        Bitmap icon();

        Intent launchIntent();

        String shortcutId();
    }
}
