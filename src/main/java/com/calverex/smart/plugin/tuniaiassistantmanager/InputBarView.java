/*
 * Shows a full-screen overlay, added straight onto an activity's DecorView, with a floating
 * rounded text field and a round send button. The static show method builds it on the UI thread
 * through attach, which records the host window, seeds the text, adds the view and asks for the
 * keyboard. Each edit recolors the send button through updateSendColor. Tapping send hands the
 * text to Callback.onSend, while Back or a tap on the background goes through cancel to
 * Callback.onCancel. Both paths end in dismiss, which the dismissed flag limits to a single
 * teardown.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.plugin.tuniaiassistantmanager.R;
import com.calverex.smart.theme.ThingTheme;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Full-screen translucent input overlay:
 *   - full-screen translucent background container; tapping it cancels
 *   - input bar floating at the bottom with rounded corners + soft shadow
 *   - the input bar is lifted above the keyboard / navigation bar
 */
public class InputBarView extends FrameLayout {

    /**
     * onCancel is never delivered once the overlay is dismissed, because cancel checks dismissed
     * first.
     */
    public interface Callback {
        void onSend(String text);
        void onCancel();
    }

    // Soft shadow color for the floating input container.
    private static final int COLOR_SHADOW = 0x1A000000;

    private final EditText editText;
    private final TextView sendButton;
    private final RoundShadowLayout inputContainer;
    /**
     * Field initialisers run before the constructor body, so every dp call in the constructor
     * already sees the density.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final int sendActiveColor;   // opaque send background when there is text
    private final int sendEmptyColor;    // same, at 20% opacity when the field is empty
    private Callback callback;
    /**
     * Set only by dismiss and never cleared, which turns later dismiss and cancel calls into
     * no-ops.
     */
    private boolean dismissed = false;
    /**
     * Non-null only between attach and dismiss; dismiss uses it to undo the window call made in
     * attach, then clears it.
     */
    private Window hostWindow;           // host activity window whose insets we push
    private boolean hostFitsSystemWindows = true; // the host's own setting, put back by dismiss

