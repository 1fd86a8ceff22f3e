/*
 * The page behind the app's router action ("com.calverex.smart.action.router"): the push center's
 * notification and the alarm screen's "more alarms" link start it with a "url" extra
 * (thingSmart://route?k=v), which it hands to the router, then it closes.
 */
package com.calverex.smart.api.router;

import android.app.Activity;
import android.os.Bundle;

public class RouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (url != null) UrlRouter.execute(this, url);
        finish();
    }
}
