/*
 * The shortcut service: a plug-in for common shortcuts; device shortcuts have no plug-in in any
 * file, so that type gives none (its callers then offer no shortcut).
 */
package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;

import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.common.CommonShortcutPlugin;

public class ShortcutService extends AbsShortcutService {
    @Override
    public IShortcutPlugin factory(Context context, int type) {
        return type == COMMON_SHORTCUT ? new CommonShortcutPlugin(context) : null;
    }
}
