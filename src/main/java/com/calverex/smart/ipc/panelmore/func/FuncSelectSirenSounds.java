/*
 * The siren's sounds (siren_sound): a sound's name is its value in the sound title ("Sound 2"),
 * as the sound page lists them; none for no value.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.ipc.camera.ui.R;

public final class FuncSelectSirenSounds {
    private FuncSelectSirenSounds() {
    }

    public static String getRingtoneName(Context context, String value) {
        return value == null ? "" : String.format(context.getString(R.string.ipc_settings_sound_item), value);
    }
}
