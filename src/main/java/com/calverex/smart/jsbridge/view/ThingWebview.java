/*
 * Configures a DWebView subclass once at construction: it sets content debugging from the debug
 * config, allows multiple windows, pins text zoom, extends the user agent and installs the JS
 * bridge whitelist checker. The extra user agent parts and the checker both come from a
 * WebContainerService found by its interface name. When that service is absent, those steps are
 * skipped and the agent gets only the custom part.
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base_web.R;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.webcontainer_api.JsBridgeWhitelistChecker;
import com.calverex.smart.webcontainer_api.WebContainerService;
import com.calverex.stencil.app.GlobalConfig;

import java.util.List;

import unnamed.MessageBuilder;

public class ThingWebview extends DWebView {
    private final Context mContext;

    public ThingWebview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        // Runs last so that mContext is already set, since getCustomUserAgent reads it.
        initV();
    }

    public ThingWebview(Context context) {
        this(context, null);
    }

    private String getCustomUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        int sdkInt = Build.VERSION.SDK_INT;
        String versionName = "";
        // SDK level rendered as text
        String string = sb.append(sdkInt).append("").toString();
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fills the format resource with the app version, two fixed "1.0.0" values and the SDK
        // level. For SDK 33 and version "5.2.0" the arguments are "5.2.0", "1.0.0", "1.0.0", "33".
        // If the package lookup fails, the version argument stays empty.
        return context.getString(R.string.thingHybridContainer_ua, versionName, "1.0.0", "1.0.0", string);
    }

    private void initV() {
        setWebContentsDebuggingEnabled(GlobalConfig.DEBUG);
        // Read before any setting changes so that the WebView's default agent stays the prefix of
        // the new one.
        String userAgentString = getSettings().getUserAgentString();
        getSettings().setSupportMultipleWindows(true);
        WebContainerService webContainerService = (WebContainerService) MicroContext.getServiceManager().findServiceByInterface("com.calverex.smart.webcontainer_api.WebContainerService");
        String str = "";
        if (webContainerService != null) {
            List<String> userAgents = webContainerService.getUserAgents();
            if (userAgents != null && userAgents.size() > 0) {
                for (String userAgent : userAgents) {
                    str = str + MessageBuilder.join(" ", userAgent);
                }
            }
        }
        getSettings().setUserAgentString(MessageBuilder.builderOf(userAgentString, " ").append(getCustomUserAgent(this.mContext)).append(str).toString());
        // A zoom of 100 percent keeps page text at its unscaled size.
        getSettings().setTextZoom(100);
        if (webContainerService != null) {
            JsBridgeWhitelistChecker jsBridgeWhitelistChecker = webContainerService.getJsBridgeWhitelistChecker();
            if (jsBridgeWhitelistChecker != null) {
                setJsBridgeWhitelistChecker(jsBridgeWhitelistChecker);
            }
        }
    }
}
