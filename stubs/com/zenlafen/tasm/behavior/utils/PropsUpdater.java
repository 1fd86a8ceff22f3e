/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): applies a batch of changed attributes to an
 * element: through the setter registered for its class, else the engine's own.
 */
package com.zenlafen.tasm.behavior.utils;

import com.zenlafen.tasm.behavior.StylesDiffMap;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;
import com.zenlafen.tasm.behavior.ui.LynxUI$$PropsSetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PropsUpdater {
    private static final Map<Class<?>, LynxUISetter<?>> SETTERS = new ConcurrentHashMap<>();
    private static final LynxUISetter<LynxBaseUI> BASE = new LynxUI$$PropsSetter();

    private PropsUpdater() {
    }

    public static void registerSetter(Class<?> uiClass, LynxUISetter<?> setter) {
        SETTERS.put(uiClass, setter);
    }

    public static void updateProps(LynxBaseUI ui, StylesDiffMap props) {
        LynxUISetter<?> setter = SETTERS.get(ui.getClass());
        for (String name : props.mBackingMap.asHashMap().keySet()) {
            (setter != null ? setter : BASE).setProperty(ui, name, props);
        }
    }
}
