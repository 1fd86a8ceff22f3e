/*
 * The shortcut repository's remote source: one for the app.
 */
package com.calverex.smart.commonbiz.shortcut.data.source.remote;

public final class ShortcutRemoteDataSource {
    private static final ShortcutRemoteDataSource INSTANCE = new ShortcutRemoteDataSource();

    private ShortcutRemoteDataSource() {
    }

    public static ShortcutRemoteDataSource getInstance() {
        return INSTANCE;
    }
}
