/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior.ui;

import android.content.Context;
import android.graphics.Rect;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.LynxProp;
import com.zenlafen.tasm.behavior.LynxUIMethod;
import com.zenlafen.tasm.behavior.StylesDiffMap;
import com.zenlafen.tasm.behavior.ui.background.BackgroundManager;
import com.zenlafen.tasm.behavior.utils.PropsUpdater;
import com.zenlafen.tasm.utils.ColorUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An element of a Lynx page: its sign (the id events name), its children, its layout box, and the
 * engine's side of its attributes: {@link #updateProperties} calls each {@link LynxProp} setter.
 */
public abstract class LynxBaseUI {
    /** The script gets this code for a method that the element does not have. */
    public static final int METHOD_NOT_FOUND = 3;
    private static final AtomicInteger SIGNS = new AtomicInteger(1);

    protected final LynxContext mContext;
    public final List<LynxBaseUI> mChildren = new ArrayList<>();
    protected LynxBaseUI mParent;
    private final int sign = SIGNS.getAndIncrement();
    private String idSelector;
    private int left;
    private int top;
    private int width;
    private int height;
    private float fontSize;
    private final JavaOnlyMap props = new JavaOnlyMap();
    private final BackgroundManager background = new BackgroundManager();
    private final List<Runnable> nodeReadyBlocks = new ArrayList<>();
    /** The draw list: the first child, and each element's next sibling (kept from mChildren). */
    protected LynxBaseUI mDrawHead;
    public LynxBaseUI nextDrawUI;

    /** What the element was made with (its behavior's parameters), or null. */
    protected final Object mParams;

    public LynxBaseUI(LynxContext context, Object params) {
        mContext = context;
        mParams = params;
        if (context != null) {
            context.registerUI(this);
        }
    }

    public LynxBaseUI(LynxContext context) {
        this(context, null);
    }

    public int getSign() {
        return sign;
    }

    public LynxContext getLynxContext() {
        return mContext;
    }

    public String getIdSelector() {
        return idSelector;
    }

    public void setIdSelector(String idSelector) {
        this.idSelector = idSelector;
    }

