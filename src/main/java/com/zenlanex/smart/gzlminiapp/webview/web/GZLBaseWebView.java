/*
 * Configures a WebView for mini-app pages and adds a few guarded behaviours on top of the platform
 * class. Both constructors run the same settings setup, which picks hardware or software layering,
 * turns JavaScript and DOM storage on, turns file access and zoom off, and clears cache and
 * history. Both loadUrl overloads first pass the URL through a path check and swallow any load
 * exception. getText blocks a worker thread on a latch while the UI thread asks the page's JS
 * bridge for language codes and fills a shared list. onTouchEvent tells the parent whether it may
 * steal horizontal drags.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.view.SyneRelWebView;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.dynamic.string.api.IMiniAppDebugLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 单纯的设置 [WebSetting]
 */
public class GZLBaseWebView extends WebView implements IMiniAppDebugLanguage {
    public static final String TAG = "GZLBaseWebView";
    /**
     * Set only by destroy() so callers such as the JS bridge can skip work on a torn-down view; it
     * never goes back to false.
     */
    private boolean isDestroyed = false;

    protected MiniApp miniApp;
    /**
     * Read in onTouchEvent only when this instance is a SyneRelWebView; other subclasses always
     * block parent interception on horizontal drags.
     */
    protected boolean isInterceptTouch = false;
    /**
     * Touch-down position, kept between ACTION_DOWN and later ACTION_MOVE events to measure the
     * drag.
     */
    private float startX;
    private float startY;
    private float diffX;
    private float diffY;
    public GZLBaseWebView(Context context) {
        super(context);
        initSetting();
    }

