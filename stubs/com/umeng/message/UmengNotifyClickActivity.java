/*
 * Stand-in for the Umeng SDK's vendor-channel click page (com.umeng, not served): a vendor push
 * service opens it when its notification is tapped, with the message's JSON in the "body" extra,
 * and it hands the intent to onMessage (on creation and on a new intent).
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("body")) {
            onMessage(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("body")) {
            onMessage(intent);
        }
    }

    /** The tapped message's intent; the SDK's own part only counts the click (not here). */
    public void onMessage(Intent intent) {
    }
}
