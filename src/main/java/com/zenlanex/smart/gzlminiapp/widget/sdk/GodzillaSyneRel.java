/*
 * A widget view: one or more mini apps' widgets (their deploys) laid out as cards in one web page,
 * with its display mode (1 the screen's width, 2 and 3 the other widths the widget view measures),
 * an optional fixed size, its placeholder and snapshot settings and the host's callback. Its view,
 * SyneRelMainView, is made on first use; the host's page lifecycle and results are handed on to it.
 * The page's ready reports (SyneRelInvokeDelegate) reach the deploys here. Written from the widget
 * pages, the card providers, the widget view and its bridge.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLSyneRelCallback;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetLifecycle;
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaSyneRelError;
import com.zenlanex.smart.gzlminiapp.widget.view.SyneRelMainView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GodzillaSyneRel implements IWidgetLifecycle, IWidgetActivityEventLifeCycle {
    private final Context context;
    private final List<GodzillaSyneRelDeploy> deploys;
    private final int widgetDisplayMode;
    private final int customWidth;
    private final int customHeight;
    private final GodzillaWidgetConfig widgetConfig;
    private final IGZLSyneRelCallback widgetCallback;
    private final Set<GodzillaSyneRelDeploy> readyDeploys = new HashSet<>();
    private SyneRelMainView mainView;

    private GodzillaSyneRel(Builder builder) {
        this.context = builder.context;
        this.deploys = Collections.unmodifiableList(new ArrayList<>(builder.deploys));
        this.widgetDisplayMode = builder.widgetDisplayMode;
        this.customWidth = builder.customWidth;
        this.customHeight = builder.customHeight;
        this.widgetConfig = builder.widgetConfig;
        this.widgetCallback = builder.widgetCallback;
        String widgetId = GZLWidgetTrackUtils.getWidgetId(getWidgetAppIds());
        for (GodzillaSyneRelDeploy deploy : deploys) {
            deploy.attach(context, widgetId);
        }
    }

    public Context getContext() {
        return context;
    }

    public List<GodzillaSyneRelDeploy> getAllWidgetDeploys() {
        return deploys;
    }

    /** The deploy of that mini app showing that page, else the mini app's first. */
    @Nullable
    public GodzillaSyneRelDeploy getWidgetDeploy(String miniAppId, @Nullable String widgetPath) {
        GodzillaSyneRelDeploy first = null;
        String path = widgetPath == null ? "" : widgetPath.replaceFirst("^/+", "");
        for (GodzillaSyneRelDeploy deploy : deploys) {
            if (TextUtils.equals(deploy.getMiniAppId(), miniAppId)) {
                if (deploy.getRealPagePath().equals(path)) {
                    return deploy;
                }
                if (first == null) {
                    first = deploy;
                }
            }
        }
        return first;
    }

    @Nullable
    public MiniAppInfo getMiniAppInfo(String miniAppId) {
        GodzillaSyneRelDeploy deploy = getWidgetDeploy(miniAppId, null);
        return deploy == null ? null : deploy.getMiniAppInfo();
    }

    /** The ids of the mini apps it shows, in order. */
    public List<String> getWidgetAppIds() {
        List<String> ids = new ArrayList<>();
        for (GodzillaSyneRelDeploy deploy : deploys) {
            ids.add(deploy.getMiniAppId());
        }
        return ids;
    }

    /** The base library its widgets run on, once the checks have found it. */
    @Nullable
    public MiniAppFrameworkInfo getFrameworkInfo() {
        for (GodzillaSyneRelDeploy deploy : deploys) {
            if (deploy.getFrameworkInfo() != null) {
                return deploy.getFrameworkInfo();
            }
        }
        return null;
    }

    public int getWidgetDisplayMode() {
        return widgetDisplayMode;
    }

    public int getCustomWidth() {
        return customWidth;
    }

    public int getCustomHeight() {
        return customHeight;
    }

    public GodzillaWidgetConfig getWidgetConfig() {
        return widgetConfig;
    }

    @Nullable
    public IGZLSyneRelCallback getWidgetCallback() {
        return widgetCallback;
    }

    public View getWidgetView() {
        return getWidgetView(null);
    }

    /** The view, made on the first call; a debug info replaces the cloud's for the IDE's preview. */
    public View getWidgetView(@Nullable MiniAppInfo debugInfo) {
        if (mainView == null) {
            mainView = new SyneRelMainView(this, debugInfo);
        }
        return mainView.getWidgetView();
    }

    public int[] getViewSize() {
        return mainView == null ? new int[]{0, 0} : mainView.getViewSize();
    }

    public String getUserAgentString() {
        return mainView == null ? "" : mainView.getUserAgentString();
    }

    /** Tells the deploy of that page, else each deploy, what went wrong. */
    public void callbackError(String miniAppId, String widgetPath, GodzillaSyneRelError.WidgetErrorType type,
                              String message, Map<String, Object> extraInfo) {
        GodzillaSyneRelError error = new GodzillaSyneRelError();
        error.setErrorType(type);
        error.setMessage(message);
        error.setExtraInfo(extraInfo);
        GodzillaSyneRelDeploy deploy = getWidgetDeploy(miniAppId, widgetPath);
        for (GodzillaSyneRelDeploy each : deploy != null ? Collections.singletonList(deploy) : deploys) {
            IGodzillaSyneRelErrorCallback callback = each.getErrorCallback();
            if (callback != null) {
                callback.onWidgetError(error);
            }
        }
    }

    public boolean isAllReady() {
        return !deploys.isEmpty() && readyDeploys.containsAll(deploys);
    }

    /**
     * The page of a deploy has drawn. Once every deploy has, the placeholder goes, a snapshot of the
     * view is kept for the next showing and each deploy hears that all are ready.
     */
    public void onWidgetReady(GodzillaSyneRelDeploy deploy) {
        if (!deploys.contains(deploy) || !readyDeploys.add(deploy) || !isAllReady()) {
            return;
        }
        if (mainView != null) {
            mainView.clearAnimation();
            mainView.hidePlaceholderImage();
            LoadCache.saveCacheImage(this, mainView.getWidgetView());
        }
        for (GodzillaSyneRelDeploy each : deploys) {
            IGodzillaSyneRelLifecycleCallback callback = each.getLifecycleCallback();
            if (callback != null) {
                callback.onAllReady();
            }
        }
    }

    /** The page asks for another height, in dp. */
    public void resizeHeight(int height) {
        if (mainView != null) {
            mainView.resizeHeight(height);
        }
    }

    @Override
    public void onResume() {
        if (mainView != null) {
            mainView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mainView != null) {
            mainView.onPause();
        }
    }

    @Override
    public void onRefresh() {
        if (mainView != null) {
            mainView.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        if (mainView != null) {
            mainView.onDestroy();
            mainView = null;
        }
        readyDeploys.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mainView != null) {
            mainView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mainView != null) {
            mainView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static class Builder {
        private final Context context;
        private final List<GodzillaSyneRelDeploy> deploys = new ArrayList<>();
        private int widgetDisplayMode = 1;
        private int customWidth;
        private int customHeight;
        private GodzillaWidgetConfig widgetConfig = new GodzillaWidgetConfig();
        private IGZLSyneRelCallback widgetCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addWidget(GodzillaSyneRelDeploy deploy) {
            if (deploy != null) {
                deploys.add(deploy);
            }
            return this;
        }

        public Builder addWidget(List<GodzillaSyneRelDeploy> deploys) {
            for (GodzillaSyneRelDeploy deploy : deploys) {
                addWidget(deploy);
            }
            return this;
        }

        public Builder setWidgetDisplayMode(int widgetDisplayMode) {
            this.widgetDisplayMode = widgetDisplayMode;
            return this;
        }

        public Builder setCustomSize(int customWidth, int customHeight) {
            this.customWidth = customWidth;
            this.customHeight = customHeight;
            return this;
        }

        public Builder setWidgetConfig(GodzillaWidgetConfig widgetConfig) {
            this.widgetConfig = widgetConfig;
            return this;
        }

        public Builder setWidgetCallback(IGZLSyneRelCallback widgetCallback) {
            this.widgetCallback = widgetCallback;
            return this;
        }

        public GodzillaSyneRel build() {
            return new GodzillaSyneRel(this);
        }
    }
}
