/*
 * Starts the Activities that a page asks for, for a result, from the page's host.
 */
package com.calverex.smart.jsbridge.base;

import android.content.Intent;

public interface ActivityLaunchInterceptor {
    void startActivityForResult(Intent intent, int requestCode);
}
