/*
 * The panel caller (the module table's AbsPanelCallerService): a panel is a route of the module
 * framework, opened through UrlRouter with the given extras. A device's control panel is a page of
 * the Dart host (the flutter_route page /panel) with the device's id and the panel UI its PanelBean
 * reveals: its product's UI info, else the one the cloud gives for the product
 * (PanelBusiness.getPanelInfo); the launch extras kept for the device's id by the expand service
 * go with it, then the caller's own extras. A group's panel is that page with the group's id, product and the user's admin flag.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.bean.PanelInfoReqBean;
import com.calverex.smart.panelcaller.business.PanelBusiness;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

import io.flutter.plugin.common.MethodChannel;

public class PanelCallerService extends AbsPanelCallerService {
    private final PanelBusiness business = new PanelBusiness();

    @Override
    public void gotoPanel(Activity activity, String panelName, Bundle bundle, MethodChannel.Result result) {
        if (UrlRouter.execute(UrlRouter.makeBuilder(activity, panelName, bundle))) {
            result.success(true);
        } else {
            result.error("PANEL_NOT_FOUND", "no panel " + panelName, null);
        }
    }

    @Override
    public void goUniversalPanel(Activity activity, UiInfo uiInfo, String pid, long i18nTime, Bundle extras, MethodChannel.Result result) {
        UrlBuilder builder = UrlRouter.makeBuilder(activity, "flutter_route")
                .putString("flutter_path", "/panel").putString("pid", pid).putLong("i18nTime", i18nTime);
        if (uiInfo != null) builder.putString("ui", uiInfo.getUi()).putString("uiType", uiInfo.getType());
        if (extras != null) builder.putExtras(extras);
        boolean opened = UrlRouter.execute(builder);
        if (result != null) result.success(opened);
    }

    @Override
    public void goPanel(Context context, DeviceBean device) {
        goPanel(context, device, null);
    }

    @Override
    public void goPanel(Context context, DeviceBean device, Bundle extras) {
        runFirstClickDeals();
        PanelBean panel = new PanelBean(device, null);
        UiInfo uiInfo = panel.revealUiInfo();
        if (uiInfo != null) {
            openPanel(context, panel, uiInfo, extras);
            return;
        }
        business.getPanelInfo(new PanelInfoReqBean(panel.revealPid(), null, null), Business.answer(
                info -> openPanel(context, panel, info, extras), (code, message) -> openPanel(context, panel, null, extras)));
    }

    @Override
    public void goPanel(Activity activity, GroupBean group, boolean isAdmin) {
        runFirstClickDeals();
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "flutter_route").putString("flutter_path", "/panel")
                .putLong("groupId", group.getId()).putString("pid", group.getProductId()).putBoolean("isAdmin", isAdmin));
    }

    private void openPanel(Context context, PanelBean panel, UiInfo uiInfo, Bundle extras) {
        UrlBuilder builder = UrlRouter.makeBuilder(context, "flutter_route")
                .putString("flutter_path", "/panel").putString("devId", panel.getDeviceBean().getDevId())
                .putString("pid", panel.revealPid()).putString("pidVer", panel.revealPver())
                .putLong("i18nTime", panel.reveralI18nTime());
        if (uiInfo != null) {
            builder.putString("ui", uiInfo.getUi()).putString("uiType", uiInfo.getType());
        }
        AbsPanelCallerExpandService expand = MicroContext.findServiceByInterface(AbsPanelCallerExpandService.class.getName());
        Bundle extra = expand == null ? null : expand.getExpandLaunchExtraByKey(panel.getDeviceBean().getDevId());
        if (extra != null) builder.putExtras(extra);
        if (extras != null) builder.putExtras(extras);
        UrlRouter.execute(builder);
    }
}
