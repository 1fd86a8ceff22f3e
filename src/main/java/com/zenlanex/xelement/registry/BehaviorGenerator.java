/*
 * Builds the list of Lynx Behavior entries that map fourteen element tag names to factories for
 * their UI and, for most tags, their shadow node. Each entry is an anonymous Behavior subclass
 * built with the tag name and the same three false flags. Tags that do not override
 * createShadowNode (movable-view, movable-area, gzl-scroll-view) keep whatever the Behavior base
 * class provides. Every factory method returns a new instance on each call.
 */
package com.zenlanex.xelement.registry;

import androidx.annotation.Keep;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  /**
   * Each call builds a new list. Callers may change it without affecting later calls. Entry order
   * follows the add calls below.
   */
  public static List<Behavior> getBehaviors() {
    List<Behavior> behaviors = new ArrayList<Behavior>();
    // Like movable-area and gzl-scroll-view, this entry overrides only createUI, so its shadow
    // node comes from the Behavior base class.
    behaviors.add(
        new Behavior("movable-view", false,
            false,
            false) {
          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUIMovableViewAutoRegistry(context);
          }
        });
    // rich-text supplies both factories, and each call builds a new object, so no instance is
    // shared between elements of the same tag.
    behaviors.add(
        new Behavior("rich-text", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUIRichTextShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUIRichTextAutoRegistry(context);
          }
        });
    behaviors.add(
        new Behavior("movable-area", false,
            false,
            false) {
          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUIMovableAreaAutoRegistry(context);
          }
        });
    // picker, switch, swiper, video and slider follow one pattern: one shadow-node class and one
    // UI class per tag name.
    behaviors.add(
        new Behavior("picker", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUIPickerShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUIPickerAutoRegistry(context);
          }
        });
    behaviors.add(
        new Behavior("switch", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUISwitchShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUISwitchAutoRegistry(context);
          }
        });
    // x-switch pairs its own shadow node with the LynxUISwitchAutoRegistry UI also used by switch,
    // so the two tags share view code and differ only in the shadow node.
    behaviors.add(
        new Behavior("x-switch", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUIXSwitchShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUISwitchAutoRegistry(context);
          }
        });
    behaviors.add(
        new Behavior("swiper", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUISwiperShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUISwiperAutoRegistry(context);
          }
        });
    behaviors.add(
        new Behavior("video", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUIVideoShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUIVideoAutoRegistry(context);
          }
        });
    behaviors.add(
        new Behavior("slider", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUISliderShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUISliderAutoRegistry(context);
          }
        });
    // x-slider mirrors x-switch: it has a distinct shadow node but shares its UI class with
    // slider.
    behaviors.add(
        new Behavior("x-slider", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUIXSliderShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUISliderAutoRegistry(context);
          }
        });
    behaviors.add(
        new Behavior("gzl-scroll-view", false,
            false,
            false) {
          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUIGZLScrollViewAutoRegistry(context);
          }
        });
    // swiper-item is registered as its own tag, with factories separate from swiper.
    behaviors.add(
        new Behavior("swiper-item", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUISwiperItemShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUISwiperItemAutoRegistry(context);
          }
        });
    // picker-view-column and picker-view are separate tags, each with its own shadow node and UI
    // factory.
    behaviors.add(
        new Behavior("picker-view-column", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUIPickerViewColumnShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUIPickerViewColumnAutoRegistry(context);
          }
        });
    behaviors.add(
        new Behavior("picker-view", false,
            false,
            false) {
          @Override
          public final ShadowNode createShadowNode() {
            return new LynxUIPickerViewShadowNodeAutoRegistry();
          }

          @Override
          public final LynxUI createUI(LynxContext context) {
            return new LynxUIPickerViewAutoRegistry(context);
          }
        });
    // The list is returned without being copied or wrapped, so the caller owns it.
    return behaviors;
  }
}
