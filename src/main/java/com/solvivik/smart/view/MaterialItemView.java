/*
 * Bottom-tab item that shows an icon, a text label and a message badge inflated from
 * item_material, and switches between a default and a selected look. setup must be called first:
 * it stores the colors and drawables and builds the animator that setChecked later plays forward
 * or in reverse. setChecked swaps the drawable and the label color. It also lifts the icon, either
 * by animation or, before the first onMeasure, by setting the final offset directly. hideTitle,
 * set through setHideTitle, chooses the larger lift and top margin and shows the label only while
 * the item is checked.
 */
package com.solvivik.smart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.majiajie.pagerbottomtabstrip.R;
import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.internal.Utils;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class MaterialItemView extends BaseTabItem {
    public final float iconOffsetSmall;
    public final float iconOffsetLarge;
    public final int topMarginNormal;
    public final int topMarginHidden;

    public final ImageView icon;
    public final TextView label;
    public final RoundMessageView messages;

    public Drawable defaultDrawable;
    public Drawable selectedDrawable;
    public int defaultTextColor;
    public int selectedTextColor;

    public boolean hideTitle;
    public boolean checked;
    public ValueAnimator animator;
    public float animValue = 1f;

    public boolean measured = false;
    public boolean tintIcons = true;

    public MaterialItemView(@NonNull Context context) {
        this(context, null);
    }

    public MaterialItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Offsets and margins are given in dp and converted to pixels once here; with density 3,
        // iconOffsetSmall is 6px, iconOffsetLarge 30px, topMarginNormal 24px and topMarginHidden
        // 48px, and the int cast truncates the margins.
        float density = context.getResources().getDisplayMetrics().density;
        iconOffsetSmall = 2f * density;
        iconOffsetLarge = 10f * density;
        topMarginNormal = (int) (8f * density);
        topMarginHidden = (int) (16f * density);

        // Attaches the layout to this view, so the findViewById calls below must come after it;
        // they resolve the icon, label and badge views that every other method uses.
        LayoutInflater.from(context).inflate(R.layout.item_material, this, true);

        icon = findViewById(R.id.icon);
        label = findViewById(R.id.label);
        messages = findViewById(R.id.messages);
    }

    public void setup(String text, Drawable defaultIcon, Drawable selectedIcon, boolean mTintIcons, int defaultColor, int selectedColor) {
        tintIcons = mTintIcons;
        defaultTextColor = defaultColor;
        selectedTextColor = selectedColor;

        // With tinting on, both stored drawables are the result of Utils.tinting with the icon and
        // its state color; with it off, the drawables passed in are kept unchanged.
        // setDefaultDrawable and setSelectedDrawable repeat the same choice through the tintIcons
        // field.
        if (mTintIcons) {
            defaultDrawable = Utils.tinting(defaultIcon, defaultColor);
            selectedDrawable = Utils.tinting(selectedIcon, selectedTextColor);
        } else {
            defaultDrawable = defaultIcon;
            selectedDrawable = selectedIcon;
        }

        // The item starts in the unchecked look, with the default color and the default drawable;
        // setChecked switches them later.
        label.setText(text);
        label.setTextColor(defaultColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        icon.setImageDrawable(defaultDrawable);

        // A single value of 1 makes start run the animated value up to 1 and reverse run it back
        // down, over 115 ms. Every setup call creates a new animator and replaces the one held in
        // animator.
        animator = ValueAnimator.ofFloat(1f);
        animator.setDuration(115L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Lift the icon in proportion to the animation progress
                animValue = (Float) animation.getAnimatedValue();
                // The lift follows hideTitle on each frame; with iconOffsetSmall at 4px (density
                // 2) and animValue 0.5, translationY is -2px.
                if (hideTitle) {
                    icon.setTranslationY(-iconOffsetLarge * animValue);
                } else {
                    icon.setTranslationY(-iconOffsetSmall * animValue);
                }
            }
        });
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        if (tintIcons) {
            defaultDrawable = Utils.tinting(drawable, defaultTextColor);
        } else {
            defaultDrawable = drawable;
        }

        // Only the drawable for the current state is pushed to the ImageView; the other is stored
        // and shown when setChecked flips the state.
        if (!checked) {
            icon.setImageDrawable(defaultDrawable);
        }
    }

    @Override
    public void setSelectedDrawable(Drawable selectedDrawable) {
        if (tintIcons) {
            this.selectedDrawable = Utils.tinting(selectedDrawable, selectedTextColor);
        } else {
            this.selectedDrawable = selectedDrawable;
        }

        if (checked) {
            icon.setImageDrawable(this.selectedDrawable);
        }
    }

    @Override
    public String getTitle() {
        return label.getText().toString();
    }

    @Override
    public void setTitle(String title) {
        label.setText(title);
    }

    @Override
    public void setMessageNumber(int number) {
        // Both badge setters make the badge visible first, so the badge is shown once either is
        // called, even with a zero or false argument; what it then displays for that value is
        // decided inside RoundMessageView.
        messages.setVisibility(VISIBLE);
        messages.setMessageNumber(number);
    }

    public void setMessageNumberColor(@ColorInt int textColor) {
        messages.setMessageNumberColor(textColor);
    }

    public void setMessageBackgroundColor(@ColorInt int backgroundColor) {
        messages.tintMessageBackground(backgroundColor);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        messages.setVisibility(VISIBLE);
        messages.setHasMessage(hasMessage);
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;

        // The icon's layout params are cast to FrameLayout.LayoutParams, so the icon must sit
        // directly in a FrameLayout in item_material. The larger top margin used when the title is
        // hidden goes with the larger lift in the animator.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) icon.getLayoutParams();

        if (this.hideTitle) {
            layoutParams.topMargin = topMarginHidden;
        } else {
            layoutParams.topMargin = topMarginNormal;
        }

        label.setVisibility(!this.hideTitle || checked ? VISIBLE : INVISIBLE);
        // Setting the params again after changing topMargin is what makes the icon request a new
        // layout with the new margin.
        icon.setLayoutParams(layoutParams);
    }

    public float getAnimValue() {
        return animValue;
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Returning early on an unchanged state keeps a repeated call from restarting or reversing
        // the animator.
        if (checked == isChecked) {
            return;
        }

        checked = isChecked;

        // With the title hidden, the label appears only on the checked item; otherwise its
        // visibility is left as it is.
        if (hideTitle) {
            label.setVisibility(checked ? VISIBLE : INVISIBLE);
        }

        // Animate only once the view has been measured, otherwise jump to the end position
        if (measured) {
            // Requires setup to have run, since animator is created there; start plays the lift up
            // toward 1 and reverse plays it back down.
            if (checked) {
                animator.start();
            } else {
                animator.reverse();
            }
        } else {
            // Before the first measure, the icon is set straight to its final offset, for example
            // -iconOffsetLarge when checked with the title hidden, and to 0 when unchecked;
            // animValue is not updated on this path.
            if (checked) {
                if (hideTitle) {
                    icon.setTranslationY(-iconOffsetLarge);
                } else {
                    icon.setTranslationY(-iconOffsetSmall);
                }
            } else {
                icon.setTranslationY(0);
            }
        }

        // The drawable and the color change at once, without waiting for the animation.
        if (checked) {
            icon.setImageDrawable(selectedDrawable);
            label.setTextColor(selectedTextColor);
        } else {
            icon.setImageDrawable(defaultDrawable);
            label.setTextColor(defaultTextColor);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set on the first measure pass and never cleared, so every later state change animates.
        measured = true;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return MaterialItemView.class.getName();
    }
}
