/*
 * Tracks page loads for the hybrid container and drives its components through doAction on the UI
 * thread. Start and finish events reach two listener sets: listeners from WebContainerService,
 * fetched again on every event, and listeners added to this client. Error, SSL and render-loss
 * events reach only the service's listeners. onPageStarted shows loading and resets navigator
 * state, then either injects JS components or removes non-wrapped interfaces, depending on whether
 * the URL is allowed. showError records a failure that the task posted by onPageFinished later
 * reads and resets, to show the error page and blank the title.
 */
package com.calverex.smart.jsbridge.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.BaseWebViewClient;
import com.calverex.smart.jsbridge.utils.JsbSecurityUtils;
import com.calverex.smart.jsbridge.utils.WebLog;
import com.calverex.smart.webcontainer_api.UrlActiveListener;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Web URL processing client
 *
 */
public class ThingWebViewClient extends BaseWebViewClient {

    private final HybridContext mContext;
    /**
     * True from onPageStarted until the end of onPageFinished. The task posted by onPageFinished
     * reads it to decide whether to hide the loading view.
     */
    private boolean isPageLoading;
    /**
     * Set only by showError, and only when a container context exists. It is reset at the end of
     * the UI task posted by onPageFinished.
     */
    private boolean isLoadFail;
    /**
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    private final List<UrlActiveListener> mInnerUrlActiveListeners = new ArrayList<>();

    public ThingWebViewClient(HybridContext context) {
        mContext = context;
    }

    /**
     * Page finished loading
     *
     * @param view
     * @param url
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Keeps DWebView's current URL in step on both start and finish.
        if (view instanceof DWebView) {
            ((DWebView) view).updateCurrentUrl(url);
        }

        // Service listeners are notified before this client's own listeners.
        for (UrlActiveListener listener : getUrlActiveListener()) {
            listener.onPageFinished(url);
        }

        for (UrlActiveListener listener : mInnerUrlActiveListeners) {
            listener.onPageFinished(url);
        }

        WebLog.i("page load finish " + url);

        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Use an empty title when loading failed
                    String title = isLoadFail ? "" : view.getTitle();

                    // Close Loading
                    if (isPageLoading) {
                        mContext.getComponentManager().doAction(R.id.pageloading_component, R.id.pageloading_display_action, false);
                    }

                    // Write the title
                    mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_rest_title_by_page_action, title);
                    // Records the finished URL as the URL component's old URL.
                    mContext.getComponentManager().doAction(R.id.url_component, R.id.url_update_old_url_action, url);
                    // The error page is always hidden first and shown again below only if this
                    // load failed, so a good load after a failure clears it.
                    mContext.getComponentManager().doAction(R.id.error_page_component, R.id.error_page_hide_action, null);

                    // Clear the browser history when requested by mask bit 2
                    if (mContext.getContainerInstance().getBitSetMask().get(2)) {
                        // Bit 2 asks for a one-time history clear on the next finished page.
                        // Clearing it afterwards keeps later pages from wiping history.
                        view.clearHistory();
                        mContext.getContainerInstance().getBitSetMask().clear(2);
                    }

                    // The page failed to load
                    if (isLoadFail) {
                        mContext.getComponentManager().doAction(R.id.error_page_component, R.id.error_page_show_action, url);
                    }

                    // Set navigateClose btn
                    mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_close_icon_display_action, mContext.getContainerInstance().canGoBack());

                    // Fire event
                    mContext.getComponentManager().doAction(R.id.fire_event_component, R.id.fire_event_ready_action, url);

                    // Reset
                    isLoadFail = false;
                }
            });
        }
        // This runs right after the task is posted, on the calling thread.
        isPageLoading = false;
    }

    public void addUrlActiveListener(UrlActiveListener urlActiveListener) {
        mInnerUrlActiveListeners.add(urlActiveListener);
    }

    public void removeUrlActiveListener(UrlActiveListener urlActiveListener) {
        // Null is ignored. List.remove drops only the first matching entry.
        if (urlActiveListener != null) {
            mInnerUrlActiveListeners.remove(urlActiveListener);
        }
    }

    public List<UrlActiveListener> getUrlActiveListener() {
        // Looked up on every event rather than cached. Without the service, an empty list is
        // returned, so the notification loops do nothing.
        WebContainerService service = (WebContainerService) MicroContext.getServiceManager().findServiceByInterface(WebContainerService.class.getName());
        if (service != null) {
            return service.getUrlActiveListener();
        }
        return new ArrayList<>();
    }

    /**
     * The loading page started. Resets some data.
     *
     * @param view
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (view instanceof DWebView) {
            ((DWebView) view).updateCurrentUrl(url);
        }

        isPageLoading = true;

        for (UrlActiveListener listener : getUrlActiveListener()) {
            listener.onPageStarted(url, favicon);
        }

        for (UrlActiveListener listener : mInnerUrlActiveListeners) {
            listener.onPageStarted(url, favicon);
        }

        // A final copy so the anonymous Runnable can capture the URL.
        final String currentUrl = url;
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the loading view and clears bit 1 of the container mask.
                    mContext.getComponentManager().doAction(R.id.pageloading_component, R.id.pageloading_display_action, true);

                    // Reset mask
                    mContext.getContainerInstance().getBitSetMask().clear(1);

                    // Clear the navigator
                    mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_set_righturl_clickurl_action, new Object[]{"", null});

                    // Start page title text event
                    mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_start_title_page_action, currentUrl);
                }
            });
            WebLog.i("page start " + Uri.parse(url));
            // These interface names are removed on every page start, before the injection decision
            // below.
            mContext.getContainerInstance().removeJavascriptInterface("searchBoxJavaBridge_");
            mContext.getContainerInstance().removeJavascriptInterface("accessibility");
            mContext.getContainerInstance().removeJavascriptInterface("accessibilityTraversal");

            String injectUrl = url;
            // An empty url falls back to the view's URL, which is null when the view is null.
            if (TextUtils.isEmpty(injectUrl)) {
                injectUrl = view != null ? view.getUrl() : null;
            }

            /** Inject JS components only for allowed URLs **/
            if (JsbSecurityUtils.isJsbAllowedUrl(injectUrl)) {
                // Reached only when JsbSecurityUtils accepts the URL. Otherwise the else branch
                // removes non-wrapped interfaces, so each navigation re-decides what the page can
                // reach.
                WebLog.i("inject js components");
                Map<String, JSComponent> compoents= mContext.getJSComponentManager().getAllComponent();
                for (Map.Entry<String, JSComponent> item : compoents.entrySet()) {
                    // Each registered JSComponent is added both as a JavaScript object and as a
                    // JavaScript interface.
                    mContext.getContainerInstance().addJavaScriptObject(item.getValue());
                    mContext.getContainerInstance().addJavaScriptInterface(item.getValue());
                }
            } else {
                /** Remove non JSInterface for JSB security **/
                mContext.getContainerInstance().removeNonWrapJavaScriptInterfaces(mContext);
            }
        }
    }

    /**
     * Receives an error notification
     *
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Notifies the service listeners and logs the error, then marks the load failed so
        // onPageFinished shows the error page.
        super.onReceivedError(view, errorCode, description, failingUrl);
        for (UrlActiveListener listener : getUrlActiveListener()) {
            listener.onReceivedError(errorCode, description, failingUrl);
        }
        WebLog.e("load " + failingUrl + " because " + description);
        showError();
    }

    /**
     * Failed to load the HTTP request
     *
     * @param view
     * @param request
     * @param errorResponse
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // HTTP errors are only logged. They do not call showError, so they neither blank the title
        // nor show the error page.
        WebLog.e("receive http error " + (errorResponse != null ? errorResponse.toString() : "unknown"));
    }

    /**
     * Should an override url load callback be made in the method
     *
     * @param view
     * @param url
     * @return
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The superclass result stands only when there is no container context.
        boolean shouldOverrideUrl = super.shouldOverrideUrlLoading(view, url);

        if (mContext != null) {
            // The URL component's answer replaces the superclass result. Its return value is
            // unboxed, so it must be a Boolean.
            shouldOverrideUrl = (boolean) mContext.getComponentManager().doAction(R.id.url_component, R.id.url_is_override_url_action, url);
        }

        WebLog.i("override url " + shouldOverrideUrl + " " + url);
        return shouldOverrideUrl;
    }

    /**
     * Handle SSL related errors, such as certificate errors
     * @param view
     * @param handler
     * @param error
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Same order as onReceivedError: superclass, service listeners with the handler, a log
        // entry, then showError.
        super.onReceivedSslError(view, handler, error);
        for (UrlActiveListener listener : getUrlActiveListener()) {
            listener.onReceivedSslError(handler, error);
        }
        WebLog.e("receive ssl error in page " + (error != null ? error.toString() : "unknown"));
        showError();
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The superclass result is returned unchanged when no current activity exists.
        boolean recreated = super.onRenderProcessGone(view, detail);

        for (UrlActiveListener listener : getUrlActiveListener()) {
            listener.onRenderProcessGone(detail);
        }

        /**
         * Leave the page through the activity's back handling
         */
        if (mContext != null && mContext.getCurrentActivity() != null) {
            // Leaves the page through the activity's back handling. Returning true tells the
            // WebView the loss was handled; a false return lets the system end the app process.
            mContext.getCurrentActivity().onBackPressed();
            recreated = true;
        }

        return recreated;
    }

    /**
     * Mark the load as failed
     */
    private void showError() {
        if (mContext != null) {
            // Bit 0 makes ThingChromeClient.onReceivedTitle skip the next title once. With no
            // container context, neither bit 0 nor isLoadFail is set.
            mContext.getContainerInstance().getBitSetMask().set(0);
            isLoadFail = true;
        }
    }
}
