/*
 * Static factory points for the shortcut feature. The use cases are created fresh on each call,
 * while the repository and the use-case handler come from their getInstance methods.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.smart.arch.clean.UseCaseHandler;
import com.calverex.smart.commonbiz.shortcut.common.domain.usecase.PinCommonShortcut;
import com.calverex.smart.commonbiz.shortcut.data.source.ShortcutRepository;
import com.calverex.smart.commonbiz.shortcut.data.source.remote.ShortcutRemoteDataSource;
import com.calverex.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;

public class Injection {
    public static PinCommonShortcut provideCommonShortcut() {
        return new PinCommonShortcut();
    }

    public static PinDeviceShortcut provideDeviceShortcut() {
        return new PinDeviceShortcut();
    }

    @SuppressLint({"RestrictedApi"})
    public static ShortcutRepository provideShortcutRepository(Context context) {
        // Fails fast on a null context
        context.getClass();
        // The context is only null-checked and plays no part in choosing the repository.
        return ShortcutRepository.getInstance(ShortcutRemoteDataSource.getInstance());
    }

    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }
}
