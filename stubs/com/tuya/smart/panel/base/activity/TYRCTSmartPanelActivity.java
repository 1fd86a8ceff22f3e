/*
 * Stand-in for the device SDK's React Native device panel (com.tuya, not served): the panel host
 * can't be had here, so it is a plain Activity that shows nothing.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;

public class TYRCTSmartPanelActivity extends Activity {
}
