/*
 * The scene panel module of the panels' React Native host (its TYRCT name; ThingRCTScenePanelManager
 * is its TRCT name). Its JavaScript calls are in no file: the module answers to its name and offers
 * no method. Its presenter (ThingRCScenePresenter) sends the scene kit's actions to JavaScript while
 * the module lives, one for the React context the package registers both names on.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.impl;

import com.calverex.smart.rnplugin.trctscenepanelmanager.presenter.ThingRCScenePresenter;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

public class TRCTScenePanelManager extends ReactContextBaseJavaModule {
    private static final Map<ReactApplicationContext, ThingRCScenePresenter> PRESENTERS = new HashMap<>();

    public TRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
        synchronized (PRESENTERS) {
            if (!PRESENTERS.containsKey(reactContext)) {
                PRESENTERS.put(reactContext, new ThingRCScenePresenter(reactContext));
            }
        }
    }

    @Override
    public String getName() {
        return "TYRCTScenePanelManager";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        ThingRCScenePresenter presenter;
        synchronized (PRESENTERS) {
            presenter = PRESENTERS.remove(getReactApplicationContext());
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
