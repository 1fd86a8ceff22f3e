/*
 * Bridges WebView chrome callbacks to the hybrid container's components. Each action goes through
 * the component manager's doAction, keyed by resource ids. Page titles reach the navigator unless
 * bit 0 of the container mask is set; ThingWebViewClient.showError sets that bit after a failed
 * load, so that one title is skipped and the bit cleared. JavaScript prompts are handed to the
 * plugin dispatch component, and pop-up windows are caught by a hidden child WebView that opens
 * the URL in WebViewActivity. Full-screen custom views go to the full-page component, and the
 * callback is kept from show until hide.
 */
package com.calverex.smart.jsbridge.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Browser ChromeClient implementation
 *
 */
public class ThingChromeClient extends WebChromeClient {

    private static final String TAG = "ThingChromeClient";
    /**
     * Set in onShowCustomView and used in onHideCustomView, so a hide is expected only after a
     * show.
     */
    private WebChromeClient.CustomViewCallback mCallback;
    private HybridContext mContext;

    private boolean mLoadingFlag;

    public ThingChromeClient(HybridContext context) {
        mContext = context;
    }

    /**
     * Customize loading progress
     *
     * @param view
     * @param newProgress
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    /**
     * Receive the title of the page
     *
     * @param view
     * @param title
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mContext != null) {
            // Bit 0 acts as a one-shot lock: while it is set, this title is ignored and the bit is
            // cleared, so the next title goes through.
            if (!mContext.getContainerInstance().getBitSetMask().get(0)) {
                // Take the title from the page
                mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_rest_title_by_page_action, title);
            } else {
                // Reset the lock
                mContext.getContainerInstance().getBitSetMask().clear(0);
            }
        }
    }

    /**
     * Displays the message box on the page
     *
     * @param view
     * @param url
     * @param message
     * @param result
     * @return
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert appears as a confirm/cancel dialog with an empty title. Confirm maps to
        // result.confirm() and cancel to result.cancel().
        FamilyDialogUtils.showConfirmAndCancelDialog(view.getContext(), "", message, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onCancelClick() {
                result.cancel();
            }

            @Override
            public void onConfirmClick() {
                result.confirm();
            }
        });
        // Returning true tells the WebView the alert is handled here, so the page waits for the
        // dialog's result.
        return true;
    }

    /**
     * Displays the prompt box on the page
     *
     * @param view
     * @param url
     * @param message
     * @param defaultValue
     * @param result
     * @return
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, final String defaultValue, JsPromptResult result) {
        if (mContext != null) {
            // Prefers the WebView's current URL and falls back to the callback's url when the view
            // or its URL is null. Both values are passed on, rawUrl first and url last.
            String rawUrl = (view == null || view.getUrl() == null) ? url : view.getUrl();
            // The action's result is unboxed to boolean, so the dispatch component must return a
            // Boolean.
            boolean jsPrompt = (boolean) mContext.getComponentManager().doAction(R.id.plugin_dispatch_component, R.id.plugin_dispatch_exe_action, new Object[]{ rawUrl,message, defaultValue, url});
            if (jsPrompt) {
                // A handled prompt is answered with an empty string so the page gets a result and
                // no native prompt appears. When not handled, false is returned and the WebView
                // treats the prompt itself.
                result.confirm("");
            }
            return jsPrompt;
        }

        // Without a container context, the default WebChromeClient prompt handling applies.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The child view is never shown. It exists only to receive the new window's first
        // navigation.
        WebView childView = new WebView(view.getContext());
        childView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The URL opens in a new WebViewActivity with the "Uri" extra unless the URL
                // component says to override it. It also opens when there is no container context.
                if (mContext == null || !(Boolean) mContext.getComponentManager().doAction(R.id.url_component, R.id.url_is_override_url_action, url)) {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("Uri", url);
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)){
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                // The child view is destroyed after its first page start in both branches, so
                // later navigations in that window are not seen.
                view.destroy();
            }
        });
        // Hands the child view back through the message's WebViewTransport. sendToTarget completes
        // the window creation, and returning true reports that a window was supplied.
        WebView.WebViewTransport transport =  (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(childView);
        resultMsg.sendToTarget();
        return true;
    }

    /**
     * Display custom views, usually full screen video, map, and so on
     *  @param view
     * @param callback
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Keeps the callback before the full-page component receives the view to display.
        mCallback = callback;
        // Full page component processing
        mContext.getComponentManager().doAction(R.id.full_page_component, R.id.full_page_show_action, view);
    }

    /**
     * Hide custom views, usually full screen video, map, exit video
     */
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Tells the platform the custom view is gone, using the callback stored by
        // onShowCustomView, before the full-page component hides it.
        mCallback.onCustomViewHidden();
        // Full screen component
        mContext.getComponentManager().doAction(R.id.full_page_component, R.id.full_page_hide_action, null);
    }
}
