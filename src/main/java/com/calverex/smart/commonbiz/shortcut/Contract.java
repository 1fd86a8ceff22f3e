/*
 * The shortcut plug-in's presenter and view: the presenter checks and requests pinned shortcuts,
 * the view hears how a request ended.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

public interface Contract {
    interface Presenter {
        boolean canPinShortcut(Context context, IShortcutPlugin.Params params);

        void createPinShortcut(IShortcutPlugin.Params params);

        boolean hasPinnedShortcut(Context context, IShortcutPlugin.Params params);

        boolean isRequestPinShortcutSupported(Context context);

        boolean requestPinShortcut(IShortcutPlugin.Params params);

        void start();
    }

    interface View {
        void onHasPinnedShortcut(IShortcutPlugin.Params params);

        void onRequestPinShortcut(IShortcutPlugin.Params params);

        void onShortcutCreateFailed();

        void onShortcutCreateSuccess();

        void setPresenter(Presenter presenter);
    }
}
