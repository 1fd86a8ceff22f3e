/*
 * Asks the launcher to pin a device's shortcut, which opens the app's shortcut entry with the
 * device's extras; an error when the request could not be handed to the launcher.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.usecase;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.arch.clean.UseCase;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.common.domain.usecase.PinCommonShortcut;
import com.calverex.smart.commonbiz.shortcut.device.domain.business.ShortcutBizModel;

public class PinDeviceShortcut extends UseCase<PinCommonShortcut.RequestValues, PinCommonShortcut.ResponseValue> {
    private final ShortcutBizModel mBizModel = new ShortcutBizModel() {
        @Override
        public Intent makeLauncherIntent(Context context, IShortcutPlugin.Params params) {
            Intent intent = new Intent(params.launchIntent()).setAction(Intent.ACTION_VIEW).setPackage(context.getPackageName());
            return params.getExtParams() == null ? intent : intent.putExtras(params.getExtParams());
        }
    };

    @Override
    protected void executeUseCase(PinCommonShortcut.RequestValues requestValues) {
        IShortcutPlugin.Params model = requestValues.getModel();
        if (mBizModel.createPinShortcut(model, new Intent(model.shortcutId()))) {
            getUseCaseCallback().onSuccess(new PinCommonShortcut.ResponseValue(true));
        } else {
            getUseCaseCallback().onError(new Throwable("request pin device shortcut failed."));
        }
    }
}
