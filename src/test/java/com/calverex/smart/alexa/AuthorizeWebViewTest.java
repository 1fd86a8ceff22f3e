/*
 * Opens the account-link activity directly with a localhost link and a title, and checks its two
 * ways of closing. One is an AuthorizeFinishModel posted on the SDK's shared event bus; the other
 * is a click on the toolbar's left menu. The shared open helper idles the main looper after setup,
 * so the WebView exists and has been given its URL before either test reads it.
 */
package com.calverex.smart.alexa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calverex.smart.alexa.authorize.R;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeFinishModel;
import com.calverex.smart.alexa.webview.AuthorizeWebViewActivity;
import com.calverex.smart.sdk.ThingSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Alexa account-link page: it loads the link it is opened with and closes when the link is done or on the toolbar's close. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeWebViewTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private AuthorizeWebViewActivity open() {
        // The link travels as the intent's data URI, and the title as the "Title" extra.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), AuthorizeWebViewActivity.class)
                .setData(Uri.parse("http://localhost/alexa/authorize?state=1")).putExtra("Title", "Alexa");
        AuthorizeWebViewActivity page = Robolectric.buildActivity(AuthorizeWebViewActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theLinkPageLoadsItsLinkAndClosesWhenTheLinkIsDone() {
        AuthorizeWebViewActivity page = open();
        // The page adds its WebView as the first child of the thing_browser container rather than
        // declaring it in the layout.
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.thing_browser)).getChildAt(0);
        // The shadow records the last URL passed to loadUrl, so this proves the intent's data was
        // loaded unchanged.
        assertEquals("http://localhost/alexa/authorize?state=1", shadowOf(web).getLastLoadedUrl());
        // Checked first so that the later finish can only come from the posted event.
        assertFalse(page.isFinishing());

        ThingSdk.getEventBus().post(new AuthorizeFinishModel());
        // Idling lets any main-thread work that the event delivery posted run before isFinishing
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the account link is done", page.isFinishing());
    }

    @Test
    public void theToolbarsLeftMenuClosesTheLinkPage() {
        AuthorizeWebViewActivity page = open();
        // No idle is needed here: the click finishes the activity at once.
        page.findViewById(R.id.hy_toolbar_left_menu).performClick();
        assertTrue(page.isFinishing());
    }
}
