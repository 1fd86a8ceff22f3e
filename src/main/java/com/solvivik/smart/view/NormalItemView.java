/*
 * Settings-style row built from item_normal_view, with a title, an optional subtitle, a value text
 * and a right-hand area. That area shows either an input field, a radio button, a switch, or the
 * value with an arrow. init reads the CustomItem XML attributes into the public fields and applies
 * text, colors, sizes and visibilities. It then calls refreshMode, which picks the right-hand mode
 * from edit, hasCheckBox and hasSwitch in that priority. The setters update both the field and its
 * child view, and those that change a mode flag run refreshMode again; text typed in edit mode is
 * forwarded to the OnTextChange listener.
 */
package com.solvivik.smart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.example.common.widget.CustomEditText;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

@SuppressLint("CustomViewStyleable")
public class NormalItemView extends LinearLayout {
    public TextView titleView, subTitleView, valueView;
    public RadioButton checkBox;
    public EditText editText;
    public ImageView leftIconView, arrowView;
    public SwitchCompat switchView;
    public View line;

    public String title, subTitle, value, hintText, inputText;
    public boolean checked, hasCheckBox, edit, hasArrow, hasSwitch, switchEnable;
    public boolean titleBold, hasLine, hasLeftIcon;
    public Drawable leftIcon;
    public int titleColor, valueColor, subTitleColor, lineColor, arrowColor, leftIconColor, rightIconTint;
    public CustomEditText.OnTextChange onTextChange;
    public float titleSize, valueSize, subTitleSize;
    private TextWatcher textWatcher;

    public NormalItemView(Context context) {
        super(context);
        init(null);
    }

