/*
 * Wraps an inflated EditText in a horizontal layout with a clear button and an optional password
 * visibility toggle. init reads the XML attributes and inflates input_layout into this view. It
 * then applies padding, hint, cursor drawable and password masking, and wires the icons and a text
 * watcher. The watcher passes every change to the optional OnTextChange listener and shows the
 * clear icon only while there is text. Clearing and toggling both act on the same EditText that
 * the accessors return.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltedor.utils.check.KeyBoardUtils;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

public class CustomEditText extends LinearLayout {

    public EditText editText;
    public ImageView clearIcon;
    public ImageView passwordIcon;
    /**
     * The padding values are in dp. They keep 10 only when no attribute set is given, because
     * reading attributes replaces them with the defaults 25 and 0.
     */
    public int leftPadding = 10;
    public int rightPadding = 10;
    public OnTextChange textChangeListener;

    public CustomEditText(Context context) {
        super(context);
        init(null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);


        boolean isPassword = false;
        String text = "";
        Drawable drawable = null;
        // Without attributes the view is a plain non-password field with the default hint.
        if (attrs != null && getContext() != null) {
            TypedArray data = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);
            isPassword = data.getBoolean(R.styleable.CustomEditText_isPassword, false);
            text = data.getString(R.styleable.CustomEditText_hintText);
            leftPadding = data.getInt(R.styleable.CustomEditText_leftPadding, 25);
            rightPadding = data.getInt(R.styleable.CustomEditText_rightPadding, 0);
            drawable = data.getDrawable(R.styleable.CustomEditText_android_textCursorDrawable);
            data.recycle();
        }

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.input_layout, this);
        editText = inflate.findViewById(R.id.edit);
        // The dp values are converted to pixels here; top and bottom padding are always zero.
        editText.setPadding(DpUtils.dp2px(leftPadding), 0, DpUtils.dp2px(rightPadding), 0);
        // setTextCursorDrawable exists only from API 29, so older devices keep the theme cursor
        // and ignore the attribute.
        if (Build.VERSION.SDK_INT >= 29) {//光标的drawable需要区分版本
            editText.setTextCursorDrawable(drawable);
        }
        clearIcon = inflate.findViewById(R.id.ivClear);
        passwordIcon = inflate.findViewById(R.id.ivPassword);
        passwordIcon.setVisibility(isPassword ? VISIBLE : GONE);

        // A missing or empty hint attribute falls back to the password string for password fields
        // and to the phone-or-email string otherwise.
        if (TextUtils.isEmpty(text)) {
            editText.setHint(getResources().getString(isPassword ? R.string.password : R.string.phone_or_email_));
        } else {
            editText.setHint(text);
        }
        // For these version codes the EditText loses all its padding and both icons get new
        // wrap-content layout params.
        if (Constants.versionCode == 5 || Constants.versionCode == 19 || Constants.versionCode == 9) {
            editText.setPadding(0, 0, 0, 0);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DpUtils.dp2px(20), 0, 0, 0);
            passwordIcon.setLayoutParams(layoutParams);
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clearIcon.setLayoutParams(layoutParams);
        }
        // Password fields give the clear icon new wrap-content params with no margins.
        if (isPassword) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            clearIcon.setLayoutParams(layoutParams);
        }

        clearIcon.setOnClickListener((view) -> {
            this.onClearClick(view);
        });
        // Hidden at first; the text watcher shows it once text is entered.
        clearIcon.setVisibility(GONE);

        if (isPassword) {
            // Masking starts on for password fields, which matches the toggle's hidden state.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordIcon.setOnClickListener((view) -> {
            onPasswordToggle(view);
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The listener is notified before the clear icon updates. It also receives the
                // empty string when onClearClick clears the field.
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged2(s.toString());
                }
                if (TextUtils.isEmpty(s)) {
                    clearIcon.setVisibility(GONE);
                } else {
                    clearIcon.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onClearClick(View view) {
        // Setting empty text runs the watcher, which already hides the icon. Focus and the
        // keyboard then return so the user can type again.
        editText.setText("");
        clearIcon.setVisibility(View.GONE);
        editText.requestFocus();
        KeyBoardUtils.showKeyboard(clearIcon.getContext(), editText);
    }

    private void onPasswordToggle(View view) {
        // 切换密码可见性
        boolean isPasswordVisible = editText.getTransformationMethod() instanceof HideReturnsTransformationMethod;
        // Text counts as visible only under HideReturnsTransformationMethod; any other method,
        // including none, switches to the visible state. Each branch puts the cursor at the end of
        // the text after the switch.
        if (isPasswordVisible) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setSelection(editText.getText().length());
            passwordIcon.setImageResource(R.drawable.login_password_off);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setSelection(editText.getText().length());
            passwordIcon.setImageResource(R.drawable.login_password_on);
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * 获得文本
     */
    public String getText() {
        // Returns an empty string, not null, when there is no Editable.
        String editString = "";
        Editable editable = editText.getText();
        if (editable != null) {
            editString = editable.toString();
        }
        return editString;
    }

    /**
     * Called on every text change of the inner EditText with the full current text.
     */
    public interface OnTextChange {
        void onTextChanged2(String text);
    }

    public void setOnTextChange(OnTextChange listener) {
        this.textChangeListener = listener;
    }

    public void setHintText(String text) {
        editText.setHint(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getIvClear() {
        return clearIcon;
    }

    public ImageView getIvPassword() {
        return passwordIcon;
    }

    /**
     * Replaces the masking set by init or the toggle; the toggle then decides its next state from
     * this method.
     */
    public void setInputMethod(TransformationMethod method) {
        editText.setTransformationMethod(method);
    }

}
