package com.zenlanex.smart.gzlminiapp.core.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLGlide;

import java.lang.ref.WeakReference;

/**
 * The loading screen a mini app opens with. The loading page marks it shown once it has started
 * the mini app's first page; that page then shows its own copy of the screen (the loading page's
 * icon and background) over its content, until its first render detaches it and shows the content.
 */
public class GZLEntryLoadingManager {
    private static final GZLEntryLoadingManager INSTANCE = new GZLEntryLoadingManager();

    public static GZLEntryLoadingManager getInstance() {
        return INSTANCE;
    }

    private volatile boolean loadingPageShow;
    private boolean panelLoading;
    private String iconUrl;
    private Drawable iconDrawable;
    private Integer themeBgColor;
    private WeakReference<View> loadingView;
    private WeakReference<View> contentView;

    /** The loading page has started the mini app's first page. */
    public void entryLoadingShow() {
        loadingPageShow = true;
    }

    /** Whether the loading page opened for a device panel. */
    public void saveLoadingParams(boolean panel) {
        panelLoading = panel;
    }

    public boolean isPanelLoading() {
        return panelLoading;
    }

    public boolean isLoadingPageShow() {
        return loadingPageShow;
    }

    /** The loading page's icon, by its URL. */
    public void saveLoadingIconUrl(@Nullable String url) {
        iconUrl = url;
        iconDrawable = null;
    }

    /** The loading page's icon, when it shows the app's own. */
    public void saveLoadingIconUrl(@Nullable Drawable drawable) {
        iconDrawable = drawable;
        iconUrl = null;
    }

    /** The loading page's background, by its theme. */
    public void setLoadingThemeBgColor(int color) {
        themeBgColor = color;
    }

    /** Shows the loading screen in the first page's loading view, over its content. */
    public void showLoadingView(View loadingView, @Nullable View contentView, String miniAppId, String extraId) {
        this.loadingView = new WeakReference<>(loadingView);
        this.contentView = new WeakReference<>(contentView);
        if (themeBgColor != null) {
            loadingView.setBackgroundColor(themeBgColor);
        }
        View logo = loadingView.findViewById(R.id.image_mini_logo);
        if (logo instanceof ImageView) {
            if (iconDrawable != null) {
                ((ImageView) logo).setImageDrawable(iconDrawable);
            } else if (iconUrl != null && !iconUrl.isEmpty()) {
                GZLGlide.INSTANCE.load((ImageView) logo, iconUrl);
            }
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    /** The first page has rendered: the loading screen goes and the content shows. */
    public void detachLoadingView() {
        loadingPageShow = false;
        View loading = loadingView == null ? null : loadingView.get();
        View content = contentView == null ? null : contentView.get();
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
        loadingView = null;
        contentView = null;
    }
}
