/*
 * The UI kit's loading dialog: a spinner over the page, with an optional message.
 */
package com.calverex.smart.uispecs.component.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingStyleDialog extends Dialog {
    public LoadingStyleDialog(Context context, String message) {
        super(context);
        // Back presses and outside taps do not close it; the caller must dismiss it.
        setCancelable(false);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new ProgressBar(context));
        // With a null message, only the spinner shows, centred in a vertical column.
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
        }
        // The content is set up in the constructor, so show needs no further setup.
        setContentView(content);
    }
}
