/*
 * A playback control overlay with two modes. One is a three-button quick bar (left, center,
 * right); the other is a single play/pause button. supportQuick picks the mode, and isPortrait
 * tells which setSupportQuick overload was used last. In portrait, a main-thread Handler times
 * when the overlay fades in and when it auto-hides, so only one show or hide is ever pending.
 * playStateChange swaps the icons for play or pause and starts the auto-hide. Clicks are forwarded
 * to a ClickListener only while the view is enabled.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class QuickPlayView extends LinearLayout implements RXClickUtils.IRxCallback {
    /**
     * What the delayed messages carry: handleMessage sends HIDE_CODE to runnableHide and SHOW_CODE
     * to runnableShow.
     */
    private static final int HIDE_CODE = 0;

    private static final int SHOW_CODE = 1;
    private ClickListener listener;
    View mView;

    private boolean supportQuick = false;

    /**
     * True after the two-argument setSupportQuick and false after the one-argument one. showOrHide
     * does nothing unless this is true.
     */
    private boolean isPortrait = true;

    private boolean enable = true;

    private ImageView playOnlyBtn,leftImage,centerImage,rightImage;
    private FrameLayout frameLayout;

    /**
     * Every scheduling call clears this handler with removeCallbacksAndMessages(null) first, so a
     * new show or hide replaces any pending one.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case HIDE_CODE:
                    runnableHide.run();
                    break;
                case SHOW_CODE:
                    runnableShow.run();
                    break;
            }
        }
    };
    /**
     * Fades in over 300 ms: the whole bar in quick mode, otherwise only the single play button.
     */
    private Runnable runnableShow = new Runnable() {
        @Override
        public void run() {
            // A new animator on each run, since showAnimation adds a listener to the one it gets.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(300L);
            if (supportQuick) {
                showAnimation(QuickPlayView.this, animator, 0, View.VISIBLE);
            } else {
                showAnimation(playOnlyBtn, animator, 0 , View.VISIBLE);
            }
        }
    };

    private Runnable runnableHide = new Runnable() {
        @Override
        public void run() {
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0).setDuration(300L);
            showAnimation(QuickPlayView.this, animator, 0 , View.GONE);
            showAnimation(playOnlyBtn, animator, 0 , View.GONE);
        }
    };

    public QuickPlayView(Context context) {
        super(context);
        initView(context);
    }

    public QuickPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuickPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 从系统服务中获取布局管理器
        // The layout is inflated without a parent and then added as this LinearLayout's only
        // child.
        mView = mLayoutInflater.inflate(R.layout.playback_quick_view_layout, null); // 加载自定义的布局文件
        leftImage = mView.findViewById(R.id.left_image);
        centerImage = mView.findViewById(R.id.center_image);
        rightImage = mView.findViewById(R.id.right_image);
        frameLayout = mView.findViewById(R.id.frameLayout);
        playOnlyBtn = mView.findViewById(R.id.play_image);
        RXClickUtils.clickView(leftImage,this);
        RXClickUtils.clickView(centerImage,this);
        RXClickUtils.clickView(rightImage,this);
        RXClickUtils.clickView(playOnlyBtn,this);
        addView(mView);
    }

    private void setViewSize(int sizeDP, ImageView imageView) {
        ViewGroup.LayoutParams quickLayoutParams = imageView.getLayoutParams();
        // The size is given in dp and changed to pixels, and the same value sets width and height
        // to keep the icon square.
        quickLayoutParams.width = DensityUtil.dip2px(sizeDP);
        quickLayoutParams.height = DensityUtil.dip2px(sizeDP);
        imageView.setLayoutParams(quickLayoutParams);
    }

    /**
     * 设置view非enable状态表现
     * @param enable view是否可点击
     */
    public void enable(boolean enable) {
        this.enable = enable;
        this.setEnabled(enable);
        // A disabled view is drawn at half opacity, and rxOnClick ignores clicks while enable is
        // false.
        this.setAlpha(enable? 1.0f : 0.5f);
    }

    /**
     * Fades alpha along the animator's values, and sets the target visibility on the frame where
     * the value equals curAlpha.
     */
    private void showAnimation(View showView, ValueAnimator animator, float curAlpha, final int visibility) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                showView.setAlpha(alpha);
                if (alpha == curAlpha) {
                    showView.setVisibility(visibility);
                }
            }
        });
        animator.start();
    }

    /**
     * Both views are reset to full opacity first, so a fade that was cut short does not leave them
     * partly see-through.
     */
    public void playStateChange(boolean isPlaying){
        playOnlyBtn.setAlpha(1f);
        QuickPlayView.this.setAlpha(1f);
        if (isPlaying){
            if (supportQuick){
                centerImage.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_playback_pause);
            }else {
                // With no quick bar, portrait and landscape use different icons for the same
                // state, as set below.
                if(isPortrait){
                    playOnlyBtn.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_playback_pause);
                }else {
                    playOnlyBtn.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_full_screen_new_play);
                }

            }
            // Only the playing state starts the delayed hide (3000 ms in portrait). Pausing leaves
            // the controls as they are.
            showOrHide(false,true);
        }else {
            if (supportQuick){
                centerImage.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_playback_play);
            }else {
                if (isPortrait){
                    playOnlyBtn.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_playback_play);
                }else {
                    playOnlyBtn.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_full_screen_new_pause);
                }
            }
        }
    }

    @Override
    public void rxOnClick(View view) {
        if (enable){
            if (isPortrait){
                // A click only restarts the 3-second hide if one was already pending, so a visible
                // overlay stays up while the user keeps tapping.
                if (handler.hasMessages(HIDE_CODE)){
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(HIDE_CODE, 3000);
                }
            }

            if (listener!=null){
                if (view.getId() == R.id.left_image){
                    listener.onQuickLeftClick();
                }else if (view.getId() == R.id.center_image){
                    listener.onQuickCenterClick();
                }else if (view.getId() == R.id.right_image){
                    listener.onQuickRightClick();
                }else if (view.getId() == R.id.play_image){
                    // The single play button counts as the center action, so both modes report
                    // play or pause through onQuickCenterClick.
                    listener.onQuickCenterClick();
                }
            }
        }
    }

    public void setIconViewSize(int size){
        setViewSize(size,leftImage);
        setViewSize(size, centerImage);
        setViewSize(size, rightImage);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否为支持快捷回看事件回看
     * @param supportQuick 是否支持快捷回看
     */
    public void setSupportQuick(boolean supportQuick,ImageView playOnlyBtn) {
        this.supportQuick = supportQuick;
        // In portrait the single play button is a view supplied by the caller, and it replaces the
        // one from the inflated layout. Later visibility changes act on that outside view.
        this.playOnlyBtn = playOnlyBtn;
        this.isPortrait = true;
        frameLayout.setBackground(getResources().getDrawable(com.calverex.smart.ipc.camera.ui.R.drawable.playback_quick_view_portait_bg));
        setIconViewSize(35);
        // Starts hidden with nothing pending, because isAuto is false.
        showOrHide(false,false);
    }

    /**
     * isAuto false applies visibility at once and cancels pending messages. isAuto true schedules
     * a fade-in after 100 ms or a fade-out after 3000 ms.
     */
    public void showOrHide(boolean isShow,boolean isAuto){
        if (isPortrait){
            if (!isAuto){
                handler.removeCallbacksAndMessages(null);
                if (isShow){
                    if (supportQuick) {
                        QuickPlayView.this.setVisibility(View.VISIBLE);
                        playOnlyBtn.setVisibility(View.GONE);
                    }else {
                        playOnlyBtn.setVisibility(View.VISIBLE);
                        QuickPlayView.this.setVisibility(View.GONE);
                    }
                }else {
                    QuickPlayView.this.setVisibility(View.GONE);
                    playOnlyBtn.setVisibility(View.GONE);
                }
            }else {
                if (isShow){
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(SHOW_CODE, 100);
                }else {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(HIDE_CODE, 3000);
                }
            }
        }
    }

    /**
     * 设置是否为支持快捷回看事件回看
     * @param supportQuick 是否支持快捷回看
     */
    public void setSupportQuick(boolean supportQuick) {
        // Landscape mode: showOrHide then ignores every call, so no timed show or hide runs here.
        this.supportQuick = supportQuick;
        this.isPortrait = false;
        frameLayout.setBackground(getResources().getDrawable(com.calverex.smart.ipc.camera.ui.R.drawable.playback_quick_view_landscape_bg));
        setIconViewSize(35);
        // Without quick support the three-button frame is hidden and the inflated play button is
        // shown in its place. Nothing is changed when quick support is on.
        if (!supportQuick){
            frameLayout.setVisibility(View.GONE);
            playOnlyBtn.setVisibility(View.VISIBLE);
        }
    }

    public interface ClickListener{
        void onQuickLeftClick();
        void onQuickRightClick();
        void onQuickCenterClick();
    }
}