    public GZLBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSetting();
    }

    @SuppressLint("all")
    private void initSetting() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // Software layering is used only for the one brand, API and WebView version combination
        // that needSoftwareLayer matches; every other device gets hardware layering.
        if (!needSoftwareLayer()) {
            setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            GZLLog.w(TAG, "Use software layer for compatibility");
            setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        WebSettings settings = getSettings();
        settings.setSavePassword(false);
        // Cache and history are wiped each time a view is built, so a new page starts with no
        // cached resources and no back stack.
        clearCache(true);
        clearHistory();
        settings.setMediaPlaybackRequiresUserGesture(false);
        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        // Database files go under the app cache directory, in a "webcache" subfolder.
        String cacheDirPath = getContext().getCacheDir().getAbsolutePath() + "/webcache";
        //设置数据库缓存路径
        settings.setDatabasePath(cacheDirPath);
        //启用 DOM 存储
        settings.setDomStorageEnabled(true);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100); // 防止系统字体大小影响兼容性
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);//设置 JavaScript 是否可以弹窗
        // File URL access is off while content URL access stays on.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true); //设置 JavaScript 是否可以执行
        settings.setLoadWithOverviewMode(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER); //设置webview被滚动到边界时的显示效果
        settings.setSupportMultipleWindows(false); //不允许打开多个窗口

        //设置运行 WebView 使用第三方 cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Remote debugging of page contents follows the app's debug flag.
        WebView.setWebContentsDebuggingEnabled(GZLMiniAppUtil.isAppDebug());
        this.setFocusable(true);
        this.requestFocus(View.FOCUS_DOWN);
    }

    /**
     * A URL passes when it is empty, or when it does not contain the mini-app scheme host.
     * Otherwise the result of GZLFileUtils.checkPathTravel decides whether it may load.
     */
    private boolean isNotTravel(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (url.contains(FileConstants.MINI_APP_SCHEME_HOST)) {
            return GZLFileUtils.checkPathTravel(url);
        }
        return true;
    }

    @Override
    public void destroy() {
        isDestroyed = true;
        super.destroy();
    }

    /**
     * Must run off the UI thread: the latch is released only from the evaluateJavascript callback,
     * which is delivered on the UI thread. If the wait is interrupted, the list is returned as it
     * stands, which may be empty.
     */
    @Override
    @WorkerThread
    public List<String> getText() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        List<String> langCodes = new ArrayList<>();
        // The list and latch are shared with the UI-thread task. The caller reads the list only
        // after the latch reaches zero.
        ThreadEnv.ui().execute(() -> requestLangCodes(langCodes, countDownLatch));
        //等待回调返回
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            GZLLog.w(TAG, e.getMessage());
        }
        return langCodes;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * Declared final so no subclass can skip the path check. A URL that fails the check is dropped
     * without any log entry.
     */
    @Override
    public final void loadUrl(String url) {
        try {
            if (isNotTravel(url)) {
                super.loadUrl(url);
            }
        } catch (Exception e) {
            GZLLog.e("loadUrl error ", e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        try {
            if (isNotTravel(url)) {//调用gzl的路径未超出根目录，是可以load的
                super.loadUrl(url, additionalHttpHeaders);
            }
        } catch (Exception e) {
            GZLLog.e("loadUrl error2 ", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * evaluateJavascript hands back the result as a JSON string. For example, ["en","zh"] adds two
     * codes, while "null" or text that will not parse adds nothing.
     */
    static void parseLangCodes(List<String> langCodes, CountDownLatch countDownLatch, String jsonRes){
        GZLLog.i(TAG, Thread.currentThread().getName());
        GZLLog.i(TAG,"getLangCodes: "+jsonRes);
        //此处最好要做一个语言码的映射
        try {
            List<String>codes=JSON.parseArray(jsonRes, String.class);
            if (codes != null && !codes.isEmpty()) {
                langCodes.addAll(codes);
            }
        } catch (Exception e) {
            GZLLog.w(TAG, e.toString());
        } finally {
            // Counting down in finally releases the waiting getText even when parsing throws.
            countDownLatch.countDown();
        }
    }

    private void requestLangCodes(List<String>langCodes, CountDownLatch countDownLatch) {
        evaluateJavascript("window.gzlJSBridge.getLangCodes()",
                value -> parseLangCodes(langCodes, countDownLatch, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A horizontal drag, for example 30px in X against 10px in Y, asks the parent not to
        // intercept. A mostly vertical drag or ACTION_UP gives interception back.
        // SyneRelWebView uses its isInterceptTouch flag instead of always claiming the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN){

            startX= event.getX();
            startY= event.getY();

        }else if (event.getAction() == MotionEvent.ACTION_MOVE ){

            diffX = Math.abs(event.getX() - startX);
            diffY = Math.abs(event.getY()- startY);

            // Compares total drift since touch-down, so a drag of 30px in X and 10px in Y counts
            // as horizontal.
            if(diffX>diffY){
                // X轴上有偏移量，给父布局发送消息
                if (this instanceof SyneRelWebView){
                    requestDisallowInterceptTouchEvent(this.isInterceptTouch);
                }else{
                    requestDisallowInterceptTouchEvent(true);
                }

            }else{
                requestDisallowInterceptTouchEvent(false);
            }

        }else if (event.getAction()==MotionEvent.ACTION_UP){
            requestDisallowInterceptTouchEvent(false);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Returns true only on API 35 with a brand starting with HUAWEI or HONOR and a WebView
     * versionName starting with "130.". For example, HONOR with API 35 and WebView 130.0.1 gives
     * software layering, but the same device on API 34 does not.
     */
    private boolean needSoftwareLayer() {
        int androidVersion = Build.VERSION.SDK_INT;

        if (androidVersion  >= 26) {

            // HUAWEI / HONOR 设备在 API 35 且 WebView 为 130.x 时使用软件渲染
            PackageInfo packageInfo = WebView.getCurrentWebViewPackage();
            GZLLog.i(TAG, "Current WebView package: " + packageInfo.versionName + "(" + packageInfo.versionCode + ")");

            // A null or empty versionName or brand becomes "" so startsWith cannot throw.
            String versionName = TextUtils.isEmpty(packageInfo.versionName) ? "" : packageInfo.versionName;
            String uBrand = TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND.toUpperCase();
            return (uBrand.startsWith("HUAWEI") || uBrand.startsWith("HONOR")) &&
                    androidVersion == 35 &&
                    versionName.startsWith("130.");
        }
        return false;
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            // Overscroll mode is set from the constructor setup, and any exception the platform
            // raises here is dropped.
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // 异常直接忽略
        }
    }

}
