/*
 * The app's update check. The tree holds no update service or version API for the native app, so
 * the installed version is the latest one: the home screen's check prompts nothing, and the about
 * screen's update entry says the version is current.
 */
package com.solvivik.smart.updapte;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.solvivik.smart.base.BaseApplication;

public class CheckUpdateUtil {
    /** The installed version's name, or "" when the package can't be read. */
    public static String getLocalVersionName() {
        try {
            BaseApplication app = BaseApplication.getInstance();
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Prompts for a newer version when one is published; none is. */
    public static void checkUpdateAndPrompt(Activity activity) {
    }

    /** Shows the update entry's state: the installed version, with no new-version mark. */
    public static void bindUpdateView(Activity activity, View layout, TextView textView, View newMark) {
        textView.setText(getLocalVersionName());
        newMark.setVisibility(View.GONE);
        layout.setClickable(false);
    }
}
