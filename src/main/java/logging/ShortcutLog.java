/*
 * The shrinker's outline log helper: the text and the outcome, logged under the tag.
 */
package logging;

import com.calverex.smart.android.common.utils.L;

public final class ShortcutLog {
    private ShortcutLog() {
    }

    public static void log(String text, String tag, boolean outcome) {
        L.d(tag, text + outcome);
    }
}
