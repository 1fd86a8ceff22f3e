/*
 * An icon-only indicator: a FrameLayout that creates a single ImageView in code and sets its
 * drawable and accessibility description from a VisualState. Every constructor calls initView,
 * which adds the icon and applies DISABLED, so the view always shows an icon. setVisualState
 * stores the state, picks the drawable, then updates the description from the stored field so the
 * two stay in step. setEnabledForInteraction changes only opacity.
 */
package com.calverex.smart.camera.uiview.smartquality;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverex.smart.ipc.camera.ui.R;

public class SmartImageQualityView extends FrameLayout {

    public enum VisualState {
        DISABLED,
        ENABLED,
        TRIAL_EN,
        TRIAL_CN
    }

    private ImageView iconView;
    /**
     * Matches the state that initView applies explicitly, so getVisualState is right before any
     * caller sets a state.
     */
    private VisualState currentState = VisualState.DISABLED;

    public SmartImageQualityView(Context context) {
        super(context);
        initView(context);
    }

    public SmartImageQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmartImageQualityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        iconView = new ImageView(context);
        // With wrap-content width and match-parent height, adjustViewBounds and FIT_CENTER let the
        // icon's width follow the view's height while keeping the image's aspect ratio.
        iconView.setAdjustViewBounds(true);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );

        addView(iconView, params);
        setVisualState(VisualState.DISABLED);
    }

    public void setVisualState(VisualState visualState) {
        currentState = visualState;

        switch (visualState) {
            case ENABLED:
                iconView.setImageResource(
                        R.drawable.ipc_smart_image_quality_enable
                );
                break;

            case TRIAL_EN:
                iconView.setImageResource(
                        R.drawable.ipc_smart_image_quality_try_en
                );
                break;

            case TRIAL_CN:
                iconView.setImageResource(
                        R.drawable.ipc_smart_image_quality_try_c
                );
                break;

            // DISABLED and any other value fall back to the disabled icon.
            case DISABLED:
            default:
                iconView.setImageResource(
                        R.drawable.ipc_smart_image_quality_disable
                );
                break;
        }
        // Must run after currentState is assigned, because updateContentDescription switches on
        // the field, not on the parameter.
        updateContentDescription();
    }

    public VisualState getVisualState() {
        return currentState;
    }

    public void setEnabledForInteraction(boolean enabled) {
        // Only the alpha changes, to 1 when enabled and 0.4 otherwise; clickability and the
        // enabled flag are left as they are.
        setAlpha(enabled ? 1f : 0.4f);
    }

    private void updateContentDescription() {
        switch (currentState) {
            case ENABLED:
                setContentDescription("Smart image quality on");
                break;

            case TRIAL_EN:
            // Both trial states share one description, although they use different icons.
            case TRIAL_CN:
                setContentDescription("Smart image quality trial");
                break;

            case DISABLED:
            default:
                setContentDescription("Smart image quality off");
                break;
        }
    }
}
