/*
 * The shrinker's outline helper under its made-up name: builds an Intent for a page with extras.
 */
package navigation;

import android.content.Context;
import android.content.Intent;

import android.os.Bundle;

public final class DebugLogUtil {
    private DebugLogUtil() {
    }

    public static Intent createIntent(Context context, Class<?> page, Bundle extras) {
        return util.DebugLogUtil.createIntent(context, page, extras);
    }
}
