/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the engine's own setter of the attributes
 * every element has (id, font size, background colour, padding and border widths), then the
 * element's {@link com.zenlafen.tasm.behavior.LynxProp} setter of that name, if it has one.
 */
package com.zenlafen.tasm.behavior.ui;

import com.zenlafen.tasm.behavior.StylesDiffMap;
import com.zenlafen.tasm.behavior.utils.LynxUISetter;

public class LynxUI$$PropsSetter implements LynxUISetter<LynxBaseUI> {
    public LynxUI$$PropsSetter() {
    }

    @Override
    public void setProperty(LynxBaseUI ui, String name, StylesDiffMap props) {
        ui.setBaseProperty(name, props.mBackingMap.asHashMap().get(name));
    }
}
