/*
 * The page that a push notification shown by MyCustomMessageService opens (its "body" extra holds
 * the message): like the vendor pushes' click page (MfrMessageActivity), it hands off to the app's
 * start screen and closes.
 */
package com.solvivik.smart.upush.manager;

import android.app.Activity;
import android.os.Bundle;

import com.solvivik.smart.utils.NavigationUtil;

public class MyCustomNotificationClickActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationUtil.navigateToScreenActivity();
        finish();
    }
}
