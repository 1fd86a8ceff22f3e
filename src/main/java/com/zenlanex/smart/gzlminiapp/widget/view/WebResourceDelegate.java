/*
 * Serves a widget page's files from the device: under the container's scheme host, "/app/<file>" is
 * a file of the base library the widgets run on and "/<miniAppId>/<version>/<file>" a file of that
 * mini app's widget package; a file that is not there, or any other address, is left to the web
 * view. The page does not navigate away from its host. Written from SyneRelWebViewClient.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class WebResourceDelegate {
    private final GodzillaSyneRel syneRel;
    private final String miniAppId;

    public WebResourceDelegate(GodzillaSyneRel syneRel, String miniAppId) {
        this.syneRel = syneRel;
        this.miniAppId = miniAppId;
    }

    @Nullable
    public WebResourceResponse getInterceptResponse(Uri url) {
        File file = localFile(url);
        if (file == null || !file.isFile()) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            return new WebResourceResponse(mimeType == null ? "text/plain" : mimeType, "UTF-8", new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public boolean shouldOverrideUrlLoading(String url) {
        return !url.startsWith(FileConstants.MINI_APP_SCHEME_HOST);
    }

    @Nullable
    private File localFile(@Nullable Uri url) {
        Uri host = Uri.parse(FileConstants.MINI_APP_SCHEME_HOST);
        if (url == null || url.getHost() == null || !url.getHost().equals(host.getHost())) {
            return null;
        }
        List<String> segments = url.getPathSegments();
        if (segments.size() >= 2 && "app".equals(segments.get(0))) {
            MiniAppFrameworkInfo framework = syneRel.getFrameworkInfo();
            if (framework == null || framework.getJssdkVersion() == null) {
                return null;
            }
            String dir = GZLSandboxMiniApp.getInstance().getFrameworkDirWithVersion(framework.getJssdkVersion());
            return new File(dir, join(segments, 1));
        }
        if (segments.size() >= 3) {
            MiniAppInfo info = syneRel.getMiniAppInfo(segments.get(0));
            if (info == null) {
                info = syneRel.getMiniAppInfo(miniAppId);
            }
            if (info == null) {
                return null;
            }
            return new File(GZLSandboxMiniApp.getInstance().getSyneRelResourceDir(info), join(segments, 2));
        }
        return null;
    }

    private static String join(List<String> segments, int from) {
        StringBuilder path = new StringBuilder();
        for (int i = from; i < segments.size(); i++) {
            if (path.length() > 0) {
                path.append(File.separator);
            }
            path.append(segments.get(i));
        }
        return path.toString();
    }
}
