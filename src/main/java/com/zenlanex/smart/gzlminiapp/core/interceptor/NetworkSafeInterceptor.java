package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.List;

/**
 * The API chain's network step (in no file; written from GZLMainInterceptor and the legal domain
 * lists of the mini app's auth control): a request, upload or download of TUNINetworkManager goes
 * only to a host its list names, when the mini app has such a list; any other call goes on.
 */
public class NetworkSafeInterceptor extends BaseInterceptor {
    private MiniAppInfo miniAppInfo;

    public NetworkSafeInterceptor(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    public NetworkSafeInterceptor(MiniApp miniApp) {
        this(miniApp == null ? null : miniApp.getMiniAppInfo());
    }

    @Override
    public void notifyUpdate(MiniApp app) {
        miniAppInfo = app.getMiniAppInfo();
    }

    @Override
    public void updateMiniAppInfo(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    @Override
    public DealAction onInterceptApi(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback) {
        AuthControl control = miniAppInfo == null ? null : miniAppInfo.getAuthControlVO();
        if (control == null || !"TUNINetworkManager".equals(info.module)) {
            return DealAction.NEXT;
        }
        List<String> domains;
        if ("request".equals(info.method)) {
            domains = control.getLegalRequestDomainNameList();
        } else if ("uploadFile".equals(info.method)) {
            domains = control.getLegalUploadFileDomainNameList();
        } else if ("downloadFile".equals(info.method)) {
            domains = control.getLegalDownloadFileDomainNameList();
        } else {
            return DealAction.NEXT;
        }
        String host = Uri.parse(getParamByKey(info.params, "url")).getHost();
        if (domains == null || (!TextUtils.isEmpty(host) && (domains.contains(host) || containsUrlOf(domains, host)))) {
            return DealAction.NEXT;
        }
        callbackFailResult(callback, TUNIPluginError.MINIAPP_API_NO_PERMISSION);
        return DealAction.CONSUMED;
    }

    /** A list entry may be a whole address ("https://host"). */
    private static boolean containsUrlOf(List<String> domains, String host) {
        for (String domain : domains) {
            if (domain != null && host.equals(Uri.parse(domain).getHost())) {
                return true;
            }
        }
        return false;
    }
}
