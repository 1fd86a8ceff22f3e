/*
 * Shows a full-screen popup with a dimmed backdrop and a bottom sheet of quick-reply audio
 * entries, or an empty view when the list is null or empty. The constructor inflates the layout
 * and sets up the adapter. It then posts a measurement that caps the sheet at three quarters of
 * the screen height and moves it below view. show() places the window and slides the sheet up,
 * while the overridden dismiss() slides it down and closes the window only when that animation
 * ends. destroy() closes it at once, and tapping a row's send icon passes that AudioBean to the
 * OnReplyClickListener.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.popwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.utils.WidgetUtils;

import java.util.List;
import java.util.Locale;

public class QuickReplyPopWindow extends PopupWindow {

    private View viewDim;
    private LinearLayout llSheet;
    private RecyclerView rvReplyList;
    private LinearLayout llEmpty;

    private ValueAnimator animator;
    /**
     * Distance the sheet slides over, measured after layout and possibly clamped; it stays 0 until
     * the posted measurement runs, which doAnim guards against.
     */
    private int sheetHeight;
    private static final int ANIM_DURATION = 300;

    /**
     * 快速回复popwindow
     * @param activity
     */
    public QuickReplyPopWindow(final Activity activity, List<AudioBean> audioList, final OnReplyClickListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_doorbell_quick_reply, null);
        // Match-parent in both directions so the dim view covers the whole screen and catches taps
        // outside the sheet.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        viewDim = contentView.findViewById(R.id.view_dim);
        llSheet = contentView.findViewById(R.id.ll_sheet);
        rvReplyList = contentView.findViewById(R.id.rv_reply_list);
        llEmpty = contentView.findViewById(R.id.ll_empty);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        // Both the backdrop and the close icon go through the overridden dismiss(), so they
        // animate the sheet out rather than closing instantly.
        viewDim.setOnClickListener(v->dismiss());
        ivClose.setOnClickListener(v->dismiss());
        boolean hasBean = audioList != null && !audioList.isEmpty();
        rvReplyList.setVisibility(hasBean ? View.VISIBLE : View.GONE);
        llEmpty.setVisibility(hasBean ? View.GONE : View.VISIBLE);
        if(hasBean) {
            rvReplyList.setLayoutManager(new LinearLayoutManager(activity));
            rvReplyList.setAdapter(new ReplyAdapter(activity, audioList, listener));
        }
        // Caps the sheet at three quarters of the screen; for a 2400 px screen that is 1800 px.
        final int maxHeight = WidgetUtils.getScreenHeight(activity) * 3 / 4;
        // Posted so the sheet has been laid out and getHeight() returns its real size instead of
        // 0.
        llSheet.post(()->{
            sheetHeight = llSheet.getHeight();
            if(sheetHeight > maxHeight) {
                sheetHeight = maxHeight;
                ViewGroup.LayoutParams lp = llSheet.getLayoutParams();
                lp.height = sheetHeight;
                llSheet.setLayoutParams(lp);
            }
            //偏移到底部隐藏显示
            llSheet.setTranslationY(sheetHeight);
        });
    }

    private void doAnim(final boolean show) {
        if(animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // Starts from the sheet's current translation, so a show begun while a hide is in progress
        // carries on from the same position instead of jumping.
        animator = ValueAnimator.ofInt((int)llSheet.getTranslationY(), show ? 0 : sheetHeight);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            llSheet.setTranslationY(value);
            float alpha = 0;
            // Dim alpha follows how far the sheet is raised: with sheetHeight 600 and value 150 it
            // is 450/600 = 0.75, fully hidden gives 0 and fully shown gives 1. The zero check
            // avoids dividing by zero before measurement.
            if(sheetHeight > 0) {
                alpha = ((1.0f * (sheetHeight - value))/ sheetHeight );
            }
            viewDim.setAlpha(alpha);
        });
        // Only the hide animation closes the real window, calling super.dismiss() to bypass the
        // animated override.
        if(!show) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    QuickReplyPopWindow.super.dismiss();
                }
            });
        }
        animator.setDuration(ANIM_DURATION);
        animator.start();
    }

    /**
     * Stops any running animation and closes the window immediately, skipping the slide-out.
     */
    public void destroy() {
        if(animator != null && animator.isRunning()) {
            animator.cancel();
        }
        super.dismiss();
    }

    @Override
    public void dismiss() {
        doAnim(false);
    }

    /**
     * The window is full screen, so position 0,0 with no gravity covers the display; the sheet
     * then slides up from its hidden offset.
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        llSheet.post(()->doAnim(true));
    }

    public interface OnReplyClickListener {
        void onReplyClick(AudioBean audioBean);
    }

    /**
     * Binds each AudioBean to a row showing its name and formatted duration; it keeps the list
     * reference as passed.
     */
    public static class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.VH> {
        private final Context context;
        private final List<AudioBean> data;
        private final OnReplyClickListener listener;

        public ReplyAdapter(Context context, List<AudioBean> data, OnReplyClickListener listener) {
            this.context = context;
            this.data = data;
            this.listener = listener;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_doorbell_quick_reply, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            final AudioBean audioBean = data.get(position);
            holder.tvName.setText(audioBean.getName());
            holder.tvDuration.setText(formatDuration(audioBean.getDuration(), audioBean.isPreset()));
            // The listener is null-checked on each click, so with a null listener the send icon
            // does nothing.
            holder.ivSend.setOnClickListener(view -> {
                if(listener != null) {
                    listener.onReplyClick(audioBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, although the popup only creates this adapter for a
            // non-empty list.
            return data==null ? 0 : data.size();
        }

        /**
         * Preset entries are read as seconds and others as milliseconds: a non-preset 125000
         * becomes 125 s and shows 02:05, and a preset 125 also shows 02:05. Minutes never roll
         * into hours, so 3700 s shows 61:40.
         */
        private String formatDuration(long duration, boolean isPreset) {
            if(!isPreset) {
                duration = duration/1000;
            }
            long min = duration/60;
            long sec = duration%60;
            return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
        }

        public static class VH extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvDuration;
            ImageView ivSend;

            public VH(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_reply_name);
                tvDuration = itemView.findViewById(R.id.tv_reply_duration);
                ivSend = itemView.findViewById(R.id.iv_reply_send);
            }
        }
    }
}
