/*
 * Each request the page makes passes through intercept, which tries the fonts provider first and
 * then maps the address to a file under the framework folder or the mini app's package folder. A
 * file found there is streamed back with a MIME type guessed from its extension. The setters fill
 * per-page state: miniApp decides which framework and package folders apply, while the page id,
 * load path and the two flags are read only by the load-finished log line.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The mini-app page's client (in no file; written from GZLWebView): the page frame's host
 * "/framework/<file>" is served from the local JS framework, the container's scheme host
 * "/<miniAppId>/<version>/__miniapp__/<file>" from the mini app's package folder, and fonts
 * through the fonts provider; a file that is not there, or any other address, is left to the web
 * view.
 */
public class GZLWebViewClient extends WebViewClient {
    private static final String TAG = "GZLWebViewClient";
    static final String FRAME_HOST = "miniapp-host.example";

    private final CustomWebFontsProvider fontsProvider;
    private MiniApp miniApp;
    private String pageId;
    private String loadPath;
    private boolean fullScreen;
    private boolean needPreLoad;

    public GZLWebViewClient(CustomWebFontsProvider fontsProvider) {
        this.fontsProvider = fontsProvider;
    }

    public void setMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void isFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void isNeedPreLoad(boolean needPreLoad) {
        this.needPreLoad = needPreLoad;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null from intercept means this client serves nothing for the request.
        WebResourceResponse response = intercept(request.getUrl());
        // The request is then handed to the default handling, so the web view loads it itself.
        return response != null ? response : super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GZLLog.i(TAG, "page " + pageId + " (" + loadPath + ", full screen " + fullScreen + ", preload " + needPreLoad + ") loaded " + url);
    }

    @Nullable
    WebResourceResponse intercept(@Nullable Uri url) {
        // localFile compares the host directly, and neither rule can match without one, so such
        // addresses are declined before any lookup.
        if (url == null || url.getHost() == null) {
            return null;
        }
        // Fonts are tried before the host rules, so a font name under either host is answered from
        // the assets when the app ships it. Only otherwise does it fall through to the framework
        // or package folder.
        WebResourceResponse font = fontsProvider == null ? null : fontsProvider.getFontResponse(url);
        if (font != null) {
            return font;
        }
        File file = localFile(url);
        // isFile rejects both a missing path and a directory, such as a sub-folder named in the
        // address.
        if (file == null || !file.isFile()) {
            return null;
        }
        // The extension is taken from the file name rather than the address, so a query string
        // cannot disturb it. An unknown extension yields null, which is sent as text/plain.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        try {
            // The web view reads the stream from here on. The catch covers a file that disappears
            // between the isFile check and the open.
            return new WebResourceResponse(mimeType == null ? "text/plain" : mimeType, "UTF-8", new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Nullable
    private File localFile(Uri url) {
        List<String> segments = url.getPathSegments();
        if (FRAME_HOST.equals(url.getHost()) && segments.size() >= 2 && "framework".equals(segments.get(0))) {
            MiniAppFrameworkInfo framework = miniApp != null && miniApp.getFrameworkInfo() != null
                    ? miniApp.getFrameworkInfo() : GZLStorageManager.getLocalFrameworkInfo();
            return framework == null ? null : new File(GZLFrameworkManager.getLocalFrameworkDirPath(framework), join(segments, 1));
        }
        // Example: [<miniAppId>, <version>, __miniapp__, pages, index.html] passes because it has
        // at least four segments and the first equals the current mini app's id. The version
        // segment is not checked, and pages/index.html is resolved under the package folder.
        // Another mini app's id is not served.
        if (url.getHost().equals(Uri.parse(FileConstants.MINI_APP_SCHEME_HOST).getHost()) && segments.size() >= 4
                && "__miniapp__".equals(segments.get(2)) && miniApp != null && segments.get(0).equals(miniApp.getMiniAppId())) {
            String dir = GZLMiniAppPackage.getMiniAppLoadPackageDirPath(miniApp.getMiniAppInfo());
            return dir == null ? null : new File(dir, join(segments, 3));
        }
        return null;
    }

    /**
     * Rejoins the segments from index from with the platform separator, e.g. [framework, js,
     * app.js] from 1 gives js/app.js. A start at or past the end gives an empty string.
     */
    private static String join(List<String> segments, int from) {
        StringBuilder path = new StringBuilder();
        for (int i = from; i < segments.size(); i++) {
            path.append(path.length() > 0 ? File.separator : "").append(segments.get(i));
        }
        return path.toString();
    }
}
