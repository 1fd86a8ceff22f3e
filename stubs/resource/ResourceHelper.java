/*
 * The shrinker's short names of androidx's ContextCompat under made-up names: a drawable of the
 * context's theme.
 */
package resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static final class DismissMessageCallback {
        private DismissMessageCallback() {
        }

        public static Drawable getDrawable(Context context, int resId) {
            return ContextCompat.getDrawable(context, resId);
        }
    }
}
