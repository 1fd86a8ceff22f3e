/*
 * Shows a title and subtitle either side by side on one line or stacked on two lines. The choice
 * depends on whether the measured text width, plus fixed padding, fits the screen width. Both
 * arrangements come from one inflated layout, and updateLayout shows one set of child views, hides
 * the other and copies the text into the visible set. Public setters that change text or the arrow
 * queue updateLayout with post, so views change after the current pass. onLayout records the
 * height and marks layout as done, and changeLayoutParam waits for that before it writes
 * LayoutParams.
 */
package com.calverex.smart.family.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.dimencompat.R;

public class CustomAdaptiveItemView extends RelativeLayout {
    private static final String TAG = "AdaptiveItemView:";
    private TextView tv_short_title, tv_short_subtitle, tv_long_title, tv_long_subtitle;
    private String title, subtitle;
    /**
     * Extra width, in pixels, that willCover reserves on top of the fixed padding; only values
     * above zero are used.
     */
    private float widthOffset;
    private ImageView iv_short_arrow, iv_long_arrow;
    private ImageView mImg_circle;
    /**
     * Height captured on each onLayout; one-line updates raise it to at least 56dp and then write
     * it into the layout params.
     */
    private int measuredHeight;
    private boolean viewInited = false;
    /**
     * When above zero, replaces the one-line height even if it is under 56dp; two-line mode
     * ignores it.
     */
    int  fixedHeight;
    private boolean layoutInited = false;
    /**
     * In this mode the circle image replaces the subtitle view in both layouts, though the
     * subtitle text still counts toward the width test.
     */
    private boolean isColorImageMode;
    private boolean hideArrow = false;
    private Context context;

