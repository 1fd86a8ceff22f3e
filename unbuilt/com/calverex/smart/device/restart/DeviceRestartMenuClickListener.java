package com.calverex.smart.device.restart;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.timer.ui.activity.TimerSettingActivity;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Forwards toolbar menu clicks to a save handler chosen by kind.
 */
public final class DeviceRestartMenuClickListener implements Toolbar.OnMenuItemClickListener {
    // Selects which activity handler this instance forwards to.
    public final int kind;
    public final BaseActivity activity;
    public DeviceRestartMenuClickListener(final BaseActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        switch (this.kind) {
            default: {
                // The stored activity must match the kind. Kind 0 needs a
                // DeviceRestartTimerSettingActivity, and any other kind needs a
                // TimerSettingActivity, or the cast throws ClassCastException.
                return TimerSettingActivity.onMenuSaveSelected((TimerSettingActivity)this.activity, menuItem);
            }
            case 0: {
                return DeviceRestartTimerSettingActivity.onMenuSaveSelected((DeviceRestartTimerSettingActivity)this.activity, menuItem);
            }
        }
    }
}
