/*
 * The page of the "home" route: the app shell, whose tabs (assets/tab_config.json) fill the
 * window; the intent's "tab" extra picks the tab shown.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class AppShellActivity extends FragmentActivity {
    private AppShellPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = AppShellPage.getAppshellPage(this, android.R.id.content);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        page.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onPause() {
        page.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        page.onStop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        page.onRestart();
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }
}
