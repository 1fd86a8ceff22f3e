/*
 * Lazily created singleton that opens the home or login screen by class name within the caller's
 * package, copying an optional Bundle into the extras.
 */
package com.solvivik.smart.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MyRouter {
    private static MyRouter instance;

    public static MyRouter getInstance() {
        if(instance == null) {
            instance = new MyRouter();
        }
        return instance;
    }

    public void goHome(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // The target is named by a string, so the compiler does not check that this class exists.
        intent.setClassName(context.getPackageName(), "com.solvivik.sq_home.activity.MainActivity");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // NEW_TASK lets a non-activity Context start the screen, and CLEAR_TASK, which takes
        // effect only with it, empties the task first so back cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void goLogin(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.example.setting.view.LoginActivity");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
