/*
 * The shrinker's outline helper under its made-up name: builds an Intent for a page with extras.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class DebugLogUtil {
    private DebugLogUtil() {
    }

    public static Intent createIntent(Context context, Class<?> page, Bundle extras) {
        Intent intent = new Intent(context, page);
        if (extras != null) intent.putExtras(extras);
        return intent;
    }
}