    /**
     * A missing attribute comes back as -1 and becomes an empty string. updateLayout runs here
     * before viewInited is set, so this first pass never changes the height.
     */
    public CustomAdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //Make sure if there are no subtitles, the default height is still 56dp
        this.setMinimumHeight((int) getResources().getDimension(R.dimen.thing_dp_56));
        //Get the incoming attr property to initialize the title, subtitle
        TypedArray typedArrays = context.obtainStyledAttributes(attrs,
                com.calverex.smart.family.main.view.R.styleable.CustomAdaptiveItemView);
        int titleRes = typedArrays.getResourceId(
                com.calverex.smart.family.main.view.R.styleable.CustomAdaptiveItemView_adapterTitle, -1);
        int subTitleRes = typedArrays.getResourceId(
                com.calverex.smart.family.main.view.R.styleable.CustomAdaptiveItemView_adapterSubtitle, -1);
        title = (titleRes == -1) ? "" : context.getString(titleRes);
        subtitle = (subTitleRes == -1) ? "" : context.getString(subTitleRes);
        typedArrays.recycle();
        initLayout();
        updateLayout();
        viewInited = true;
    }

    /**
     * No updateLayout call here, so child visibility stays as the layout file sets it until a
     * setter runs. title and subtitle stay null until then.
     */
    public CustomAdaptiveItemView(Context context) {
        super(context);
        this.context = context;
        initLayout();
        viewInited = true;
    }

    /**
     * Changes the height on the existing params object in place. Both flags must be set, so
     * nothing happens during construction or before the first layout.
     */
    private void changeLayoutParam(int height) {
        if (viewInited && layoutInited) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = height;
        }
    }

    /****
     * Calculate the length of the carrier string of the two pieces of content
     ***/
    private float getLength() {
        float width = 0;
        if (title != null) {
            width += tv_short_title.getPaint().measureText(title);
        }
        if (subtitle != null) {
            width += tv_short_subtitle.getPaint().measureText(subtitle);
        }
        if (isColorImageMode) {
            float img_width = getResources().getDimension(R.dimen.thing_dp_20);
            float img_margin = getResources().getDimension(R.dimen.thing_dp_8);
            return img_width + img_margin + width;
        } else {
            float margin = getResources().getDimension(R.dimen.thing_dp_5);
            return margin + width;
        }
    }

    /**
     * Initialize current layout
     */
    private void initLayout() {
        LayoutInflater.from(context).inflate(
                com.calverex.smart.family.main.view.R.layout.custom_uipsecs_layout_adaptive_itemview, this);

        //Find the one-line and two-line components
        tv_short_title = findViewById(com.calverex.smart.family.main.view.R.id.tv_short_title);
        tv_short_subtitle = findViewById(com.calverex.smart.family.main.view.R.id.tv_short_subtitle);
        iv_short_arrow = findViewById(com.calverex.smart.family.main.view.R.id.iv_short_arrow);
        mImg_circle = findViewById(com.calverex.smart.family.main.view.R.id.iv_circle);
        tv_long_title = findViewById(com.calverex.smart.family.main.view.R.id.tv_long_title);
        tv_long_subtitle = findViewById(com.calverex.smart.family.main.view.R.id.tv_long_subtitle);
        iv_long_arrow = findViewById(com.calverex.smart.family.main.view.R.id.iv_long_arrow);
    }

    /**
     * Update module layout
     ***/
    private void updateLayout() {
        // Two-line branch: the height goes to WRAP_CONTENT so the stacked text can grow the row.
        if (willCover()) {
            tv_short_title.setVisibility(View.GONE);
            tv_short_subtitle.setVisibility(View.GONE);
            iv_short_arrow.setVisibility(View.GONE);
            tv_long_title.setVisibility(View.VISIBLE);
            tv_long_subtitle.setVisibility(isColorImageMode ? View.GONE : View.VISIBLE);
            mImg_circle.setVisibility(isColorImageMode ? View.VISIBLE : View.GONE);
            iv_long_arrow.setVisibility(View.VISIBLE);
            changeLayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT);
            //Assign a value to the second line
            tv_long_title.setText(title);
            // Gives the long title a right margin of 20dp + 31dp = 51dp (153px at density 3) while
            // the circle image is shown.
            if (isColorImageMode) {
                RelativeLayout.LayoutParams titleParams= (LayoutParams) tv_long_title.getLayoutParams();
                float image_start_margin = getResources().getDimension(R.dimen.thing_dp_20);
                float title_start_margin = getResources().getDimension(R.dimen.thing_dp_31);
                int margin_right = (int) (image_start_margin + title_start_margin);
                titleParams.rightMargin=margin_right;
                tv_long_title.setLayoutParams(titleParams);
            }
            tv_long_subtitle.setText(subtitle);
        } else {
            tv_short_title.setVisibility(View.VISIBLE);
            iv_short_arrow.setVisibility(View.VISIBLE);
            tv_short_subtitle.setVisibility(isColorImageMode ? View.GONE : View.VISIBLE);
            mImg_circle.setVisibility(isColorImageMode ? View.VISIBLE : View.GONE);
            tv_long_title.setVisibility(View.GONE);
            tv_long_subtitle.setVisibility(View.GONE);
            iv_long_arrow.setVisibility(View.GONE);
            //Keep the one-line height at least 56dp
            if (measuredHeight < (int) getResources().getDimension(R.dimen.thing_dp_56)) {
                measuredHeight = (int) getResources().getDimension(R.dimen.thing_dp_56);
            }
            if (fixedHeight > 0) {
                measuredHeight = fixedHeight;
            }
            changeLayoutParam(measuredHeight);
            //Assign values to one line
            tv_short_title.setText(title);
            tv_short_subtitle.setText(subtitle);
        }
        // Checked after both branches so it wins over the arrow visibility each branch set.
        if (hideArrow) {
            iv_short_arrow.setVisibility(View.GONE);
            iv_long_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Example at density 3 on a 1080px screen: 16dp + 31dp reserve 141px, leaving 939px. Text
     * measuring 940px (the margin included) switches to two lines.
     */
    private boolean willCover() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float titleMaxWidth = getResources().getDimension(R.dimen.thing_dp_16) + getResources().getDimension(R.dimen.thing_dp_31);
        if (widthOffset > 0) {
            titleMaxWidth += widthOffset;
        }
        return getLength() > (screenWidth - titleMaxWidth);
    }

    /**
     * Null becomes an empty string. The fields change at once, so getTitle sees the new value, but
     * the views change only when the posted update runs.
     */
    public void setText(final String title, final String subtitle) {
        this.title = title == null ? "" : title;
        this.subtitle = subtitle == null ? "" : subtitle;
        post(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    /**
     * Each layout pass refreshes measuredHeight, which the next one-line update then uses.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        measuredHeight = getMeasuredHeight();
        layoutInited = true;
    }

    /**
     * The null check covers the context-only constructor, where subtitle is still null.
     */
    public void setTitle(String title) {
        setText(title, subtitle == null ? "" : subtitle);
    }

    public void setTitle(int title) {
        setText(getResources().getString(title), subtitle == null ? "" : subtitle);
    }

    public void setSubtitle(int subTitle) {
        setText(title == null ? "" : title, getResources().getString(subTitle));
    }

    public void setSubtitle(String subtitle) {
        setText(title == null ? "" : title, subtitle);
    }

    /**
     * Applied directly, not through post.
     */
    public void setImgColorFilter(int color) {
        mImg_circle.setColorFilter(color);
    }

    public void setText(int title, int subTitle) {
        setText(getResources().getString(title), getResources().getString(subTitle));
    }

    /**
     * Swaps the image of both arrows at once, whichever layout is showing.
     */
    public void replaceArrow(int drawableId) {
        iv_short_arrow.setImageResource(drawableId);
        iv_long_arrow.setImageResource(drawableId);
    }

    public void hideArrow() {
        hideArrow = true;
        post(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    public void showArrow() {
        hideArrow = false;
        post(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stored only; it takes effect on the next updateLayout, for example one queued by setText.
     */
    public void setWidthOffset(float widthOffset) {
        this.widthOffset = widthOffset;
    }

    public void setFixedHeight(int height) {
        this.fixedHeight = height;
    }

    /**
     * A setter despite its name. Like setWidthOffset, it does not refresh the layout by itself.
     */
    public void isImgColorMode(boolean colorImage) {
        this.isColorImageMode = colorImage;
    }
}
