/*
 * Shows a dark rounded card with a header row (bell, title, chevron) and a scrollable body that
 * stays hidden until the card is expanded. A tap on the header row or the chevron calls toggle,
 * which switches the body's visibility, rotates the chevron and reports the new state to the
 * listener. The card never changes its own height. Instead it works out the expanded height from
 * the measured body text in setContent and returns it through getExpandedHeightPx, so the caller
 * sets the real size. The static height helpers let a caller size the card before any instance
 * exists.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.passive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * 被动呼叫事件提示的折叠/展开卡片。
 */
public class PassiveCallDetectionTipView extends FrameLayout {

    /**
     * Receives the new expanded state after every toggle, and after a collapse that actually
     * changes the state.
     */
    public interface OnToggleListener {
        void onToggle(boolean expanded);
    }

    private static final int COLLAPSED_DP = 44;
    private static final int EXPANDED_DP = 207;
    private static final int CORNER_DP = 16;
    private static final int INSET_H_DP = 16;
    private static final int TOP_INSET_DP = 12;
    private static final int HEADER_H_DP = 20;
    /**
     * 12 + 20 + 8 = 40dp. This is where the body starts, 8dp below the header.
     */
    private static final int BODY_TOP_DP = TOP_INSET_DP + HEADER_H_DP + 8;
    /**
     * Used both as the scroll view's fading-edge length and as the body text's bottom padding, so
     * the last line can scroll out from under the fade.
     */
    private static final int FADE_DP = 30;

    private boolean expanded = false;
    /**
     * Stays 0 until setContent runs. While it is 0, getExpandedHeightPx falls back to EXPANDED_DP.
     */
    private int calculatedExpandedHeight = 0;

    private TextView bodyLabel;
    private ScrollView bodyScroll;
    private ImageView chevronView;
    private TextView titleLabel;
    private View redGradient;
    private OnToggleListener onToggleListener;

    public static int collapsedHeightPx(Context context) {
        return dp(context, COLLAPSED_DP);
    }

    private int dp(int v) {
        return dp(getContext(), v);
    }

