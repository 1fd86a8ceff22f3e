/* One of the shrinker's outline helpers: a text's size in pixels (TextView.setTextSize). */
package viewstyle;

import android.util.TypedValue;
import android.widget.TextView;

public final class TextViewStyle {
    private TextViewStyle() {
    }

    public static void applyDimension(TextView textView, int sizePx) {
        if (textView != null) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }
}
