package com.calverex.smart.device.restart;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Forwards toolbar menu clicks to the restart timer page's save (kind 0).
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
        // Its other kind, the timer module's TimerSettingActivity, handles its save in its own
        // menu listener, so this one serves the restart timer's page alone.
        return DeviceRestartTimerSettingActivity.onMenuSaveSelected((DeviceRestartTimerSettingActivity) this.activity, menuItem);
    }
}
