/*
 * Three-button quick playback strip: left and right buttons flank a center play/pause button.
 * Clicks are routed through RXClickUtils to rxOnClick, which maps the view id to one ClickListener
 * method. An enable flag set by enable() gates all clicks and dims the strip, playStateChange
 * swaps the center icon, and setSupportQuick shows or hides the side buttons.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class QuickPlayView2 extends LinearLayout implements RXClickUtils.IRxCallback {
    private ImageView leftImage;
    private ImageView centerImage;
    private ImageView rightImage;

    private ClickListener listener;
    private boolean enable = true;
    View mView;

    public QuickPlayView2(Context context) {
        super(context);
        initView(context);
    }

    public QuickPlayView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuickPlayView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated tree is held in mView and added as this layout's only child after its
        // buttons are wired.
        mView = inflater.inflate(R.layout.camera_storage_playback_quick_view_layout, null);

        leftImage = mView.findViewById(R.id.left_image);
        centerImage = mView.findViewById(R.id.center_image);
        rightImage = mView.findViewById(R.id.right_image);

        RXClickUtils.clickView(leftImage, this);
        RXClickUtils.clickView(centerImage, this);
        RXClickUtils.clickView(rightImage, this);
        addView(mView);
    }

    /**
     * setEnabled on this parent does not stop its child buttons from receiving clicks, so the
     * separate enable flag is what rxOnClick checks; the strip is drawn at 0.5 alpha while
     * disabled.
     */
    public void enable(boolean enable) {
        this.enable = enable;
        setEnabled(enable);
        setAlpha(enable ? 1 : 0.5f);
    }

    public void playStateChange(boolean isPlaying) {
        if (isPlaying) {
            centerImage.setImageResource(R.drawable.camera_storage_quick_play_pause);
        } else {
            centerImage.setImageResource(R.drawable.camera_storage_quick_play_play);
        }
    }

    @Override
    public void rxOnClick(View v) {
        // A disabled strip or a missing listener drops the click; ids other than the three buttons
        // fall through with no call.
        if (!enable) return;
        if (listener != null) {
            if (v.getId() == R.id.left_image) {
                listener.onQuickLeftClick();
            } else if (v.getId() == R.id.center_image) {
                listener.onQuickCenterClick();
            } else if (v.getId() == R.id.right_image) {
                listener.onQuickRightClick();
            }
        }
    }

    public void setListener(ClickListener l) {
        this.listener = l;
    }

    /**
     * Only the side buttons change; the center play/pause button stays visible either way, and
     * GONE lets the strip shrink around it.
     */
    public void setSupportQuick(boolean supportQuick) {
        leftImage.setVisibility(supportQuick ? VISIBLE : GONE);
        rightImage.setVisibility(supportQuick ? VISIBLE : GONE);
    }

    public void showOrHide(boolean isShow) {
        if (isShow) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public interface ClickListener {
        void onQuickLeftClick();

        void onQuickCenterClick();

        void onQuickRightClick();
    }
}
