/*
 * Context for a widget deploy inside the universal API channel. getActivity unwraps the theme
 * wrapper, and a MutableContextWrapper inside it, to reach the hosting Activity. The public API
 * channel, resource provider and track bridge are all reported as absent. Kit support is copied
 * from GZLWebViewRule, and the app id and page path come straight from the deploy.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ContextThemeWrapper;

import com.zenlanex.smart.gzlminiapp.core.api.resource.MiniAppResourceProvider;
import com.zenlanex.smart.gzlminiapp.core.api.track.TrackBridge;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.zenlanex.smart.gzlminiapp.core.channel.PublicApiChannel;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLWebViewRule;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;
import com.calverex.android.universal.base.TUNIChannelType;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GZLUniSyneRelContext extends BaseMiniContext<GodzillaSyneRelDeploy> {
    public GZLUniSyneRelContext(Context context, GodzillaSyneRelDeploy miniObj, TUNIChannelType type) {
        super(context, miniObj, type);
    }

    @Override
    @NotNull
    public String getContainerVersion() {
        return GZLMiniAppVersion.getContainerVersion();
    }

    /**
     * Only one ContextThemeWrapper level and one MutableContextWrapper level are unwrapped. A
     * MutableContextWrapper whose base is not an Activity yields null without asking the
     * superclass. Any other context falls back to super.getActivity().
     */
    @Override
    public Activity getActivity() {
        if (getContext() instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            } else if (baseContext instanceof MutableContextWrapper) {
                Context wrapperBaseContext = ((MutableContextWrapper) baseContext).getBaseContext();
                if (wrapperBaseContext instanceof Activity) {
                    return (Activity) wrapperBaseContext;
                }
                return null;
            }
        }
        return super.getActivity();
    }

    @Override
    @Nullable
    public PublicApiChannel getPublicApiChannel() {
        return null;
    }

    @Override
    @Nullable
    public MiniAppResourceProvider getResourceProvider() {
        return null;
    }

    @Override
    @Nullable
    public TrackBridge getTrackBridge() {
        return null;
    }

    @NotNull
    @Override
    public Set<String> getSupportedKits() {
        // A new HashSet is built on each call, so callers can change the returned set without
        // touching the GZLWebViewRule set.
        Set<String> supportKits = new HashSet<>(GZLWebViewRule.INSTANCE.getSupportKits());
        return supportKits;
    }

    /**
     * WidgetApiChannel passes this value and getRealPagePath to the JS bridge to address events to
     * this widget's page.
     */
    public String getWidgetAppId() {
        return getMiniObj().getMiniAppId();
    }

    public String getRealPagePath() {
        return getMiniObj().getRealPagePath();
    }

}
