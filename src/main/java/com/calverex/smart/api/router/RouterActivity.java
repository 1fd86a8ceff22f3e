/*
 * The page behind the app's router action ("com.calverex.smart.action.router"): the push center's
 * notification and the alarm screen's "more alarms" link start it with a "url" extra
 * (thingSmart://route?k=v) and, from the camera's call and doorbell pushes, a "params" bundle of the
 * route's extras; it hands both to the router, then it closes. A pinned launcher
 * shortcut starts it through its alias (com.calverex.smart.hometab.activity.shortcut) and is opened
 * at its target link (CommonShortcutModel.EXTRA_KEY_TARGET_URL).
 */
package com.calverex.smart.api.router;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.commonbiz.shortcut.common.domain.model.CommonShortcutModel;

public class RouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String target = getIntent().getStringExtra(CommonShortcutModel.EXTRA_KEY_TARGET_URL);
        String url = target != null ? target : getIntent().getStringExtra("url");
        if (url != null) UrlRouter.execute(this, url, getIntent().getBundleExtra("params"));
        finish();
    }
}
