/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the settings a page view is built
 * with: its element behaviors, group, background runtime, template fetcher and sizes.
 */
package com.zenlafen.tasm;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.resourceprovider.template.LynxTemplateResourceFetcher;

import java.util.ArrayList;
import java.util.List;

public class LynxViewBuilder {
    final List<Behavior> behaviors = new ArrayList<>();
    boolean debuggable;
    LynxGroup lynxGroup;
    LynxBackgroundRuntime backgroundRuntime;
    LynxBooleanOption genericResourceFetcher = LynxBooleanOption.UNSET;
    LynxTemplateResourceFetcher templateResourceFetcher;
    ThreadStrategyForRendering threadStrategy = ThreadStrategyForRendering.ALL_ON_UI;
    int presetWidthSpec = -1;
    int presetHeightSpec = -1;
    float density;

    public LynxViewBuilder addBehaviors(List<Behavior> list) {
        if (list != null) {
            behaviors.addAll(list);
        }
        return this;
    }

    public LynxViewBuilder setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public LynxViewBuilder setLynxGroup(LynxGroup lynxGroup) {
        this.lynxGroup = lynxGroup;
        return this;
    }

    public LynxViewBuilder setLynxBackgroundRuntime(LynxBackgroundRuntime runtime) {
        this.backgroundRuntime = runtime;
        return this;
    }

    public LynxViewBuilder setEnableGenericResourceFetcher(LynxBooleanOption option) {
        this.genericResourceFetcher = option;
        return this;
    }

    public LynxViewBuilder setTemplateResourceFetcher(LynxTemplateResourceFetcher fetcher) {
        this.templateResourceFetcher = fetcher;
        return this;
    }

    public LynxViewBuilder setThreadStrategyForRendering(ThreadStrategyForRendering strategy) {
        this.threadStrategy = strategy;
        return this;
    }

    public LynxViewBuilder setPresetMeasuredSpec(int widthMeasureSpec, int heightMeasureSpec) {
        this.presetWidthSpec = widthMeasureSpec;
        this.presetHeightSpec = heightMeasureSpec;
        return this;
    }

    public LynxViewBuilder setDensity(float density) {
        this.density = density;
        return this;
    }
}
