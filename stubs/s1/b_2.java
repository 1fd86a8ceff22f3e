/*
 * Stand-in for the shrinker's short name of androidx.core.content.ContextCompat: a(context,
 * permission) is checkSelfPermission, a_2.b getDrawable, b_3.a getColor and b_3.b getSystemService.
 */
package s1;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class b_2 {
    private b_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class a_2 {
        private a_2() {
        }

        public static Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class b_3 {
        private b_3() {
        }

        public static int a(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }

        public static <T> T b(Context context, Class<T> serviceClass) {
            return ContextCompat.getSystemService(context, serviceClass);
        }
    }
}
