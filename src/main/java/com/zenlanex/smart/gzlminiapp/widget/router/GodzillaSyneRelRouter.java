/*
 * Routes widget navigation requests by url: "syneRel" starts SyneRelActivity directly, and
 * "syneRelSheet" sends the bundle through openWidgetSheet to GZLWidgetDialogActivity.
 * compareParams checks an incoming bundle against the remembered mOriginBundle.
 */
package com.zenlanex.smart.gzlminiapp.widget.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.debug.SyneRelActivity;
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity;

/**
 * 小组件路由管理器
 */
public class GodzillaSyneRelRouter {
    // Shared by all routers, as every route is served by a new router.
    private static Bundle mOriginBundle;
    /**
     * Shallow key-by-key equality. Sizes must match. A null value matches only a key the stored
     * bundle also holds as null. Other values use equals, so arrays match only by identity. Stored
     * {id=1} with current {id=1} gives true and replaces the stored bundle; current {id=2} gives
     * false.
     */
    private boolean compareParams(@NonNull Bundle currentBundle) {
        if (mOriginBundle == null) {
            return false;
        }
        if (currentBundle.size() != mOriginBundle.size()) {
            return false;
        }
        for (String key : currentBundle.keySet()) {
            Object params1 = currentBundle.get(key);
            Object params2 = mOriginBundle.get(key);
            if (params1 == null) {
                if (params2 != null || !mOriginBundle.containsKey(key)) {
                    return false;
                }
            } else if (!params1.equals(params2)) {
                return false;
            }
        }
        mOriginBundle = currentBundle;
        return true;
    }

    private void gotoWidgetDialog(Context context, Bundle data) {
        Intent intent = new Intent(context, GZLWidgetDialogActivity.class);
        // NEW_TASK lets a non-Activity context, such as the application context, start the dialog.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    private void openWidgetSheet(Context context, @Nullable Bundle data) {
        // A null bundle opens nothing; a repeated bundle within the click interval opens nothing.
        if (data == null) {
            return;
        }
        if (!GZLMiniAppUtil.isClickValid() && compareParams(data)) {
            return;
        }
        mOriginBundle = data;
        gotoWidgetDialog(context, data);
    }
    public void route(Context context, String url, Bundle data, int seqID) {
        if (context == null) {
            return;
        }
        // Any other url starts nothing.
        if ("syneRel".equals(url)) {
            // No NEW_TASK flag is added on this path, so context needs to be an Activity here.
            Intent intent = new Intent(context, SyneRelActivity.class);
            intent.putExtras(data);
            context.startActivity(intent);
        } else if ("syneRelSheet".equals(url)) {
            openWidgetSheet(context, data);
        }
    }
}
