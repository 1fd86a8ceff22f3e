/*
 * The app's toasts, shown with one app-wide style (gravity, text size) set through Config.
 */
package com.solvivik.smart.view.toast;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    /**
     * It reads the applied Config values each time it is called, so setter calls that apply() has
     * not yet committed do not show.
     */
    public static Toast makeText(Context context, CharSequence message) {
        Config config = Config.getInstance();
        Toast toast = new Toast(context);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        // When rtl is true the locale decides the direction; otherwise text is forced left to
        // right.
        text.setTextDirection(config.rtl ? TextView.TEXT_DIRECTION_LOCALE : TextView.TEXT_DIRECTION_LTR);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(config.gravity, 0, 0);
        return toast;
    }

    public static Toast makeText(Context context, int messageRes) {
        // The resource id is turned into its string before the toast is built.
        return makeText(context, context.getString(messageRes));
    }

    /** The style every toast takes once apply() has run. */
    public static class Config {
        /**
         * It is created on first use, with no lock.
         */
        private static Config instance;
        private boolean tintIcon;
        private int gravity = Gravity.BOTTOM;
        private int textSize = 16;
        private boolean rtl;
        /**
         * Setters write to this staging copy, which is seeded from the current values on the first
         * setter call, so a chain of setters changes nothing until apply(); e.g.
         * setTextSize(20).apply() keeps the gravity already set.
         */
        private Config pending;

        public static Config getInstance() {
            if (instance == null) {
                instance = new Config();
            }
            return instance;
        }

        public Config setTintIcon(boolean tintIcon) {
            editing().tintIcon = tintIcon;
            return this;
        }

        public Config setGravity(int gravity) {
            editing().gravity = gravity;
            return this;
        }

        public Config setTextSize(int textSize) {
            editing().textSize = textSize;
            return this;
        }

        public Config setRtl(boolean rtl) {
            editing().rtl = rtl;
            return this;
        }

        private Config editing() {
            if (pending == null) {
                pending = new Config();
                pending.tintIcon = tintIcon;
                pending.gravity = gravity;
                pending.textSize = textSize;
                pending.rtl = rtl;
            }
            return pending;
        }

        /**
         * With no pending edits it does nothing; clearing pending makes the next setter start a
         * fresh copy.
         */
        public void apply() {
            if (pending != null) {
                tintIcon = pending.tintIcon;
                gravity = pending.gravity;
                textSize = pending.textSize;
                rtl = pending.rtl;
                pending = null;
            }
        }
    }
}
