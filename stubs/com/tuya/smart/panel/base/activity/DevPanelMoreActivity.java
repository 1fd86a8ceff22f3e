/*
 * Stand-in for the panel business bundle's device "more" page (com.tuya, not served): the vendor's
 * own page, which the native app only recognises (instanceof) to refresh its menu through
 * DevPanelMorePresenter. Nothing here shows a page.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;

public class DevPanelMoreActivity extends Activity {
}