    private static int dp(Context context, int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                v, context.getResources().getDisplayMetrics());
    }

    public static int expandedHeightPx(Context context) {
        return dp(context, EXPANDED_DP);
    }

    public PassiveCallDetectionTipView(Context context) {
        super(context);
        init();
    }

    private int calculateExpandedHeight() {
        // Fixed part is 40 + 12 = 52dp. For example, a body measuring 60dp gives 112dp,
        // while a body measuring 200dp gives 252dp, which is clamped to 207dp.
        int headerBlock = dp(BODY_TOP_DP) + dp(12);
        int w = getWidth();
        int bodyW = w - 2 * dp(INSET_H_DP);
        // With no width yet, a spec of 0 means UNSPECIFIED, so the text is measured unwrapped and
        // its height is too small. That is why the recompute below is posted.
        int wSpec = bodyW > 0 ? MeasureSpec.makeMeasureSpec(bodyW, MeasureSpec.EXACTLY) : 0;
        // The measured height includes the 30dp bottom padding set on bodyLabel in init.
        bodyLabel.measure(wSpec, 0);
        int bodyH = bodyLabel.getMeasuredHeight();
        // Not laid out yet: recompute once the view has a width
        if (bodyW <= 0 && getHandler() != null) {
            getHandler().post(this::storeExpandedHeight);
        }
        int total = headerBlock + bodyH;
        return Math.max(dp(COLLAPSED_DP), Math.min(total, dp(EXPANDED_DP)));
    }

    private void init() {
        // Clips children, including the red gradient, to the rounded outline of the background set
        // below.
        setClipToOutline(true);

        GradientDrawable bg = new GradientDrawable();
        // Black at 204/255 alpha, about 80% opaque. The stroke below is white at 20%.
        bg.setColor(Color.argb(204, 0, 0, 0));
        bg.setCornerRadius(dp(CORNER_DP));
        bg.setStroke(dp(1), Color.argb(51, 255, 255, 255));
        setBackground(bg);

        redGradient = new View(getContext());
        // Red wash that fades from 40% alpha at the top to transparent. It is sized to the full
        // expanded height, so the collapsed card shows only its top part.
        GradientDrawable rg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.argb(102, 255, 11, 11), Color.argb(0, 255, 11, 11)});
        rg.setCornerRadius(dp(CORNER_DP));
        redGradient.setBackground(rg);
        addView(redGradient, new LayoutParams(LayoutParams.MATCH_PARENT, dp(EXPANDED_DP)));

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams headerLp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(HEADER_H_DP));
        headerLp.leftMargin = dp(INSET_H_DP);
        headerLp.rightMargin = dp(12);
        headerLp.topMargin = dp(TOP_INSET_DP);
        addView(header, headerLp);

        ImageView bell = new ImageView(getContext());
        bell.setImageResource(R.drawable.ic_passive_call_bell);
        LinearLayout.LayoutParams bellLp = new LinearLayout.LayoutParams(dp(15), dp(15));
        bellLp.rightMargin = dp(4);
        header.addView(bell, bellLp);

        titleLabel = new TextView(getContext());
        titleLabel.setText("");
        titleLabel.setTextColor(Color.WHITE);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Uses synthetic bold on the paint instead of a bold typeface.
        titleLabel.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 1f);
        header.addView(titleLabel, titleLp);

        FrameLayout chevronWrap = new FrameLayout(getContext());
        GradientDrawable chevronBg = new GradientDrawable();
        chevronBg.setColor(Color.argb(51, 255, 255, 255));
        chevronBg.setCornerRadius(dp(8));
        chevronWrap.setBackground(chevronBg);
        chevronWrap.setOnClickListener(v -> onChevronTap(v));
        LinearLayout.LayoutParams chevronLp = new LinearLayout.LayoutParams(dp(28), dp(16));
        header.addView(chevronWrap, chevronLp);

        chevronView = new ImageView(getContext());
        chevronView.setImageResource(R.drawable.ic_passive_call_chevron);
        FrameLayout.LayoutParams cLp = new FrameLayout.LayoutParams(dp(12), dp(12), Gravity.CENTER);
        chevronWrap.addView(chevronView, cLp);

        bodyScroll = new ScrollView(getContext());
        bodyScroll.setVerticalFadingEdgeEnabled(true);
        bodyScroll.setFadingEdgeLength(dp(FADE_DP));
        bodyScroll.setScrollbarFadingEnabled(true);
        bodyScroll.setVisibility(GONE);

        // 207 − 40 − 12 = 155dp. This fixed viewport is what the body scrolls within once it is
        // expanded.
        int bodyH = dp(EXPANDED_DP) - dp(BODY_TOP_DP) - dp(12);
        LayoutParams bodyLp = new LayoutParams(LayoutParams.MATCH_PARENT, bodyH);
        bodyLp.topMargin = dp(BODY_TOP_DP);
        bodyLp.leftMargin = dp(INSET_H_DP);
        bodyLp.rightMargin = dp(INSET_H_DP);
        bodyLp.bottomMargin = dp(12);
        addView(bodyScroll, bodyLp);

        bodyLabel = new TextView(getContext());
        bodyLabel.setTextColor(Color.WHITE);
        bodyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bodyLabel.setLineSpacing(dp(2), 1.0f);
        bodyLabel.setPadding(0, 0, 0, dp(FADE_DP));
        bodyScroll.addView(bodyLabel, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        header.setOnClickListener(v -> onRowTap(v));
    }

    private void storeExpandedHeight() {
        calculatedExpandedHeight = calculateExpandedHeight();
    }

    private void onChevronTap(View v) {
        toggle();
    }

    private void onRowTap(View v) {
        toggle();
    }

    private void setExpandedInternal(boolean e, boolean notify) {
        expanded = e;
        // Visibility is the only thing that changes here. The card's own height is left to the
        // caller.
        bodyScroll.setVisibility(e ? VISIBLE : GONE);
        chevronView.setRotation(e ? 180f : 0f);
        if (e) {
            // Each expand starts the body at the top, whatever the earlier scroll position was.
            bodyScroll.scrollTo(0, 0);
        }
        if (notify && onToggleListener != null) {
            onToggleListener.onToggle(e);
        }
    }

    public void collapse() {
        // Already collapsed: returns without notifying, so the listener sees no repeated false.
        if (!expanded) return;
        setExpandedInternal(false, true);
    }

    public int getExpandedHeightPx() {
        return calculatedExpandedHeight > 0 ? calculatedExpandedHeight : dp(EXPANDED_DP);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setContent(String title, String body) {
        // A null title or body is shown as empty text, so the height is still computed.
        titleLabel.setText(title == null ? "" : title);
        bodyLabel.setText(body == null ? "" : body);
        calculatedExpandedHeight = calculateExpandedHeight();
    }

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    public void toggle() {
        // Always notifies the listener, unlike collapse, which skips this when nothing changes.
        setExpandedInternal(!expanded, true);
    }
}
