/*
 * Finds the ScreenModeHost through a Fragment's Activity and picks the toggle icon from the host's
 * current code.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * 屏幕模式切换按钮的 UI 辅助类：从 Fragment 取 Host，并按当前 mode 切换图标。
 */
public final class ScreenModeToggleUi {

    private ScreenModeToggleUi() {
    }

    /** Fragment 所在 Activity 是 ScreenModeHost 时返回，否则 null。 */
    public static ScreenModeHost hostOf(Fragment fragment) {
        // Returns null for a null fragment, a detached fragment or an Activity that does not
        // implement the interface.
        if (fragment != null && fragment.getActivity() instanceof ScreenModeHost) {
            return (ScreenModeHost) fragment.getActivity();
        }
        return null;
    }

    /** 按当前 mode 设置切换按钮图标；无 Host 时按短上区处理。 */
    public static void updateToggleIcon(ImageView toggle, ScreenModeHost host) {
        if (toggle == null) {
            return;
        }
        // Both SHORT and HORIZONTAL, and a missing host, choose the short icon; only LONG shows
        // the long one.
        int code = host != null ? host.getScreenModeCode() : ScreenModeLogic.SHORT;
        int res = (code == ScreenModeLogic.LONG)
                ? R.drawable.nmc_long_short_toggle
                : R.drawable.nmc_long_short_toggle_short;
        toggle.setImageResource(res);
    }
}
