package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * Prepares mini apps ahead of their launch: a mini app made early with its logic layer ready, and
 * the preload of a mini app's resources, whose listeners hear the result code.
 */
public interface IMiniAppPreload {

    interface OnPreloadListener {
        void onPreloadFinish(int resultCode);
    }

    void preloadMiniApp(@NonNull MiniApp miniApp, @Nullable OnPreloadListener listener);

    void addPreloadListener(OnPreloadListener listener);

    void clearListener();

    /** Makes a mini app ahead of its launch; nothing by default. */
    default void preCreateMiniApp() {
    }

    MiniApp createMiniApp(String miniAppId, String extraId, boolean isContainerUI, int size, String otherType);

    MiniApp createMiniApp();

    MiniApp createMiniApp(boolean isAppTabMiniApp);
}
