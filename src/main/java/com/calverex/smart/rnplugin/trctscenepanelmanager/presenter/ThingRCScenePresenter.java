/*
 * Passes scene results published on the SDK event bus on to the JavaScript side. The constructor
 * registers the presenter with the bus and onDestroy unregisters it, so the presenter stays
 * subscribed, and keeps its context reachable, until onDestroy runs. Each delivered
 * SceneRNActionModel goes to onEvent. onEvent picks a branch by event name, copies the model's
 * fields into a fresh map and sends that map through TRCTCommonUtil.sendEvent.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.presenter;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.scene.business.eventbus.SceneRNActionEvent;
import com.calverex.smart.scene.business.eventbus.SceneRNActionModel;
import com.calverex.smart.scene.business.util.AnonymousUtils;

/**
 * 场景相关
 */
public class ThingRCScenePresenter extends BasePresenter implements SceneRNActionEvent {

    /**
     * Context handed to every sendEvent call; it is set once, in the constructor.
     */
    private ReactApplicationContext mContext;

    public ThingRCScenePresenter(ReactApplicationContext context) {
        mContext = context;
        // Because registration happens in the constructor, events can arrive as soon as
        // construction ends.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first and then the bus registration is dropped; if this method is
        // never called, the presenter keeps receiving events.
        ThingSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(SceneRNActionModel sceneRNActionModel) {
        // The map is built before the name checks, so an unrecognised event name leaves it unused
        // and nothing is sent.
        WritableMap params = Arguments.createMap();
        if (TextUtils.equals(sceneRNActionModel.getEventName(), "createScene")) {
            // Boolean.TRUE.equals turns a null result into false, so the flag is always present.
            params.putBoolean("creatScene",
                    Boolean.TRUE.equals(sceneRNActionModel.getResult()));
            TRCTCommonUtil.sendEvent(mContext, "createScene", params);
        } else if (TextUtils.equals(sceneRNActionModel.getEventName(), "thing_panel_scene_create")) {
            params.putString("sceneId", sceneRNActionModel.getSceneId());
            params.putString("sceneType", sceneRNActionModel.getSceneType());
            params.putString("sceneAction", sceneRNActionModel.getSceneAction());
            params.putBoolean("result",
                    Boolean.TRUE.equals(sceneRNActionModel.getResult()));
            // wirelessSwitch is set only when the model carries that bean; otherwise the key is
            // left out rather than set to null.
            if (null != sceneRNActionModel.getWirelessSwitchBean()) {
                params.putMap("wirelessSwitch", TRCTCommonUtil.parseToWritableMap(sceneRNActionModel.getWirelessSwitchBean()));
            }
            // The outgoing event name is whatever AnonymousUtils returns for the matched name, not
            // the literal itself.
            TRCTCommonUtil.sendEvent(mContext, AnonymousUtils.INSTANCE.anonymousRevertThing_("thing_panel_scene_create"), params);
        } else if (TextUtils.equals(sceneRNActionModel.getEventName(), "createAuto")) {
            // Each of the three automation events sends only sceneId, under the same name it
            // arrived with.
            params.putString("sceneId", sceneRNActionModel.getSceneId());
            TRCTCommonUtil.sendEvent(mContext, "createAuto", params);
        } else if (TextUtils.equals(sceneRNActionModel.getEventName(), "deleteAuto")) {
            params.putString("sceneId", sceneRNActionModel.getSceneId());
            TRCTCommonUtil.sendEvent(mContext, "deleteAuto", params);
        } else if (TextUtils.equals(sceneRNActionModel.getEventName(), "editAuto")) {
            params.putString("sceneId", sceneRNActionModel.getSceneId());
            TRCTCommonUtil.sendEvent(mContext, "editAuto", params);
        }
    }
}
