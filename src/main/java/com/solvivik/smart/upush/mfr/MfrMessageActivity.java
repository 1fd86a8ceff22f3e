/*
 * Notification-click activity built on UmengNotifyClickActivity that does no message handling of
 * its own: on creation it hands off to the screen activity through NavigationUtil and closes
 * itself.
 */
package com.solvivik.smart.upush.mfr;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.UmengNotifyClickActivity;
import com.solvivik.smart.utils.NavigationUtil;

@Deprecated
public class MfrMessageActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationUtil.navigateToScreenActivity();
        finish();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
    }

}
