/*
 * A WebView that sets itself up for JavaScript pages, loads URLs either directly or after a
 * background connectivity probe, and routes bridge messages from pages to registered Java
 * listeners. Each constructor calls init, which builds the listener and callback maps, the trusted
 * list and the settings, and points webView at this view. Because init swallows exceptions, later
 * code checks webView and the maps for null. The nested ChromeClient and ViewClient forward page
 * events to an optional ITMSWebViewListener, and feed prompt values, console lines and navigated
 * URLs to dispatchJsBridge. DownloadHandler hands downloads to other apps.
 */
package com.tencent.ai.tvs.web.tms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMSWebView extends WebView {
    public final Context context;
    /**
     * Set to this by configureSettings. It stays null if init fails before that point, which is
     * why the runnables and loadAndShow check it.
     */
    public TMSWebView webView = null;
    /**
     * Last URL given to checkNetworkAndLoad or loadAndShow. The runnables read it when they run,
     * so a later call changes what an earlier probe loads.
     */
    public String url = null;
    public ITMSWebViewListener listener = null;
    /**
     * Maps a bridge class name, the part before the dot in a tmsjsbridge message, to the
     * ITMSWebViewJsListener that handles it.
     */
    public HashMap jsListeners = null;
    /**
     * JsCallbackListener reads this map with a boxed long key, so entries must be stored under
     * Long keys; an Integer key of the same value would not match.
     */
    public HashMap jsCallbacks = null;
    public ArrayList trustedHosts = null;
    public ShowDialogListener showDialogListener = null;
    public boolean addImgScript = false;
    /**
     * Read once when the view is constructed and may be null; weixin pay handling then skips the
     * install check.
     */
    public final ICore core = DmSdkProvider.getCore();

    /**
     * Handler on the main looper, shared by all instances, that moves probe results back to the UI
     * thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Normal load: resets the cache mode to LOAD_DEFAULT, then loads the stored URL if it is not
     * empty.
     */
    public final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (webView != null) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        }
    };

    /**
     * Load that prefers the cache: LOAD_CACHE_ELSE_NETWORK uses cached pages even when they are
     * stale. The mode stays set for later loads until loadRunnable resets it.
     */
    public final Runnable fallbackRunnable = new Runnable() {
        @Override
        public void run() {
            if (webView != null) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        }
    };

    /**
     * Both constructors store the context before init, because configureSettings reads it for the
     * cache path.
     */
    public TMSWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TMSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Can be called from any thread; the runnable always runs later on the main thread, even when
     * the call is made from it.
     */
    public static void postToMain(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /**
     * The maps must exist before the invokeWebjs listener is registered, and configureSettings
     * comes last because it sets webView. Any exception is printed and swallowed, so the view may
     * be left partly set up.
     */
    public final void init() {
        try {
            this.jsListeners = new HashMap();
            this.jsCallbacks = new HashMap();
            this.initTrustedHosts();
            final ITMSWebViewJsListener listener = new JsCallbackListener();
            if (this.jsListeners != null && !TextUtils.isEmpty("invokeWebjs")) {
                this.jsListeners.put("invokeWebjs", listener);
            }

            final long time = System.nanoTime();

            this.configureSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAutoClearCache(boolean autoClear) {
        // do nothing
    }

    public void setAddImgScript(boolean addImgScript) {
        this.addImgScript = addImgScript;
    }

    /**
     * dispatchJsBridge checks every entry both as a page host and as a bridge class name. An entry
     * equal to the class name, such as commonShowimg used by the image script, passes whatever the
     * page host is.
     */
    public final void initTrustedHosts() {
        (this.trustedHosts = new ArrayList()).add("portal.example");
        this.trustedHosts.add("service.example");
        this.trustedHosts.add("commonShowimg");
        this.trustedHosts.add("commonDownload");
        this.trustedHosts.add("commonShare");
    }

    /**
     * Besides the settings, this points webView at this view, which the runnables, loadAndShow and
     * the clients depend on.
     */
    public final void configureSettings() {
        this.webView = this;
        this.webView.requestFocus();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        // The app cache lives in the app's cache directory under webviewCache and is capped at
        // 8388608 bytes, which is 8 × 1024 × 1024, or 8 MiB.
        this.webView.getSettings().setAppCachePath(this.context.getCacheDir().getAbsolutePath() + "/webviewCache");
        this.webView.getSettings().setAppCacheMaxSize(8388608L);
        this.webView.getSettings().setUserAgentString("TVSAccountSDK-android");
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Removes these three interface names so pages cannot reach Java objects registered under
        // them.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        final ViewClient mWebViewClient = new ViewClient();
        this.webView.setWebViewClient((WebViewClient)mWebViewClient);
        final ChromeClient mWebChromeClient = new ChromeClient();
        this.webView.setWebChromeClient((WebChromeClient)mWebChromeClient);
        this.webView.setDownloadListener((DownloadListener)new DownloadHandler());
    }

    /**
     * Loads asynchronously. The probe thread and LoadUrlCallback choose the cache mode, and the
     * URL loads later on the main thread; an empty URL is stored but nothing loads.
     */
    public final void checkNetworkAndLoad(final String url) {
        this.url = url;
        new Thread(new LoadUrlTask(this)).start();
    }

    /**
     * Loads at once with whatever cache mode was set last. A null or empty URL, or a null webView,
     * shows a toast instead. onPageFinished also uses this method to run a javascript: URL.
     */
    public final void loadAndShow(final String url) {
        this.url = url;
        if (this.url != null && !this.url.isEmpty()) {
            if (this.webView != null) {
                this.webView.loadUrl(this.url);
                return;
            }
        }
        Toast.makeText(this.context, (CharSequence)"url is null", Toast.LENGTH_SHORT).show();
    }

    public TMSWebView getWebViewObj() {
        return this.webView;
    }

    @Override
    public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        this.getContentHeight();
        this.getScale();
        this.getHeight();
        this.getScrollY();
    }

    public void setListener(final ITMSWebViewListener listener) {
        this.listener = listener;
    }

    public void setShowDialogListener(final ShowDialogListener listener) {
        this.showDialogListener = listener;
    }

    public static boolean dispatchJsBridge(final TMSWebView tmsWebView, final String type, final String str) {
        try {
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(str)) {
                return false;
            }

            String className;
            String handler;
            JSONObject params;

            if (str.startsWith("tmsjsbridge://")) {
                final JSONArray ja = new JSONArray(str.replaceFirst("tmsjsbridge://", ""));
                final String cls = ja.getString(0);
                // Splits on a literal dot; with more than two parts, such as a.b.c, only a and b
                // are used.
                String[] classes = cls.split("\\.");
                if (classes.length < 2) {
                    return false;
                }
                className = classes[0];
                handler = classes[1];
                // A missing or non-object second element throws JSONException, which is caught
                // below and gives false.
                params = ja.getJSONObject(1);
            } else {
                if (!str.startsWith("jsbridge://")) {
                    return false;
                }
                final JSONArray ja2 = new JSONArray(str.replaceFirst("jsbridge://", ""));
                // jsbridge messages are parsed but not handled
                String cls = ja2.getString(0);
                params = ja2.getJSONObject(1);
                return false;
            }

            // Trust is checked against the page currently shown in the view, not against the
            // string being dispatched, so an overrideurl message is judged by the page that
            // started the navigation.
            String url = null;
            if (tmsWebView.webView != null) {
                url = tmsWebView.webView.getUrl();
            }
            // No trusted entries, no current page URL, or an empty class name each reject the
            // message.
            if (tmsWebView.trustedHosts == null || tmsWebView.trustedHosts.size() <= 0 || TextUtils.isEmpty((CharSequence)url) || TextUtils.isEmpty((CharSequence)className)) {
                return false;
            }
            final String pageHost = Uri.parse(url).getHost();
            trusted:
            {
                // Leaving the labelled block by break means a match was found and the listener
                // lookup follows; if the loop ends without a match, the next statement returns
                // false.
                for (int size = tmsWebView.trustedHosts.size(), i = 0; i < size; ++i) {
                    final String hostName = (String) tmsWebView.trustedHosts.get(i);
                    // Example: entry b.c accepts page hosts b.c and a.b.c, and also a message
                    // whose class name is exactly b.c.
                    if (matchesHost(pageHost, hostName) || hostName.equals(className)) {
                        break trusted;
                    }
                }
                return false;
            }
            if (tmsWebView.jsListeners == null) {
                return false;
            }
            // The listener receives only the method name and the params; the type argument only
            // had to be non-empty.
            final ITMSWebViewJsListener tmsWebViewJsListener = (ITMSWebViewJsListener) tmsWebView.jsListeners.get(className);
            return tmsWebViewJsListener != null && tmsWebViewJsListener.handleJsCall(handler, params);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Case-insensitive host check for an exact match or a subdomain. The leading dot stops entry
     * b.c from matching host ab.c while a.b.c still matches. A null or empty value on either side
     * gives false.
     */
    private static boolean matchesHost(final String pageHost, final String hostName) {
        if (TextUtils.isEmpty(pageHost) || TextUtils.isEmpty(hostName)) {
            return false;
        }
        final String host = pageHost.toLowerCase(java.util.Locale.ROOT);
        final String expected = hostName.toLowerCase(java.util.Locale.ROOT);
        return host.equals(expected) || host.endsWith("." + expected);
    }

    /**
     * Lets the host app show a page alert itself; returning true means it will confirm the result
     * through the listener it is given.
     */
    public interface ShowDialogListener {
        boolean onShowDialog(String title, String message, JsResultConfirmListener listener);
    }

    public class ChromeClient extends WebChromeClient {
        public static final int NO_FLAGS = 0;

        /**
         * Progress view for video loading: an empty FrameLayout whose -1 width and height equal
         * MATCH_PARENT, placed at x and y of -1.
         */
        @Override
        public View getVideoLoadingProgressView() {
            final FrameLayout res = new FrameLayout(TMSWebView.this.context);
            res.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, -1, -1, -1));
            return res;
        }

        /**
         * The title comes from an app string resource. With no ShowDialogListener, returning false
         * leaves the alert to WebView's default handling.
         */
        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            if (showDialogListener != null) {
                return showDialogListener.onShowDialog(TMSWebView.this.getResources().getString(2131959865), message, new JsResultConfirmListener(result));
            }
            return false;
        }

        /**
         * Pages send bridge messages as prompt's default value, as the image script does with
         * prompt('my function', url). A handled message confirms the prompt so the page's call
         * returns; any other prompt gets default handling. Nothing is dispatched unless a listener
         * is set.
         */
        public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
            boolean variant = listener != null && dispatchJsBridge(TMSWebView.this, "prompt", defaultValue);
            if (variant) {
                result.confirm();
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Console lines that are bridge messages are consumed; all others get default console
         * handling. As in onJsPrompt, a listener must be set.
         */
        public boolean onConsoleMessage(ConsoleMessage message) {
            final String msgStr = message.message();
            boolean variant = listener != null && dispatchJsBridge(TMSWebView.this, "console", msgStr);
            if (variant) {
                return true;
            }
            return super.onConsoleMessage(message);
        }

        /**
         * Progress values, and titles that are not empty, go to the listener only when one is set.
         */
        public void onProgressChanged(final WebView view, final int progress) {
            super.onProgressChanged(view, progress);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onProgressChanged(progress);
            }
        }

        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty((CharSequence)title) && TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onReceivedTitle(title);
            }
        }

        /**
         * Only the first accept type is passed on, or an empty string when there is none. A
         * listener that returns true takes over filePathCallback and, under the WebView contract,
         * must call it later, even with null; otherwise default handling runs.
         */
        public boolean onShowFileChooser(final WebView webView, final ValueCallback filePathCallback, final FileChooserParams fileChooserParams) {
            boolean variant = false;
            if (TMSWebView.this.listener != null) {
                String acceptType = "";
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    acceptType = fileChooserParams.getAcceptTypes()[0];
                }
                variant = TMSWebView.this.listener.onShowFileChooser(filePathCallback, acceptType);
            }
            if (variant) {
                return true;
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    public class ViewClient extends WebViewClient {
        /**
         * Network images are blocked from page start until onPageFinished, so text and layout load
         * first; if the page never finishes, the block stays in place.
         */
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            TMSWebView.this.webView.getSettings().setBlockNetworkImage(true);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onPageStarted(url);
            }
        }

        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            TMSWebView.this.webView.getSettings().setBlockNetworkImage(false);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onPageFinished(view, url);
            }
            // The script gathers the src of each qualifying img other than filterUrl, each
            // preceded by tms_#, and gives those images a click handler that sends a tmsjsbridge
            // message through prompt. Example: images a and b give myurl tms_#atms_#b, and
            // clicking b sends arg tms_#atms_#btms_&b to commonShowimg.openWebViewImage. Because
            // loadAndShow stores its argument, the url field holds this script afterwards.
            if (addImgScript) {
                TMSWebView.this.webView.loadAndShow("javascript:" +
                        "(function()" +
                        "{" +
                        "var myurl='';" +
                        "var flag=\"0\";" +
                        "var a=\"A\";" +
                        "var imgUrl='';" +
                        "var filterUrl=\"http://cdn.example/www/mobi/image/blank.png\";" +
                        "var objs = document.getElementsByTagName(\"img\");" +
                        " for(var i=0;i<objs.length;i++)  {" +
                        "imgUrl=objs[i].src;if(imgUrl!=null&&imgUrl!=''&&imgUrl!=filterUrl){" +
                        "for (var j=0,n=objs[i]; n=n.parentNode; j++){" +
                        "if(n==objs[i]){break;}" +
                        "if(n.nodeName==a){" +
                        "flag=\"1\";" +
                        "break;" +
                        "}" +
                        "if(n==document.documentElement){" +
                        "break;" +
                        "}" +
                        "}" +
                        "if(flag==\"0\"){" +
                        "myurl = myurl+'tms_#'+objs[i].src;" +
                        "      objs[i].onclick=function()" +
                        "      {  var opt = { arg : myurl+'tms_&'+this.src};" +
                        " var url = 'tmsjsbridge://[commonShowimg.openWebViewImage,' + JSON.stringify(opt) + ']';" +
                        " prompt('my function',url);" +
                        "     }" +
                        "  }" +
                        "}" +
                        "}" +
                        "})()");
            }
        }

        /**
         * Older error callback; the listener learns that an error happened but gets no code,
         * description or URL.
         */
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onReceivedError();
            }
        }

        /**
         * Weixin pay URLs always go to an external app. Other URLs go to the listener and to
         * dispatchJsBridge when a listener exists, and the load is overridden if either returns
         * true.
         */
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            boolean shouldOverrideUrl = false;
            boolean handled = false;
            if (url.startsWith("weixin://wap/pay?")) {
                final Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.setFlags(268435456);
                // If the core reports the app missing, a toast is shown and the view goes back
                // instead of starting the intent; with no core, the intent starts without the
                // check.
                if (core != null && ! core.isWXAppInstalled()) {
                    Toast.makeText(context, context.getApplicationContext().getString(2131959869), Toast.LENGTH_SHORT).show();
                    goBack();
                    return true;
                }
                if (core != null) {
                    core.onStartWxPay();
                }
                context.startActivity(intent);
                return true;
            }

            if (listener != null) {
                shouldOverrideUrl = listener.shouldOverrideUrlLoading(url);
                // Runs even when the listener has already overridden the URL, so a bridge URL
                // reaches both.
                handled = dispatchJsBridge(TMSWebView.this, "overrideurl", url);
            }
            if (!shouldOverrideUrl && !handled) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        /**
         * Form data is always resent on resubmission, without asking the user.
         */
        public void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
            resend.sendToTarget();
        }

        /**
         * A non-null response from the listener replaces the network load. WebView calls this off
         * the main thread, so the listener must not touch views here.
         */
        public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
            WebResourceResponse response = null;
            if (listener != null) {
                response = listener.shouldInterceptRequest(request);
            }
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * The default handling cancels the request, so the listener is only notified and cannot
         * let the load go on.
         */
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            super.onReceivedSslError(view, handler, error);
            if (listener != null) {
                listener.onReceivedSslError();
            }
        }

        /**
         * The string-URL overload uses default handling only; the listener is not asked.
         */
        public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * The view does not download anything itself. The URL opens in whatever app handles VIEW for
     * it, and any failure, such as no matching app, shows a toast.
     */
    public class DownloadHandler implements DownloadListener {
        public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
            try {
                final Uri uri = Uri.parse(url);
                final Intent intent = new Intent("android.intent.action.VIEW", uri);
                TMSWebView.this.context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(TMSWebView.this.context, (CharSequence)"无法找到相应的APP", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    public class JsCallbackListener implements ITMSWebViewJsListener {
        @Override
        public final boolean handleJsCall(final String funName, final JSONObject jsonObject) {
            if (!TextUtils.isEmpty((CharSequence)funName) && jsonObject != null && funName.equals("callback")) {
                try {
                    final long callbackId = jsonObject.getLong("callbackId");
                    final int tmsCode = jsonObject.getInt("iCode");
                    if (TMSWebView.this.jsCallbacks != null && TMSWebView.this.jsCallbacks.size() > 0) {
                        final IJsCallBackListener callback = (IJsCallBackListener)TMSWebView.this.jsCallbacks.get(callbackId);
                        if (callback != null) {
                            callback.onCallback();
                        }
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }
}
