/*
 * Supplies the mini-app framework with its adapter set. injectAdapterConfig builds a MiniAppConfig
 * from fresh adapter instances plus a RouterAdapter, and it registers the RouterAdapter's listener
 * before building. Each listener callback does nothing while MiniAppConfig.config is null.
 * Otherwise it forwards to a router, which is either constructed directly or, for the IDE and
 * debug routers, located by class name through routeInvoke, so those classes are only looked up at
 * run time.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.content.Context;
import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.ide.router.GZLIDERemoteRouter;
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLAddMiniAppRouter;
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ConfigCenterAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DeviceCoreAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DomainServiceAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EventLogReportAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MarketingBoothAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkHighWayAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.RequestCacheAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ToolsAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener;
import com.zenlanex.smart.gzlminiapp.widget.router.GodzillaSyneRelRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.lang.reflect.Method;

@ThingService("com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService")
public class GZLMiniAppAdapterInjectService extends AbsMiniAppConfigInjectService {

    /**
     * injectAdapterConfig calls this before handing the adapter to the builder, so the built
     * config always carries an adapter that already has this listener added.
     */
    private static void addOnRouterListener(RouterAdapter routerAdapter) {
        routerAdapter.addOnRouterListener(new OnRouterListener() {
            @Override
            public void onAddIDEMiniAppRouter(Context context, String appId, Bundle bundle, Integer requestCode) {
                // Every callback returns without routing while the static MiniAppConfig.config is
                // still null, and the same guard repeats in each callback below.
                if (MiniAppConfig.config == null) {
                    return;
                }
                // A null bundle is replaced by a new one. A non-null bundle from the caller is
                // tagged in place, so the caller's own bundle also gains the routeFrom key.
                Bundle bundleADD = bundle;
                if (bundle == null) {
                    bundleADD = new Bundle();
                }
                // Marks the launch source as ide2 before the reflective call into
                // GZLAddIdeMiniAppRouter.
                bundleADD.putString("routeFrom", "ide2");
                routeInvoke(context, appId, bundleADD, requestCode, "com.zenlanex.smart.gzlminiapp.ide.router.GZLAddIdeMiniAppRouter");
            }

            @Override
            public void onAddMiniAppRouter(Context context, String appId, Bundle bundle, Integer requestCode) {
                if (MiniAppConfig.config == null) {
                    return;
                }
                Bundle bundleADD = bundle;
                if (bundle == null) {
                    bundleADD = new Bundle();
                }
                // Scan-sourced additions are tagged scan and routed through GZLAddMiniAppRouter
                // directly.
                bundleADD.putString("routeFrom", "scan");
                new GZLAddMiniAppRouter().route(context, appId, bundleADD, requestCode);
            }

            @Override
            public void onIDERemote2Router(Context context, String appId, Bundle bundle, Integer requestCode) {
                if (MiniAppConfig.config == null) {
                    return;
                }
                Bundle bundleADD = bundle;
                if (bundle == null) {
                    bundleADD = new Bundle();
                }
                bundleADD.putString("routeFrom", "ide2");
                // Only the context and the tagged bundle reach GZLIDERemoteRouter; appId and
                // requestCode are not passed on.
                new GZLIDERemoteRouter().route(context, bundleADD);
            }

            @Override
            public void onMiniAppDebugEntranceRouter(Context context, String appId, Bundle bundle, Integer requestCode) {
                if (MiniAppConfig.config == null) {
                    return;
                }
                // Unlike the add callbacks, this one forwards the bundle exactly as received, so
                // it may be null.
                routeInvoke(context, appId, bundle, requestCode, "com.zenlanex.smart.gzlminiapp.ide.router.GZLDebugSettingRouter");
            }

            @Override
            public void onMiniAppRouter(Context context, String appId, Bundle bundle, Integer requestCode) {
                if (MiniAppConfig.config == null) {
                    return;
                }
                new GZLMiniAppRouter().route(context, appId, bundle, requestCode);
            }

            @Override
            public void onSyneRelRouter(Context context, String appId, Bundle bundle, Integer requestCode) {
                if (MiniAppConfig.config == null) {
                    return;
                }
                new GodzillaSyneRelRouter().route(context, appId, bundle, requestCode);
            }
        });
    }

    /**
     * Loads className at run time and scans its public methods, including inherited ones as
     * returned by getMethods. For each method named route it creates a fresh instance through the
     * no-argument constructor and invokes it with context, appId, bundle and requestCode in that
     * order. Any exception is printed and its toString is shown as a toast, and routing stops at
     * that point. For example, ClassNotFoundException is raised when the class is absent from the
     * build.
     */
    private static void routeInvoke(Context context, String appId, Bundle bundle, Integer requestCode, String className) {
        try {
            Class<?> aClass = Class.forName(className);
            Method[] methods = aClass.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("route")) {
                    method.invoke(aClass.newInstance(), context, appId, bundle, requestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(e.toString());
        }
    }

    @Override
    public MiniAppConfig injectAdapterConfig() {
        RouterAdapter routerAdapter = new RouterAdapter();
        addOnRouterListener(routerAdapter);

        return new MiniAppConfig.Builder()
                .setDeviceCoreAdapter(new DeviceCoreAdapter())
                .setDomainServiceAdapter(new DomainServiceAdapter())
                .setIEnvAdapter(new EnvSettingAdapter())
                .setEventLogReportAdapter(new EventLogReportAdapter())
                .setMarketingBoothAdapter(new MarketingBoothAdapter())
                .setMMKVAdapter(new MMKVAdapter())
                .setNetworkAdapter(new NetworkAdapter())
                .setNetworkHighwayAdapter(new NetworkHighWayAdapter())
                .setRouterAdapter(routerAdapter)
                .setThemeAdapter(new ThemeAdapter())
                .setToolsAdapter(new ToolsAdapter())
                .setUserAdapter(new UserAdapter())
                .setConfigCenterAdapter(new ConfigCenterAdapter())
                .setRequestCacheAdapter(new RequestCacheAdapter())
                .build();
    }
}
