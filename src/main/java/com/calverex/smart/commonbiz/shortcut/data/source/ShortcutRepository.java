/*
 * The shortcut repository over its remote source: one for the app, made with the first source.
 */
package com.calverex.smart.commonbiz.shortcut.data.source;

import com.calverex.smart.commonbiz.shortcut.data.source.remote.ShortcutRemoteDataSource;

public final class ShortcutRepository {
    private static ShortcutRepository sInstance;
    private final ShortcutRemoteDataSource mRemoteDataSource;

    private ShortcutRepository(ShortcutRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    public static synchronized ShortcutRepository getInstance(ShortcutRemoteDataSource remoteDataSource) {
        if (sInstance == null) {
            sInstance = new ShortcutRepository(remoteDataSource);
        }
        return sInstance;
    }
}
