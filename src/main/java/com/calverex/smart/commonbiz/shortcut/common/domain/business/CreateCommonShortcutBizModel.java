/*
 * Builds the intent a pinned common shortcut fires when tapped. It starts from a copy of the
 * model's launch intent, turns it into a VIEW intent limited to this app's package, and adds a
 * fixed redirect route and a type marker. It then adds the target URL when the params are a
 * CommonShortcutModel, and finally any extra params.
 */
package com.calverex.smart.commonbiz.shortcut.common.domain.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.common.domain.model.CommonShortcutModel;
import com.calverex.smart.commonbiz.shortcut.device.domain.business.ShortcutBizModel;

/**
 * 加入到固定快捷方式的业务模型
 */
public class CreateCommonShortcutBizModel extends ShortcutBizModel {

    private static final String TAG = "CreateCommonShortcutBizModel";
    private static final String EXTRA_KEY_REDIRECT_URL = "url";
    private static final String PIN_SHORTCUT_APP_ROUTE = "thingSmart://pinned_shortcut";

    @Override
    public Intent makeLauncherIntent(Context context, IShortcutPlugin.Params paramHelp) {
        // Copying the intent leaves the model's own intent unchanged.
        Intent launchIntent = new Intent(paramHelp.launchIntent());
        launchIntent.setAction(Intent.ACTION_VIEW);
        launchIntent.setPackage(context.getPackageName());
        launchIntent.putExtra(EXTRA_KEY_REDIRECT_URL, PIN_SHORTCUT_APP_ROUTE);
        launchIntent.putExtra("type", 2);
        if (paramHelp instanceof CommonShortcutModel) {
            CommonShortcutModel model = (CommonShortcutModel) paramHelp;
            launchIntent.putExtra(CommonShortcutModel.EXTRA_KEY_TARGET_URL, model.getTargetUrl());
        } else {
            // Other Params types are only logged, so the intent carries no target URL.
            L.e(TAG, "IShortcutPlugin.Params is not instance of CommonShortcutModel, pls check it!!!");
        }
        // Extras are merged last, so an extra named "url" or "type" overwrites the fixed values
        // set above.
        Bundle extParams = paramHelp.getExtParams();
        if (extParams != null) {
            launchIntent.putExtras(extParams);
        }
        return launchIntent;
    }

}
