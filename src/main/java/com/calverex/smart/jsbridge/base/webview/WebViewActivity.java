/*
 * A web page of its own: the intent's extras ("Uri", "Toolbar", "enablePageLoading" ...) are the
 * arguments of the WebViewFragment that shows it.
 */
package com.calverex.smart.jsbridge.base.webview;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The fragment transaction needs a container id. android.R.id.primary is a framework id,
        // so no layout resource is needed.
        content.setId(android.R.id.primary);
        setContentView(content);
        // On recreation the fragment manager restores the earlier WebViewFragment itself, and
        // adding one here would stack a second page.
        if (savedInstanceState == null) {
            WebViewFragment page = new WebViewFragment();
            // Without extras the fragment still gets an empty Bundle, so its arguments are never
            // null.
            page.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(content.getId(), page).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to each WebViewFragment in turn. The first one that handles it ends the
        // search, and only when none does does the Activity handle it.
        for (androidx.fragment.app.Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof WebViewFragment && ((WebViewFragment) page).onBackPressed()) return;
        }
        super.onBackPressed();
    }
}