    public InputBarView(Context context) {
        super(context);

        boolean dark = isDarkMode();
        // Theme colors: B3 background fill, N1 primary text, N3 hint text.
        int inputFill = ThingTheme.INSTANCE.getB3();
        int textPrimary = ThingTheme.INSTANCE.B3().getN1();
        int textHint = ThingTheme.INSTANCE.B3().getN3();
        float inputTextSize = context.getResources().getDimension(
                com.calverex.smart.theme.R.dimen.thing_theme_dimen_t7);

        // Send button is static: dark on light theme / light on dark theme.
        // It only fades to 20% opacity while the field is empty.
        sendActiveColor = dark ? 0xFFFFFFFF : 0xFF000000;
        sendEmptyColor = ColorUtils.setAlphaComponent(sendActiveColor, (int) (255 * 0.20f));
        int sendArrowColor = dark ? 0xFF000000 : 0xFFFFFFFF;

        // ---- full-screen background (60% white, or black in dark mode, over the page); tap it to cancel ----
        setBackgroundColor(ColorUtils.setAlphaComponent(dark ? 0xFF000000 : 0xFFFFFFFF, (int) (255 * 0.60f)));
        // Clickable so background taps are consumed here rather than reaching the page beneath.
        setClickable(true);
        setFocusableInTouchMode(false);
        setOnClickListener(v -> cancel());

        // ---- floating input container: themed fill + soft shadow ----
        inputContainer = new RoundShadowLayout(context);
        inputContainer.setClickable(true); // swallow taps so only outside cancels
        inputContainer.setCornerRadius(dp(24));
        inputContainer.setFillColor(inputFill);
        inputContainer.setShadow(dp(10), 0f, dp(4), COLOR_SHADOW);
        // This padding also insets the drawn fill (see RoundShadowLayout.onDraw), so it is the
        // room left for the shadow: 16dp below against 10dp above, because the shadow is offset
        // 4dp down.
        inputContainer.setPadding(dp(12), dp(10), dp(12), dp(16)); // extra bottom padding

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Bottom gravity means a larger bottomMargin from the insets listener raises the bar, and
        // taller text grows it upward.
        lp.gravity = Gravity.BOTTOM;
        // The bottom margin is updated from the window insets listener below.
        addView(inputContainer, lp);

        // ---- borderless multiline text field ----
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextColor(textPrimary);
        editText.setHintTextColor(textHint);
        editText.setHint(context.getString(R.string.please_input));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Multiline grows up to 6 lines (then scrolls); the floating bar expands upward as the field grows.
        editText.setMaxLines(6);
        editText.setVerticalScrollBarEnabled(true);
        editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // A 56dp minimum keeps even a single-line field taller than the 40dp button plus its 8dp
        // bottom margin.
        editText.setMinHeight(dp(56));
        // Right-pad the text so it never runs under the 40dp send button (button + 8dp margin = 48dp,
        // + 8dp breathing room = 56dp) on the single-line / last line.
        editText.setPadding(dp(16), dp(8), dp(56), dp(8));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the programmatic edit in setText, so the button color always
                // follows whether the field is empty.
                updateSendColor();
            }
        });
        inputContainer.addView(editText, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // ---- round send button (↑) pinned bottom-right; 20% opacity when empty ----
        sendButton = new TextView(context);
        sendButton.setText("↑");
        sendButton.setTextColor(sendArrowColor);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        sendButton.setGravity(Gravity.CENTER);
        GradientDrawable sendBg = new GradientDrawable();
        sendBg.setShape(GradientDrawable.OVAL);
        sendBg.setColor(sendEmptyColor); // 20% while empty
        sendButton.setBackground(sendBg);
        sendButton.setOnClickListener(v -> {
            // Whitespace-only text is still sent, since only a zero-length field is ignored; in
            // that case the overlay stays open.
            String t = editText.getText().toString();
            if (t.length() == 0)
                return; // empty: not send
            if (callback != null)
                callback.onSend(t);
            // Runs after onSend and bypasses cancel, so a send never also reports onCancel.
            dismiss();
        });
        LayoutParams slp = new LayoutParams(dp(40), dp(40));
        slp.gravity = Gravity.END | Gravity.BOTTOM;
        slp.rightMargin = dp(8);
        slp.bottomMargin = dp(8);
        inputContainer.addView(sendButton, slp);

        // ---- Intercept the IME/system-bar insets: lift the input container above the keyboard ----
        // The host window does not fit system windows (see attach), so the lift is applied here.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            int kb = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;   // IME inset type
            int nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;  // navigation bars inset type
            // keep the container clear of the nav bar / current keyboard height
            FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams) inputContainer.getLayoutParams();
            // The larger value wins. With a 900px keyboard and a 63px navigation bar the margin is
            // 900, and when the keyboard closes (0) it falls back to 63.
            clp.bottomMargin = Math.max(kb, nav);
            // Reassigning the params requests a new layout, so the new margin takes effect.
            inputContainer.setLayoutParams(clp);
            return insets;
        });
    }

    private int dp(float v) {
        // Rounds to the nearest pixel: at density 2.75, dp(24) is 66 and dp(10) is 27.5, which
        // rounds to 28.
        return Math.round(v * density);
    }

    private boolean isDarkMode() {
        // Modes 1 and 2 override the system setting; any other value falls through to the
        // configuration's night flag.
        int mode = ThingTheme.INSTANCE.getAppUiMode();
        if (mode == 1) // forced dark
            return true;
        if (mode == 2) // forced light
            return false;
        return (getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /** Set the text in the editor, moving the cursor to the end ({@code null} clears it). */
    public void setText(String text) {
        editText.setText(text == null ? "" : text);
        // The cursor is placed after the last character; for null or empty input that is position
        // 0.
        editText.setSelection(editText.getText().length());
        updateSendColor();
    }

    private void updateSendColor() {
        boolean empty = editText.getText().length() == 0;
        // The cast holds because the constructor installs a GradientDrawable as the button
        // background and nothing replaces it.
        GradientDrawable bg = (GradientDrawable) sendButton.getBackground();
        // active = opaque color, empty = same at 20% opacity.
        bg.setColor(empty ? sendEmptyColor : sendActiveColor);
    }

    /** Back key or tapping the full-screen background. */
    private void cancel() {
        // The early return stops Back or background taps after dismissal from reporting onCancel
        // again.
        if (dismissed)
            return;
        if (callback != null)
            callback.onCancel();
        dismiss();
    }

    private void openKeyboard() {
        editText.requestFocus();
        // defer briefly so the view is attached before the IME request lands
        editText.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }, 100);
    }

    /**
     * Adds this view straight to the activity's DecorView on the UI thread, bottom-aligning the input bar
     * and pushing it up with the keyboard inset (see the insets listener above).
     */
    public static InputBarView show(android.app.Activity activity, String initialText, Callback callback) {
        // A one-element array lets the lambda hand its result back through a captured local.
        final InputBarView[] holder = new InputBarView[1];
        // runOnUiThread runs the lambda immediately when already on the UI thread, so holder[0] is
        // filled before the return. From another thread the work is queued and null is returned,
        // though the overlay still appears later.
        activity.runOnUiThread(() -> holder[0] = attach(activity, initialText, callback));
        return holder[0];
    }

    private static InputBarView attach(android.app.Activity activity, String initialText, Callback callback) {
        InputBarView v = new InputBarView(activity);

        // Stop the decor from fitting system windows: insets are handled via the listener.
        v.hostWindow = activity.getWindow();
        // Android 15 and later tell whether the host fits system windows; before that the default,
        // fitting, is assumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            v.hostFitsSystemWindows = v.hostWindow.decorFitsSystemWindows();
        // Paired with the call in dismiss that puts the host's setting back; hostWindow is kept so
        // that call reaches the same window.
        WindowCompat.setDecorFitsSystemWindows(v.hostWindow, false);
        ViewGroup decor = (ViewGroup) v.hostWindow.getDecorView();
        v.callback = callback;
        // Text is set before attaching, so the send button shows the right color on the first
        // draw.
        v.setText(initialText);
        decor.addView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Called after addView, so the field is attached when focus and the keyboard request
        // arrive.
        v.openKeyboard();
        return v;
    }

    public void dismiss() {
        if (dismissed)
            return;
        // The flag is set before any teardown, so every later dismiss or cancel returns at once.
        dismissed = true;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup)
            ((ViewGroup) parent).removeView(this);
        // Null when the view was never shown through attach, in which case there is nothing to
        // restore.
        if (hostWindow != null) {
            WindowCompat.setDecorFitsSystemWindows(hostWindow, hostFitsSystemWindows);
            hostWindow = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handle Back on dispatch so Back always closes the bar.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            cancel();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Rounded container that draws a real Android shadow ({@link Paint#setShadowLayer}) which is
     * blurred and not clipped at the fill bounds. A software layer is required for the shadow to render.
     */
    public static class RoundShadowLayout extends FrameLayout {

        /**
         * One paint carries both the fill color and the shadow layer, so the shadow is drawn with
         * the fill.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private float corner = 0f;
        private int fillColor = 0xFFFFFFFF;

        public RoundShadowLayout(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; clearing this flag makes the rounded fill draw.
            setWillNotDraw(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null); // needed to render setShadowLayer
        }

        public void setCornerRadius(float r) {
            this.corner = r;
            invalidate();
        }

        public void setFillColor(int color) {
            this.fillColor = color;
            invalidate();
        }

        public void setShadow(float radius, float dx, float dy, int color) {
            paint.setShadowLayer(radius, dx, dy, color);
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // inset the fill by the padding so the blurred shadow stays inside the view
            rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
            paint.setColor(fillColor);
            // onDraw runs before the children are drawn, so the field and button sit on top of the
            // fill.
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
    }
}
