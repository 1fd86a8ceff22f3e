/*
 * Builds the table of element behaviors this package contributes, pairing each tag name with
 * factories that create its UI object and, for some tags, its own shadow node. Each call returns a
 * new mutable list of new anonymous Behavior instances, so a caller can change it without
 * affecting later calls. Tags that do not override createShadowNode use whatever the Behavior base
 * class provides.
 */
package com.zenlafen.xelement;

import androidx.annotation.Keep;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

/**
 * The keep annotation stops code shrinking from removing or renaming this class, so it stays
 * reachable by name.
 */
@Keep
public class BehaviorGenerator {

    static public List<Behavior> getBehaviors() {
        List<Behavior> behaviors = new ArrayList<>();
        // createUI passes the caller's context straight to the new UI object, while the shadow
        // node factory takes no arguments.
        behaviors.add(new Behavior("overlay", false, false, false) {
            @Override
            public ShadowNode createShadowNode() {
                return new LynxUIOverlayShadowNodeAutoRegistry();
            }

            @Override
            public LynxUI createUI(LynxContext context) {
                return new com.zenlafen.xelement.LynxUIOverlayAutoRegistry(context);
            }
        });
        behaviors.add(new Behavior("svg", false, false, false) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxUISVGAutoRegistry(context);
            }
        });
        // x-svg reuses the svg UI class, so both tag names produce the same kind of view.
        behaviors.add(new Behavior("x-svg", false, false, false) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxUISVGAutoRegistry(context);
            }
        });
        behaviors.add(new Behavior("refresh", false, false, false) {
            @Override
            public ShadowNode createShadowNode() {
                return new LynxUIRefreshShadowNodeAutoRegistry();
            }

            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxUIRefreshAutoRegistry(context);
            }
        });
        behaviors.add(new Behavior("textarea", false, false, false) {
            @Override
            public ShadowNode createShadowNode() {
                return new LynxUITextAreaShadowNodeAutoRegistry();
            }

            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxUITextAreaAutoRegistry(context);
            }
        });
        // Unlike refresh, this entry has no shadow node override, so the header gets the base
        // class default.
        behaviors.add(new Behavior("refresh-header", false, false, false) {
            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxUIRefreshHeaderAutoRegistry(context);
            }
        });
        behaviors.add(new Behavior("input", false, false, false) {
            @Override
            public ShadowNode createShadowNode() {
                return new LynxUIInputShadowNodeAutoRegistry();
            }

            @Override
            public LynxUI createUI(LynxContext context) {
                return new LynxUIInputAutoRegistry(context);
            }
        });
        return behaviors;
    }
}