    public LynxBaseUI getParentBaseUI() {
        return mParent;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public LynxBaseUI getChildAt(int index) {
        return mChildren.get(index);
    }

    public List<LynxBaseUI> getChildren() {
        return mChildren;
    }

    public void insertChild(LynxBaseUI child, int index) {
        onInsertChild(child, index);
    }

    /** The bookkeeping part of {@link #insertChild}: the child joins the list, with this as parent. */
    protected void onInsertChild(LynxBaseUI child, int index) {
        mChildren.add(index < 0 || index > mChildren.size() ? mChildren.size() : index, child);
        child.mParent = this;
        relinkDrawList();
    }

    /** The bookkeeping part of {@link #removeChild}: false when the child is not one of these. */
    protected boolean onRemoveChild(LynxBaseUI child) {
        if (!mChildren.remove(child)) {
            return false;
        }
        child.mParent = null;
        child.nextDrawUI = null;
        relinkDrawList();
        return true;
    }

    private void relinkDrawList() {
        mDrawHead = mChildren.isEmpty() ? null : mChildren.get(0);
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).nextDrawUI = i + 1 < mChildren.size() ? mChildren.get(i + 1) : null;
        }
    }

    public int getIndex(LynxBaseUI child) {
        return mChildren.indexOf(child);
    }

    public void setParent(LynxBaseUI parent) {
        mParent = parent;
    }

    public void removeChild(LynxBaseUI child) {
        onRemoveChild(child);
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The engine's layout result for this element. */
    public void updateLayout(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        onLayoutUpdated();
    }

    public void onLayoutUpdated() {
    }

    public void onPropsUpdated() {
    }

    public void onNodeReady() {
    }

    /** The page that holds the element shows it (and {@link #onDetach}: no longer). */
    public void onAttach() {
    }

    public void onDetach() {
    }

    /** Whether the element scrolls its content (the engine's gesture handling asks). */
    public boolean isScrollContainer() {
        return false;
    }

    public boolean isScrollable() {
        return false;
    }

    /** Whether the page is laid out right to left (its locale's direction). */
    public boolean isRtl() {
        return mContext != null && mContext.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    public void destroy() {
    }

    /**
     * Applies a batch of changed attributes: each through the setter registered for this class
     * (PropsUpdater), by default the engine's own and then the element's {@link LynxProp} setter
     * (a null value sets the setter's default); then tells the element that its attributes
     * changed and runs its node-ready blocks.
     */
    public void updateProperties(StylesDiffMap diff) {
        PropsUpdater.updateProps(this, diff);
        afterPropsUpdated(diff);
        onPropsUpdated();
        onNodeReady();
        List<Runnable> blocks = new ArrayList<>(nodeReadyBlocks);
        nodeReadyBlocks.clear();
        for (Runnable block : blocks) {
            block.run();
        }
    }

    /** Told of each batch of changed attributes, after they are set. */
    public void afterPropsUpdated(StylesDiffMap diff) {
    }

    /** The engine's part of setting one attribute (see {@link LynxUI$$PropsSetter}). */
    void setBaseProperty(String name, Object value) {
        props.put(name, value);
        if ("id".equals(name)) {
            idSelector = String.valueOf(value);
        }
        if ("font-size".equals(name) && value instanceof Number) {
            fontSize = ((Number) value).floatValue();
        }
        if ("background-color".equals(name) && value instanceof String) {
            background.setBackgroundColor(ColorUtils.parse((String) value));
        }
        int box = BOX_PROPS.indexOf(name);
        if (box >= 0) {
            boxWidths[box] = value instanceof Number ? ((Number) value).intValue() : 0;
        }
        for (Method m : getClass().getMethods()) {
            LynxProp prop = m.getAnnotation(LynxProp.class);
            if (prop != null && prop.name().equals(name)) {
                try {
                    m.invoke(this, PropValues.convert(m, value));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("prop " + name + " of " + getClass().getName(), e);
                }
                return;
            }
        }
    }

    /** Padding and border widths in pixels, as the page's attributes of those names set them. */
    private static final List<String> BOX_PROPS = java.util.Arrays.asList("padding-left", "padding-top",
            "padding-right", "padding-bottom", "border-left-width", "border-top-width", "border-right-width",
            "border-bottom-width");
    private final int[] boxWidths = new int[8];

    public int getPaddingLeft() {
        return boxWidths[0];
    }

    public int getPaddingTop() {
        return boxWidths[1];
    }

    public int getPaddingRight() {
        return boxWidths[2];
    }

    public int getPaddingBottom() {
        return boxWidths[3];
    }

    public int getBorderLeftWidth() {
        return boxWidths[4];
    }

    public int getBorderTopWidth() {
        return boxWidths[5];
    }

    public int getBorderRightWidth() {
        return boxWidths[6];
    }

    public int getBorderBottomWidth() {
        return boxWidths[7];
    }

    /** Runs once, when the element's next batch of attributes is applied. */
    public void addNodeReadyBlock(Runnable block) {
        nodeReadyBlocks.add(block);
    }

    /** The attributes set so far (the page's values, by name). */
    public ReadableMap getProps() {
        return props;
    }

    /** The text size in pixels that the page's font-size gives (0 when it gives none). */
    public float getFontSize() {
        return fontSize;
    }

    public BackgroundManager getLynxBackground() {
        return background;
    }

    /** The element's box relative to the page, in the shape the script reads. */
    public Rect getBoundingClientRect() {
        return new Rect(left, top, left + width, top + height);
    }

    @LynxUIMethod
    public void boundingClientRect(ReadableMap params, Callback callback) {
        if (callback != null) {
            Map<String, Object> rect = new HashMap<>();
            rect.put("left", left);
            rect.put("top", top);
            rect.put("width", width);
            rect.put("height", height);
            callback.invoke(0, rect);
        }
    }

    @LynxUIMethod
    public void innerText(ReadableMap params, Callback callback) {
        if (callback != null) {
            callback.invoke(METHOD_NOT_FOUND);
        }
    }

    @LynxUIMethod
    public void takeScreenshot(ReadableMap params, Callback callback) {
        if (callback != null) {
            callback.invoke(METHOD_NOT_FOUND);
        }
    }

    @LynxUIMethod
    public void fetchAccessibilityTargets(ReadableMap params, Callback callback) {
        if (callback != null) {
            callback.invoke(METHOD_NOT_FOUND);
        }
    }

    @LynxUIMethod
    public void requestUIInfo(ReadableMap params, Callback callback) {
        if (callback != null) {
            callback.invoke(METHOD_NOT_FOUND);
        }
    }

    @LynxUIMethod
    public void requestAccessibilityFocus(ReadableMap params, Callback callback) {
        if (callback != null) {
            callback.invoke(METHOD_NOT_FOUND);
        }
    }

    @LynxUIMethod
    public void scrollIntoView(ReadableMap params, Callback callback) {
        if (callback != null) {
            callback.invoke(METHOD_NOT_FOUND);
        }
    }

    public Context getContext() {
        return mContext;
    }
}
