/*
 * Button that puts an optional icon beside, above or below its text and keeps icon and text
 * centered together as one group, passing border, corner and fill styling to a TextViewProxy. The
 * icon and imagePosition come from XML attributes and may then be overridden by the theme config
 * that UiConfigLoader returns for themeId. The icon is set as a relative compound drawable on the
 * side chosen by imagePosition. A compound drawable sits at the view edge, so after each measure
 * or text change updateIconPosition shifts its bounds inward by half the free space. A one-shot
 * pre-draw listener applies the theme again just before the first draw.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.widget.base.TextViewProxy;
import com.calverex.smart.widget.bean.ThingButtonUIBean;

public class ThingButton extends AppCompatButton implements IThingButtonConfig {

    /**
     * Values of imagePosition in the order start, top, end, bottom, which is also the order of the
     * setCompoundDrawablesRelative slots.
     */
    public static final int ICON_GRAVITY_START = 0;
    public static final int ICON_GRAVITY_TOP = 1;
    public static final int ICON_GRAVITY_END = 2;
    public static final int ICON_GRAVITY_BOTTOM = 3;

    private Drawable icon;
    /**
     * Offsets of the icon's bounds inside its compound slot, set by updateIconPosition.
     */
    private int iconLeft;
    private int iconTop;
    private int imagePosition;
    private TextViewProxy mProxy;
    private String themeId;

    public ThingButton(Context context) {
        super(context);
        init(null);
    }

    public ThingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void configAttr(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ThingButton);
        icon = a.getDrawable(R.styleable.ThingButton_imageIcon);
        // Defaults to an icon at the start side.
        imagePosition = a.getInt(R.styleable.ThingButton_imagePosition, ICON_GRAVITY_START);
        a.recycle();
    }

    private void configImagePosition() {
        if (icon == null) {
            return;
        }
        updateIcon(true);
    }

    private void configImagePositionByTheme() {
        ThingButtonUIBean uiBean = UiConfigLoader.getConfig(themeId, ThingButtonUIBean.class);
        if (uiBean != null) {
            // The current imagePosition is passed to the bean, and whatever it returns replaces
            // it.
            imagePosition = uiBean.getImagePosition(imagePosition);
        }
    }

    private void init(AttributeSet attrs) {
        mProxy = new TextViewProxy(this, attrs);

        // Built from code without attributes, the proxy is the only setup: no icon, no theme and
        // no pre-draw listener.
        if (attrs == null) {
            return;
        }

        themeId = ThingThemeUtil.getThingThemeID(getContext(), attrs);

        configAttr(attrs);

        // Must run after configAttr so the theme can override the XML position.
        configImagePositionByTheme();

        mProxy.setThemeId(themeId);
        configImagePosition();
        registerOnPreDrawOnce();
    }

    private boolean isLayoutRTL() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private void registerOnPreDrawOnce() {
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                setThemeId(themeId);

                // Removes itself so the theme is applied only once this way.
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    private void resetIconDrawable() {
        // Exactly one slot gets the icon; a position outside 0..3 leaves all four empty.
        setCompoundDrawablesRelative(
                imagePosition == ICON_GRAVITY_START ? icon : null,
                ICON_GRAVITY_TOP == imagePosition ? icon : null,
                ICON_GRAVITY_END == imagePosition ? icon : null,
                ICON_GRAVITY_BOTTOM == imagePosition ? icon : null
        );
    }

    private void updateIcon(boolean reset) {
        if (icon != null) {
            // mutate() gives this button its own drawable state, so changes don't reach other
            // users of the same resource.
            icon = icon.mutate();
            int width = icon.getIntrinsicWidth();
            int height = icon.getIntrinsicHeight();
            icon.setBounds(iconLeft, iconTop, iconLeft + width, iconTop + height);
            setGravity(Gravity.CENTER);
        }

        if (reset) {
            resetIconDrawable();
        }
    }

    private void updateIconPosition() {
        if (icon == null) {
            return;
        }
        // The text width and height below come from the Layout, which exists only after measuring.
        if (this.getLayout() == null) {
            return;
        }
        // 获取文本区域按照某种转换后, 在view上展示的长度
        int textWidth = (int) getPaint().measureText(
                getTransformationMethod() != null ?
                        getTransformationMethod().getTransformation(getText().toString(), this).toString() :
                        getText().toString());
        //取textWidth和getEllipsizedWidth 最小值，计算textWidth用于测量省略号
        textWidth = Math.min(textWidth, this.getLayout().getEllipsizedWidth());
        //textHeight代表文本高度，为多行的总行高
        int textHeight = this.getLayout().getHeight();
        int iconWidth = icon.getIntrinsicWidth();
        int iconHeight = icon.getIntrinsicHeight();

        // Half the horizontal space left after text, icon, compound padding and both paddings:
        // width 400, text 100, icon 40, drawable padding 10 and padding 20 on each side give
        // (400-100-20-40-10-20)/2 = 105. Moving the icon that far in from its edge centers the
        // icon-and-text group.
        int dx = (
                getMeasuredWidth()
                        - textWidth
                        - getPaddingEnd()
                        - iconWidth
                        - getCompoundDrawablePadding()
                        - getPaddingStart()
        ) / 2;
        int dy = (
                getMeasuredHeight()
                        - textHeight
                        - getPaddingTop()
                        - iconHeight
                        - getCompoundDrawablePadding()
                        - getPaddingBottom()
        ) / 2;

        // A start icon in LTR sits on the left and moves right. An end icon in LTR or a start icon
        // in RTL sits on the right, so the sign flips, and an end icon in RTL sits on the left and
        // stays positive.
        if (isLayoutRTL() != (this.imagePosition == ICON_GRAVITY_END)) {
            dx = -dx;
        }
        // A bottom icon moves up, toward the text.
        if (this.imagePosition == ICON_GRAVITY_BOTTOM) {
            dy = -dy;
        }

        // Only the axis that matches imagePosition takes the offset, and only when it changed; a
        // top or bottom icon keeps no horizontal offset.
        // updateIcon(false) moves the bounds of the icon already in its slot.
        if (iconLeft != dx
                && (ICON_GRAVITY_START == this.imagePosition
                || ICON_GRAVITY_END == this.imagePosition)
        ) {
            iconLeft = dx;
            updateIcon(false);
        }
        if (iconTop != dy
                && (ICON_GRAVITY_TOP == this.imagePosition
                || ICON_GRAVITY_BOTTOM == this.imagePosition)
        ) {
            iconTop = dy;
            updateIcon(false);
        }
        if (iconLeft != 0
                && (ICON_GRAVITY_TOP == this.imagePosition
                || ICON_GRAVITY_BOTTOM == this.imagePosition)
        ) {
            iconLeft = 0;
            updateIcon(false);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so the measured size and Layout are current.
        updateIconPosition();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateIconPosition();
    }

    @Override
    public void setBorderColor(@ColorInt int color) {
        mProxy.setBorderColor(color);
    }

    @Override
    public void setBorderColor(ColorStateList color) {
        mProxy.setBorderColor(color);
    }

    @Override
    public void setBorderWidthInPx(float borderWidthInPx) {
        mProxy.setBorderWidthInPx(borderWidthInPx);
    }

    @Override
    public void setCornerRadiusInPx(float cornerRadiusInPx) {
        mProxy.setCornerRadiusInPx(cornerRadiusInPx);
    }

    @Override
    public void setFillColor(@ColorInt int color) {
        mProxy.setFillColor(color);
    }

    @Override
    public void setFillColor(ColorStateList color) {
        mProxy.setFillColor(color);
    }

    @Override
    public void setImagePosition(int position) {
        if (imagePosition == position) {
            return;
        }
        imagePosition = position;
        // Offsets are computed for the new position first; configImagePosition then moves the icon
        // into the new slot.
        updateIconPosition();
        configImagePosition();
    }

    @Override
    public void setThemeId(String themeId) {
        this.themeId = themeId;
        mProxy.setThemeId(themeId);
        // The theme may change imagePosition, so the offsets and slot are recomputed after it.
        configImagePositionByTheme();
        updateIconPosition();
        configImagePosition();
    }
}
