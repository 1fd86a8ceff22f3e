/* Stand-in for React Native's ActivityEventListener: hears the host Activity's results (ReactContext.onActivityResult). */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
