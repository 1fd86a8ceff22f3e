/*
 * Shows a full-screen popup in which a panel listing AudioBean replies slides up from the bottom
 * over a background view that fades in. The constructor inflates the layout, finds the views and
 * attaches the adapter. A posted task then measures the panel, caps its height at three quarters
 * of the screen and parks it off-screen by translating it down by its height. show() displays the
 * popup and animates the panel to translation 0. dismiss() is overridden to animate the panel back
 * down and closes the window only when that animation ends. destroy() closes the window at once.
 * Tapping a row passes its AudioBean to the listener.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.utils.WidgetUtils;

import java.util.List;

public class DoorbellVoiceReplyPopWindow extends PopupWindow {

    private static final String TAG = "DoorbellVoiceReplyPopWindow";
    public static final int ANIM_TIME = 300;
    private RecyclerView rvMain;
    private LinearLayout llContent;
    private View viewBg;
    private TextView tvCancel;

    /**
     * Set by adjustContentHeight after layout. It is both the hidden translation and the divisor
     * for the background alpha.
     */
    private int contentHeight;

    private ValueAnimator mValueAnimator;
    private RoomItemAdapter mRoomItemAdapter;

    private List<AudioBean> mDataList;

    private DoorbellVoiceReplyPopWindow.OnItemClickListener onItemClickListener;

    public DoorbellVoiceReplyPopWindow(final Activity activity,
                              List<AudioBean> dataList,
                              DoorbellVoiceReplyPopWindow.OnItemClickListener onItemClickListener) {
        this.mDataList = dataList;
        this.onItemClickListener = onItemClickListener;

        View root = LayoutInflater.from(activity).inflate(R.layout.camera_doorbell_voice_reply_window, null);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);

        findView(root);

        initView(activity);
    }

    /**
     * Cancels any running animation so show and hide do not fight. The new animation starts from
     * the current translation, so an interrupted slide carries on from where it stopped. The hide
     * path ends by calling PopupWindow.dismiss through super, because calling the overridden
     * dismiss would start another hide animation.
     */
    private void doAnim(final boolean show) {
        if(mValueAnimator != null && mValueAnimator.isRunning()){
            mValueAnimator.removeAllListeners();
            mValueAnimator.cancel();
        }
        mValueAnimator = ValueAnimator.ofInt((int) llContent.getTranslationY(), show ? 0 : contentHeight);
        mValueAnimator.addUpdateListener(animation -> updateAnimation(animation));
        if (!show) {
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    DoorbellVoiceReplyPopWindow.super.dismiss();
                }
            });
        }
        mValueAnimator.setDuration(ANIM_TIME);
        mValueAnimator.start();
    }

    private void findView(View root) {
        viewBg = root.findViewById(R.id.view_bg);
        rvMain = root.findViewById(R.id.rv_main);
        llContent = root.findViewById(R.id.ll_content);
        tvCancel = root.findViewById(R.id.tv_cancel);
    }

    private void initView(final Activity activity) {
        mRoomItemAdapter = new RoomItemAdapter(activity, mDataList, onItemClickListener);
        rvMain.setLayoutManager(new LinearLayoutManager(activity));
        rvMain.setAdapter(mRoomItemAdapter);

        viewBg.setOnClickListener((v -> onBackgroundClick(v)));
        tvCancel.setOnClickListener(v -> dismiss());

        llContent.post(() -> adjustContentHeight(activity));
    }


    /**
     * Alpha fades as the panel moves down. For example, with contentHeight 800 and value 200 the
     * alpha is 0.75, value 0 gives 1 and value 800 gives 0.
     */
    private void updateAnimation(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        llContent.setTranslationY(value);
        float alpha = (contentHeight - value) * 1.0f / contentHeight;
        L.d(TAG, "onAnimationUpdate: value: " + value + " alpha: " + alpha);
        viewBg.setAlpha(alpha);
    }

    /**
     * Background taps go through the animated dismiss.
     */
    private void onBackgroundClick(View v) {
        dismiss();
    }


    /**
     * Runs from a posted task so that the panel has a measured height. For example, on a 2000px
     * screen the cap is 1500, so an 1800px panel is resized to 1500. The panel is then translated
     * fully below its resting position so that show() can slide it in.
     */
    private void adjustContentHeight(final Activity activity) {
        contentHeight = llContent.getHeight();
        int maxHeight = WidgetUtils.getScreenHeight(activity) * 3 / 4;
        if (contentHeight > maxHeight) {
            contentHeight = maxHeight;
            ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
            layoutParams.height = contentHeight;
            llContent.setLayoutParams(layoutParams);
        }
        llContent.setTranslationY(contentHeight);
    }

    /**
     * Closes the window immediately with no slide-out animation.
     */
    public void destroy() {
        if(mValueAnimator != null && mValueAnimator.isRunning()){
            mValueAnimator.cancel();
        }
        super.dismiss();
    }

    @Override
    public void dismiss() {
        doAnim(false);
    }

    /**
     * The popup is placed at 0,0 and is full-screen, and the panel slides up from its current
     * translation.
     */
    public void show(View root) {
        showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        llContent.post(() -> doAnim(true));
    }

    /**
     * Keeps the caller's list reference, so it always shows what that list currently holds.
     */
    public static class RoomItemAdapter extends RecyclerView.Adapter<RoomItemAdapter.ViewHolder> {

        private final Context mContext;
        private final List<AudioBean> mDataList;

        private final DoorbellVoiceReplyPopWindow.OnItemClickListener onItemClickListener;

        public RoomItemAdapter(Context context, List<AudioBean> mDataList, DoorbellVoiceReplyPopWindow.OnItemClickListener onItemClickListener) {
            this.mContext = context;
            this.mDataList = mDataList;
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            if (mDataList == null) {
                return 0;
            } else {
                return mDataList.size();
            }

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            final AudioBean mItem = mDataList.get(position);
            holder.tvName.setText(mItem.getName());
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mItem);
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.camera_doorbell_reply_item_layout, parent, false);
            return new ViewHolder(itemView);
        }
        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(AudioBean item);
    }

}