    public NormalItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NormalItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        // Inflates with this as parent and attaches the children, so every findViewById lookup
        // below depends on the ids in item_normal_view.
        LayoutInflater.from(getContext()).inflate(R.layout.item_normal_view, this);
        boolean leftTintSet = false, rightTintSet = false;
        // Without attributes, as in the one-argument constructor, the styled attributes are read
        // from a null set, so every field gets the same default as a view declared in XML with no
        // CustomItem attributes.
        if (getContext() != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomItem);
            title = a.getString(R.styleable.CustomItem_titleText);
            value = a.getString(R.styleable.CustomItem_valueText);
            subTitle = a.getString(R.styleable.CustomItem_subTitle);
            hintText = a.getString(R.styleable.CustomItem_itemHintText);
            inputText = a.getString(R.styleable.CustomItem_inputText);
            hasSwitch = a.getBoolean(R.styleable.CustomItem_hasSwitch, false);
            hasCheckBox = a.getBoolean(R.styleable.CustomItem_isCheckBox, false);
            // hasArrow and hasLine are the only flags that default to true when the attribute is
            // absent.
            hasArrow = a.getBoolean(R.styleable.CustomItem_hasArrow, true);
            hasLine = a.getBoolean(R.styleable.CustomItem_hasLine, true);
            edit = a.getBoolean(R.styleable.CustomItem_isEdit, false);
            titleBold = a.getBoolean(R.styleable.CustomItem_titleBold, false);
            switchEnable = a.getBoolean(R.styleable.CustomItem_switchEnable, false);
            checked = a.getBoolean(R.styleable.CustomItem_checked, false);
            hasLeftIcon = a.getBoolean(R.styleable.CustomItem_hasLeftIcon, false);
            // Both tints default to -1, which as an ARGB int is opaque white, so whether each
            // tint was given in XML is recorded separately.
            rightIconTint = a.getColor(R.styleable.CustomItem_rightIconTint, -1);
            leftIconColor = a.getColor(R.styleable.CustomItem_leftIconTint, -1);
            rightTintSet = a.hasValue(R.styleable.CustomItem_rightIconTint);
            leftTintSet = a.hasValue(R.styleable.CustomItem_leftIconTint);
            subTitleColor = a.getColor(R.styleable.CustomItem_subTitleColor, Color.parseColor("#88888A"));
            lineColor = a.getColor(R.styleable.CustomItem_lineColor, getResources().getColor(R.color.line_color));
            arrowColor = a.getColor(R.styleable.CustomItem_rightArrowColor, Color.parseColor("#B9B9BA"));
            titleColor = a.getColor(R.styleable.CustomItem_titleTextColor, Color.parseColor("#080808"));
            valueColor = a.getColor(R.styleable.CustomItem_valueTextColor, Color.parseColor("#B5B5B5"));
            // Dimensions come back in pixels and are applied later with COMPLEX_UNIT_PX; the
            // fallbacks are 18dp for the title and 16dp for the value and subtitle, converted
            // through DpUtils.dp2px.
            titleSize = a.getDimension(R.styleable.CustomItem_titleSize, DpUtils.dp2px(18.0F));
            valueSize = a.getDimension(R.styleable.CustomItem_valueSize, DpUtils.dp2px(16.0F));
            subTitleSize = a.getDimension(R.styleable.CustomItem_subTitleSize, DpUtils.dp2px(16.0F));
            leftIcon = a.getDrawable(R.styleable.CustomItem_leftIcon);
            // The TypedArray must be recycled only after all reads, and nothing may read from a
            // after this line.
            a.recycle();
        }
        titleView = findViewById(R.id.tvTitle);
        subTitleView = findViewById(R.id.tvSubTitle);
        valueView = findViewById(R.id.tvValue);
        checkBox = findViewById(R.id.checkbox);
        editText = findViewById(R.id.editText);
        leftIconView = findViewById(R.id.ivLeft);
        arrowView = findViewById(R.id.ivArrow);
        switchView = findViewById(R.id.switchView);
        line = findViewById(R.id.line);
        // Null strings are shown as empty text, and the subtitle row is removed from layout (GONE)
        // when its text is null or empty.
        titleView.setText(title == null ? "" : title);
        subTitleView.setText(subTitle == null ? "" : subTitle);
        valueView.setText(value == null ? "" : value);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        line.setVisibility(hasLine ? View.VISIBLE : View.GONE);
        if (leftIcon != null) {
            leftIconView.setImageDrawable(leftIcon);
        }
        // The input text is set only when non-empty, so a missing or empty inputText leaves the
        // field as the layout inflated it.
        editText.setHint(hintText);
        if (!TextUtils.isEmpty(inputText)) {
            editText.setText(inputText);
        }

        titleView.setTypeface(Typeface.defaultFromStyle(titleBold ? Typeface.BOLD : Typeface.NORMAL));
        titleView.setTextColor(titleColor);
        valueView.setTextColor(valueColor);
        subTitleView.setTextColor(subTitleColor);
        line.setBackgroundColor(lineColor);
        // arrowColor is applied first and then replaced by rightIconTint when that is set, so
        // rightIconTint wins for the arrow.
        arrowView.setColorFilter(arrowColor);
        // Tints are applied only when set in XML
        if (leftTintSet) {
            leftIconView.setColorFilter(leftIconColor);
        }
        if (rightTintSet) {
            arrowView.setColorFilter(rightIconTint);
        }
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        leftIconView.setVisibility(hasLeftIcon ? View.VISIBLE : View.GONE);
        // refreshMode must run last, after the fields and views above are ready, because it reads
        // the mode flags and the checked states.
        refreshMode();
    }

    public final void refreshMode() {
        // Edit mode takes priority over check box and switch: it shows only the input field on the
        // right and returns before the other flags are looked at.
        if (edit) {
            editText.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            switchView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            // The watcher reads onTextChange at each change, so a listener set later through
            // setOnTextChange still receives the text, and changes are ignored while it is null.
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (onTextChange != null) {
                        onTextChange.onTextChange(editable.toString());
                    }
                }
            });
            return;
        }
        // In check box and switch modes the value view is made INVISIBLE rather than GONE, so it
        // still keeps its space in the layout.
        if (hasCheckBox) {
            editText.setVisibility(View.GONE);
            valueView.setVisibility(View.INVISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.GONE);
            checkBox.setChecked(checked);
            arrowView.setVisibility(View.GONE);
        } else if (hasSwitch) {
            editText.setVisibility(View.GONE);
            valueView.setVisibility(View.INVISIBLE);
            checkBox.setVisibility(View.GONE);
            switchView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            // The switch position comes from switchEnable and the radio button's from checked,
            // both read again on each refresh.
            switchView.setChecked(switchEnable);
        } else {
            // In plain mode only the value and arrow visibility are set, and the other right-hand
            // views keep whatever visibility they had.
            valueView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        }
    }

    public ImageView getIvLeft() {
        return leftIconView;
    }

    public TextView getTvValue() {
        return valueView;
    }

    /**
     * Only stores the listener; it takes effect through the watcher that refreshMode adds when
     * edit is true.
     */
    public void setOnTextChange(CustomEditText.OnTextChange onTextChange) {
        this.onTextChange = onTextChange;
    }

    /**
     * The listener is set on the switch itself, so it fires for state changes made by
     * setSwitchEnable as well as for user taps.
     */
    public void setOnSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setSwitchEnable(boolean switchEnable) {
        this.switchEnable = switchEnable;
        switchView.setChecked(switchEnable);
    }

    /**
     * Each mode setter stores its flag and reruns refreshMode, so the edit, check box, switch,
     * plain priority applies again.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        refreshMode();
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        titleView.setTextColor(titleColor);
    }

    public void setValue(String value) {
        this.value = value;
        valueView.setText(value);
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        valueView.setTextColor(valueColor);
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
        titleView.setTypeface(Typeface.defaultFromStyle(this.titleBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public void setHasCheckBox(boolean hasCheckBox) {
        this.hasCheckBox = hasCheckBox;
        refreshMode();
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
        refreshMode();
    }

    public void setHasSwitch(boolean hasSwitch) {
        this.hasSwitch = hasSwitch;
        refreshMode();
    }

    /**
     * Updates the radio button directly without refreshMode, so it changes the button's state even
     * while check box mode is off.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkBox.setChecked(checked);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
        editText.setText(inputText);
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
        line.setVisibility(hasLine ? View.VISIBLE : View.GONE);
    }

    public void setHasLeftIcon(boolean hasLeftIcon) {
        this.hasLeftIcon = hasLeftIcon;
        leftIconView.setVisibility(hasLeftIcon ? View.VISIBLE : View.GONE);
    }

    /**
     * TextView.setTextSize(float) reads the value as sp, unlike init, which applies sizes in px,
     * so the size fields hold values in different units depending on which path set them.
     */
    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        titleView.setTextSize(titleSize);
    }

    public void setValueSize(float valueSize) {
        this.valueSize = valueSize;
        valueView.setTextSize(valueSize);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        line.setBackgroundColor(lineColor);
    }

    /**
     * A value of -1 returns early and leaves both the field and the view unchanged. Otherwise the
     * argument goes through getResources().getColor, so here it is used as a color resource id,
     * while init treats leftIconColor as a color value.
     */
    public void setLeftIconColor(int leftIconColor) {
        if (leftIconColor == -1) {
            return;
        }
        this.leftIconColor = leftIconColor;
        leftIconView.setImageTintList(ColorStateList.valueOf(getResources().getColor(leftIconColor)));
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
        leftIconView.setImageDrawable(leftIcon);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        editText.setHint(hintText);
    }

    /**
     * Same GONE rule as in init: a null or empty subtitle removes the row from layout.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
        subTitleView.setTextColor(subTitleColor);
    }

    public void setSubTitleSize(float subTitleSize) {
        this.subTitleSize = subTitleSize;
        subTitleView.setTextSize(subTitleSize);
    }

    public void setonCheckListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * tintColor is a color value, used both for the color filter and for the image tint list.
     */
    public void setArrowIconColor(int tintColor) {
        this.arrowColor = tintColor;
        arrowView.setColorFilter(tintColor);
        arrowView.setImageTintList(ColorStateList.valueOf(tintColor));
    }

}
