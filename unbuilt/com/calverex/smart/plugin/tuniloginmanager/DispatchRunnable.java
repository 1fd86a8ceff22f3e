/*
 * Packs a deferred call into a single Runnable. The constructor stores a kind code and four
 * untyped slots, and run() switches on kind, casts the slots to the parameter types that kind
 * needs and calls one static target. Kinds 0 through 14 each select their own target, and any
 * other value falls to the default CameraCardLayoutBinder.bindCards. Because the slots are plain
 * Objects, a slot whose type does not match its kind is only detected when run() casts it, as a
 * ClassCastException on whatever thread runs the task.
 */
package com.calverex.smart.plugin.tuniloginmanager;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.webkit.WebResourceErrorCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fluttercandies.photo_manager.util.ResultHandler;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean;
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReload2Deal;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.camera.middleware.CameraCardLayoutBinder;
import com.calverex.smart.camera.middleware.CameraCardBean;
import com.calverex.smart.floatingx.listener.control.IFxScopeControl;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.DiffLayerExtensionKt;
import com.calverex.smart.plugin.tuninavigatormanager.TUNINavigatorManager;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean;
import com.calverex.smart.uibizcomponents.pull.bean.ProductAIInfoBean;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView$initFloating$lifecycleListener$1;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView$initFloating$listener$1;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.List;
import java.util.Map;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the call in run(): values 0 to 14 have named cases, and every other value, negative
     * ones included, reaches the default branch.
     */
    public final int kind;
    /**
     * All four slots are final, so the target and its arguments are fixed at construction; owner
     * is the first argument of every target except kind 4, where it is the receiver.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(int kind, Object owner, Object first, Object second, Object third) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Goes through TUNILoginManager's static bridge to its private
                // showMobileBindDialog; first must be an AbsLoginPlugService, and second and third
                // are the success and error callbacks, in that order.
                TUNILoginManager.invokeShowMobileBindView((TUNILoginManager) this.owner, (AbsLoginPlugService) this.first, (ITUNIChannelCallback) this.second, (ITUNIChannelCallback) this.third);
                return;
            case 1:
                TUNINavigatorManager.invokeRouteNavigation((TUNINavigatorManager) this.owner, (RouteBean) this.first, (ITUNIChannelCallback) this.second, (ITUNIChannelCallback) this.third);
                return;
            case 2:
                // Kinds 2 and 3 both target LoftView. Kind 2 takes two ImageViews, a
                // SimpleDraweeView and an IFxScopeControl; kind 3 takes the LoftView itself with a
                // ProductAIInfoBean and its two listeners.
                LoftView.bindFloatingImages((ImageView) this.owner, (ImageView) this.first, (SimpleDraweeView) this.second, (IFxScopeControl) this.third);
                return;
            case 3:
                LoftView.attachFloating((LoftView) this.owner, (ProductAIInfoBean) this.first, (LoftView$initFloating$lifecycleListener$1) this.second, (LoftView$initFloating$listener$1) this.third);
                return;
            case 4:
                // Owner is a Flutter MethodChannel.Result. first and second become the error code
                // and message and must be Strings or null, while third is passed as the error
                // details with no cast.
                Handler handler = ResultHandler.d;
                ((MethodChannel.Result) this.owner).error((String) this.first, (String) this.second, this.third);
                return;
            case 5:
                // second must be a BaseDiffLayerView and third a raw Map.
                DiffLayerExtensionKt.sendDiffLayerEvent((TUNIContext) this.owner, (String) this.first, (BaseDiffLayerView) this.second, (Map) this.third);
                return;
            case 6:
                // Kinds 6 to 9 take the compat client implementation and kinds 10 to 13 the plain
                // one, in matching order: two Messages, an SslErrorHandler with its SslError, a
                // request with its error, and a request with its response. Kind 8 expects the
                // androidx WebResourceErrorCompat, while kind 12 expects the platform
                // WebResourceError.
                WebViewClientProxyApi.WebViewClientCompatImpl.t((WebViewClientProxyApi.WebViewClientCompatImpl) this.owner, (WebView) this.first, (Message) this.second, (Message) this.third);
                return;
            case 7:
                WebViewClientProxyApi.WebViewClientCompatImpl.h((WebViewClientProxyApi.WebViewClientCompatImpl) this.owner, (WebView) this.first, (SslErrorHandler) this.second, (SslError) this.third);
                return;
            case 8:
                WebViewClientProxyApi.WebViewClientCompatImpl.u((WebViewClientProxyApi.WebViewClientCompatImpl) this.owner, (WebView) this.first, (WebResourceRequest) this.second, (WebResourceErrorCompat) this.third);
                return;
            case 9:
                WebViewClientProxyApi.WebViewClientCompatImpl.r((WebViewClientProxyApi.WebViewClientCompatImpl) this.owner, (WebView) this.first, (WebResourceRequest) this.second, (WebResourceResponse) this.third);
                return;
            case 10:
                WebViewClientProxyApi.WebViewClientImpl.c((WebViewClientProxyApi.WebViewClientImpl) this.owner, (WebView) this.first, (Message) this.second, (Message) this.third);
                return;
            case 11:
                WebViewClientProxyApi.WebViewClientImpl.n((WebViewClientProxyApi.WebViewClientImpl) this.owner, (WebView) this.first, (SslErrorHandler) this.second, (SslError) this.third);
                return;
            case 12:
                WebViewClientProxyApi.WebViewClientImpl.r((WebViewClientProxyApi.WebViewClientImpl) this.owner, (WebView) this.first, (WebResourceRequest) this.second, (WebResourceError) this.third);
                return;
            case 13:
                WebViewClientProxyApi.WebViewClientImpl.l((WebViewClientProxyApi.WebViewClientImpl) this.owner, (WebView) this.first, (WebResourceRequest) this.second, (WebResourceResponse) this.third);
                return;
            case 14:
                // Here owner is a GZLIDEMiniAppPackageBean, while the ClientHotReload2Deal
                // instance sits in the second slot.
                ClientHotReload2Deal.handleDealMessage((GZLIDEMiniAppPackageBean) this.owner, (MiniApp) this.first, (ClientHotReload2Deal) this.second, (GZLIDEV8Environment) this.third);
                return;
            default:
                // Catch-all for every kind outside 0 to 14, so an unlisted kind code ends here and
                // surfaces as a ClassCastException unless its slots happen to have these types.
                CameraCardLayoutBinder.bindCards((CameraCardLayoutBinder) this.owner, (RelativeLayout) this.first, (List) this.second, (CameraCardBean) this.third);
        }
    }
}
