/*
 * Composite input field that inflates an EditText, a clear icon and a password-visibility icon
 * into this FrameLayout and configures them from XML attributes. initView runs from every
 * constructor and sets the paddings, hint, cursor and icon layout. A text watcher then forwards
 * each change to the OnTextChange callback and shows the clear icon only for non-empty text
 * outside password mode. The clear icon empties the field and reopens the keyboard, and the eye
 * icon swaps between masked and shown text.
 */
package com.example.common.widget;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltedor.utils.check.KeyBoardUtils;
import com.example.base.utils.CommUtils;
import com.example.evteria.smart.utils.Constant;
import com.example.common.R;

/**
 * @description: 自定义输入框
 */
public class CustomEditText extends FrameLayout {
    /**
     * Paddings are in dp. The value 10 applies only to views built in code, because when XML
     * attributes exist, initView overwrites both with the attribute value or 0.
     */
    public int leftPadding = 10;
    public int rightPadding = 10;
    public EditText editText;
    public ImageView ivClear, ivPassword;
    /**
     * Optional callback that receives the new text on every change, including setText and the
     * clear button.
     */
    public OnTextChange onTextChange;


    /**
     * 设置文本变化回调
     *
     * @param onTextChange
     */
    public void setOnTextChange(OnTextChange onTextChange) {
        this.onTextChange = onTextChange;
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getIvClear() {
        return ivClear;
    }

    public ImageView getIvPassword() {
        return ivPassword;
    }

    public interface OnTextChange {
        void onTextChange(String text);
    }


    public CustomEditText(Context context) {
        super(context);
        initView(null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }


    /**
     * 获取编辑框的文本内容
     */
    public String getText() {
        Editable text = editText.getText();
        return text == null ? "" : text.toString();
    }

    /**
     * 设置编辑框的文本内容
     */
    public void setText(String text) {
        // Goes through the text watcher, so the callback fires and the clear icon updates.
        editText.setText(text);
    }

    /**
     * 设置编辑框的提示文本
     */
    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    /**
     * 设置编辑框的输入法样式
     */
    public void setInputMethod(TransformationMethod transformationMethod) {
        editText.setTransformationMethod(transformationMethod);
    }


    /**
     * Called by every constructor. editText, ivClear and ivPassword stay null until it runs, so
     * all getters and setters depend on it; being final, it cannot be overridden by subclasses.
     */
    public final void initView(AttributeSet attrs) {

        boolean isPassword = false;
        String hintText = "";
        Drawable text_cursor = null;
        int hintColor = 0;

        if (attrs != null && getContext() != null) {
            // 从资源中获取属性值
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);

            isPassword = a.getBoolean(R.styleable.CustomEditText_isPassword, false);
            hintText = a.getString(R.styleable.CustomEditText_hintText);
            leftPadding = a.getInt(R.styleable.CustomEditText_leftPadding, 0);
            rightPadding = a.getInt(R.styleable.CustomEditText_rightPadding, 0);
            text_cursor = a.getDrawable(R.styleable.CustomEditText_android_textCursorDrawable);
            hintColor = a.getColor(R.styleable.CustomEditText_android_textColorHint, 0);
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout to this FrameLayout and returns this, so
        // the findViewById calls search the inflated children.
        View view = inflater.inflate(R.layout.input_layout, this);
        editText = view.findViewById(R.id.edit);
        // 动态设置左边距和右边距
        editText.setPadding(CommUtils.dpToPx(getContext(), leftPadding), 0, CommUtils.dpToPx(getContext(), rightPadding), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(text_cursor);
        }
        // 0 is the unset value here, so the layout's own hint color is kept when the attribute is
        // missing.
        if (hintColor != 0) {
            editText.setHintTextColor(hintColor);
        }

        ivClear = view.findViewById(R.id.ivClear);
        // Password mode shows the eye icon and hides the clear icon, and other modes do the
        // reverse; the clear icon is hidden again further down until text appears.
        ivClear.setVisibility(isPassword ? GONE : VISIBLE);
        ivPassword = view.findViewById(R.id.ivPassword);
        ivPassword.setVisibility(isPassword ? VISIBLE : GONE);

        // An empty or missing hintText, null included, falls back to R.string.password in password
        // mode and to R.string.email_ otherwise.
        if (TextUtils.isEmpty(hintText)) {
            editText.setHint(getResources().getString(isPassword ? R.string.password : R.string.email_));
        } else {
            editText.setHint(hintText);
        }


        // For login types 5, 9 and 19, the padding set above is removed and both icons get fresh
        // wrap-content params, with a 20 dp left margin on the eye icon.
        if (Constant.AUTH.INSTANCE.getLoginType() == 5 || Constant.AUTH.INSTANCE.getLoginType() == 9 || Constant.AUTH.INSTANCE.getLoginType() == 19) {
            editText.setPadding(0, 0, 0, 0);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(CommUtils.dpToPx(getContext(), 20.0F), 0, 0, 0);
            ivPassword.setLayoutParams(params);

            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            ivClear.setLayoutParams(params);
        }


        if (isPassword) {
            // Replaces the clear icon's params from the layout file with plain wrap-content params
            // and no margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            ivClear.setLayoutParams(params);
        }


        //制定一个常量，让内部类调用
        boolean passwordMode = isPassword;
        ivClear.setOnClickListener(this::onClearClicked);
        // Starts hidden in every mode; only the watcher below can show it, once text is non-empty
        // and passwordMode is false.
        ivClear.setVisibility(GONE);
        if (isPassword) {
            // Password mode begins masked, so the first eye click finds no
            // HideReturnsTransformationMethod and unmasks the text.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        ivPassword.setOnClickListener(this::onPasswordToggleClicked);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChange != null) {
                    onTextChange.onTextChange(s.toString());
                }
                // 当文本为空时隐藏小图标，非密码模式下否则显示
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(GONE);
                } else {
                    if (!passwordMode)
                        ivClear.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 清除输入框内容,清除事件响应
     *
     * @param view
     */
    private void onClearClicked(View view) {
        // Clearing also triggers the watcher, so onTextChange receives ""; focus is requested
        // first so the keyboard opens for this field.
        editText.setText("");
        ivClear.setVisibility(GONE);
        editText.requestFocus();
        KeyBoardUtils.showKeyboard(getContext(), editText);
    }

    /**
     * 作用:密码显示事件响应
     */
    private void onPasswordToggleClicked(View view) {
        // The state is read from the current transformation method, not stored. Only
        // HideReturnsTransformationMethod counts as shown; anything else, including null or a
        // method set through setInputMethod, counts as masked, so a click shows the text.
        boolean isPasswordVisible = editText.getTransformationMethod() instanceof HideReturnsTransformationMethod;

        if (isPasswordVisible) {
            editText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            // Moves the caret to the end after the swap, then sets the icon to match: off when
            // masked, on when shown.
            editText.setSelection(editText.getText().length());
            ivPassword.setImageResource(R.drawable.icon_login_password_off);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            editText.setSelection(editText.getText().length());
            ivPassword.setImageResource(R.drawable.icon_login_password_on);
        }
    }


}
