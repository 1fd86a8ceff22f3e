/*
 * Robolectric tests that open WebViewActivity with intent extras ("Uri", "Title",
 * "enablePageLoading", "tab_mode") and check what its web fragment does with them. Each test
 * builds the activity and idles the main looper so posted work has run. It then finds the
 * ThingWebview in the window with the recursive find helper and calls the view's WebViewClient or
 * WebChromeClient callbacks by hand through its shadow. Finally it checks the toolbar, the close
 * icon, the loading and error views, or the WebView's lifecycle.
 */
package com.calverex.smart.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.jsbridge.view.ThingWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The H5 page: the web fragment loads the address it is given under the given title. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    /**
     * JUnit applies this rule around every test in the class.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theWebPageLoadsItsAddressUnderItsTitle() {
        // The extras use the exact keys "Uri" and "Title", and the assertions expect the page to
        // show exactly these values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("Uri", "http://localhost/help.html").putExtra("Title", "Help");
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // the fragment's view exists before anything is searched.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Runs work posted to the main thread during setup, such as fragment transactions and the
        // first loadUrl, before the view tree is read.
        shadowOf(Looper.getMainLooper()).idle();

        // ThingWebview is a WebView subclass, and find returns the first one met in a depth-first
        // walk of the decor view.
        WebView web = find(page.getWindow().getDecorView(), ThingWebview.class);
        // The shadow's last loaded URL is the last one passed to loadUrl, so this shows the
        // fragment loaded the extra unchanged.
        assertEquals("http://localhost/help.html", shadowOf(web).getLastLoadedUrl());
        // getTitle returns a CharSequence, so it is turned into a String to compare with a String.
        assertEquals("Help", String.valueOf(find(page.getWindow().getDecorView(), Toolbar.class).getTitle()));
    }

    @Test
    public void backStepsThroughThePagesHistoryAndTheCloseIconReturnsToItsFirstPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("Uri", "http://localhost/a.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(page.getWindow().getDecorView(), ThingWebview.class);
        // The close icon is looked up by id in the activity, so it must be part of the same window
        // as the web view.
        android.view.View close = page.findViewById(com.calverex.smart.jsbridge.R.id.hy_toolbar_close);
        // Robolectric's web view keeps no history and loads no page: the test plays the engine's part.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost/a.html");
        // After the first page finishes with nothing behind it in the history, the close icon
        // stays hidden.
        assertEquals(android.view.View.GONE, close.getVisibility());
        // pushEntryToHistory adds to the shadow's back-forward list, which canGoBack, goBack and
        // getUrl then read.
        shadowOf(web).pushEntryToHistory("http://localhost/a.html");
        // Calls the client's page-start and page-finish callbacks for the current page, so the
        // fragment sees a full load of the first page.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // Two more pages are pushed and loaded, so the history becomes a, b, c with c current.
        for (String link : new String[]{"http://localhost/b.html", "http://localhost/c.html"}) {
            shadowOf(web).pushEntryToHistory(link);
            web.loadUrl(link);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With pages behind the current one, the close icon is shown.
        assertEquals(android.view.View.VISIBLE, close.getVisibility());

        // With c current, back goes one entry back to b instead of closing the activity.
        page.onBackPressed();
        assertEquals("http://localhost/b.html", web.getUrl());
        assertFalse(page.isFinishing());
        // The close icon goes back to the first page and hides itself there.
        close.performClick();
        assertEquals("http://localhost/a.html", web.getUrl());
        assertEquals(android.view.View.GONE, close.getVisibility());
        // On the first page back leaves it.
        page.onBackPressed();
        // With a at the front of the history, back has nothing to step to and finishes the
        // activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageShowsItsLoadingViewWhileLoadingOnlyWhenItsOpenerAsksForIt() {
        // The same steps run with the extra false and then true, and each pass builds a fresh
        // activity so nothing carries over.
        for (boolean asked : new boolean[]{false, true}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra("Uri", "http://localhost/a.html").putExtra("enablePageLoading", asked);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView web = find(page.getWindow().getDecorView(), ThingWebview.class);
            android.view.View loading = page.findViewById(com.calverex.smart.jsbridge.R.id.thing_web_loading);
            // The first page is finished before the second starts, so the check below concerns a
            // later load and not the initial one.
            shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost/a.html");
            shadowOf(web).getWebViewClient().onPageStarted(web, "http://localhost/b.html", null);
            shadowOf(Looper.getMainLooper()).idle();
            // Asked true, the loading view is VISIBLE while b loads; asked false, it stays GONE.
            assertEquals(asked ? android.view.View.VISIBLE : android.view.View.GONE, loading.getVisibility());
            shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost/b.html");
            shadowOf(Looper.getMainLooper()).idle();
            // In both passes, the loading view is hidden once the page finishes.
            assertEquals(android.view.View.GONE, loading.getVisibility());
        }
    }

    @Test
    public void aPagesFullScreenVideoCoversTheWindowUntilThePageHidesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("Uri", "http://localhost/video.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(page.getWindow().getDecorView(), ThingWebview.class);
        // A plain View stands for the full-screen video the page hands over.
        android.view.View video = new android.view.View(page);
        // A one-element array lets the lambda below record the callback, since a captured local
        // must be effectively final.
        boolean[] hidden = {false};
        // The lambda is the CustomViewCallback that the chrome client must call when it takes the
        // video down.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        // The video is attached somewhere inside the activity's own window, not just created.
        assertTrue(video.getParent() != null && video.getRootView() == page.getWindow().getDecorView());
        shadowOf(web).getWebChromeClient().onHideCustomView();
        // Hiding removes the video from its parent.
        assertEquals(null, video.getParent());
        // Hiding also calls the callback handed in with the video.
        assertTrue(hidden[0]);
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorPageInItsPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("Uri", "http://localhost/gone.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(page.getWindow().getDecorView(), ThingWebview.class);
        // The error is reported before the page-finish callback, in the order a failed load
        // reports them, and the error view must still show after the finish.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", "http://localhost/gone.html");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost/gone.html");
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View error = page.findViewById(com.calverex.smart.jsbridge.R.id.viewError);
        assertEquals(android.view.View.VISIBLE, error.getVisibility());
        // The text is the base module's load-error string, read from the first TextView inside the
        // error view.
        assertEquals(page.getString(com.calverex.smart.base.R.string.thing_load_error), String.valueOf(find(error, android.widget.TextView.class).getText()));
        // The error view also holds an image.
        assertTrue(find(error, android.widget.ImageView.class) != null);
    }

    @Test
    public void aTabsBackButtonShowsOnlyWhileItsPageCanGoBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("Uri", "http://localhost/a.html").putExtra("tab_mode", true);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(page.getWindow().getDecorView(), ThingWebview.class);
        Toolbar bar = find(page.getWindow().getDecorView(), Toolbar.class);
        // With a single history entry the page cannot go back, so the tab's toolbar shows no
        // navigation icon.
        shadowOf(web).pushEntryToHistory("http://localhost/a.html");
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://localhost/a.html", null);
        assertNull(bar.getNavigationIcon());
        // The icon is checked right after onPageStarted, so the fragment must refresh it there;
        // with a second entry it appears.
        shadowOf(web).pushEntryToHistory("http://localhost/b.html");
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://localhost/b.html", null);
        assertNotNull(bar.getNavigationIcon());
    }

    @Test
    public void aPageKeepsItsWebViewWhenItsViewIsRebuiltAndReleasesItWhenItGoes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("Uri", "http://localhost/a.html");
        // The controller is kept to drive pause, stop and destroy at the end.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(page.getWindow().getDecorView(), ThingWebview.class);
        // The first fragment in the activity's manager is taken as the web fragment.
        Fragment fragment = page.getSupportFragmentManager().getFragments().get(0);
        // A tab host takes a page's view down and builds it again while the page stays.
        page.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // assertSame requires the very same WebView instance to be back in the rebuilt view, not a
        // new one.
        assertSame(web, find(page.getWindow().getDecorView(), ThingWebview.class));
        // Detaching destroys only the fragment's view, so the WebView must still be alive.
        assertFalse(shadowOf(web).wasDestroyCalled());
        // Destroying the activity is what releases the WebView.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    /**
     * Depth-first search in pre-order: the view itself is returned if it matches, otherwise each
     * child is searched in index order and the first hit wins, and null means no view of that type
     * exists under it.
     */
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
