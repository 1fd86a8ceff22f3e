/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;

import com.zenlafen.tasm.EventEmitter;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;

import java.util.ArrayList;
import java.util.List;

/** The context of one Lynx page: its Android context, its event emitter and its elements. */
public class LynxContext extends ContextWrapper {
    private final EventEmitter eventEmitter = new EventEmitter();
    final List<LynxBaseUI> uis = new ArrayList<>();

    private com.zenlafen.tasm.LynxView lynxView;

    public LynxContext(Context base) {
        super(base);
    }

    /** The context of the page that the given view shows. */
    public LynxContext(Context base, com.zenlafen.tasm.LynxView lynxView) {
        super(base);
        this.lynxView = lynxView;
    }

    /** The page's view, or null for a context made without one. */
    public com.zenlafen.tasm.LynxView getLynxView() {
        return lynxView;
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    /** Registers an element of this page (each UI does so when it is made). */
    public void registerUI(LynxBaseUI ui) {
        uis.add(ui);
    }

    /** The element whose id attribute is the given one, or null. */
    public LynxBaseUI findLynxUIByIdSelector(String id) {
        for (LynxBaseUI ui : uis) {
            if (id != null && id.equals(ui.getIdSelector())) {
                return ui;
            }
        }
        return null;
    }

    /** The element under root (or root itself) whose id attribute is the given one, or null. */
    public LynxBaseUI findLynxUIByIdSelector(String id, LynxBaseUI root) {
        for (LynxBaseUI ui : uis) {
            if (id != null && id.equals(ui.getIdSelector())) {
                for (LynxBaseUI up = ui; up != null; up = up.getParentBaseUI()) {
                    if (up == root) {
                        return ui;
                    }
                }
            }
        }
        return null;
    }
}
