/*
 * A RecyclerView adapter for a list of locks in which each row has a slider to switch one lock
 * between locked and unlocked. bind draws a row from its CameraLockBean: a numbered name, a status
 * text and colour, icons, a hint on one side, and the thumb placed at the end that matches the
 * state. A touch listener added in onBindViewHolder drags the thumb along its track. On release,
 * the thumb either snaps to the opposite end and calls OnLockAction.onToggle with the row's
 * adapter position, or springs back. The adapter never changes the bean itself; the toggle
 * callback receives only the position.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;

import java.util.List;

/**
 * 远程开锁多锁列表适配器
 */
public class MultiLockAdapter extends RecyclerView.Adapter<MultiLockAdapter.MultiLockViewHolder> {

    /**
     * Held by reference as passed in, so the positions given to onToggle index this same list.
     */
    private final List<CameraLockBean> mData;
    private final OnLockAction mListener;

    /**
     * 锁操作：加锁/解锁切换
     */
    public interface OnLockAction {
        void onToggle(int position);
    }

    public MultiLockAdapter(List<CameraLockBean> data, OnLockAction listener) {
        this.mData = data;
        this.mListener = listener;
    }

    @Override
    public MultiLockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_item_multi_lock, parent, false);
        return new MultiLockViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(MultiLockViewHolder holder, int position) {
        CameraLockBean bean = mData.get(position);
        // The row number shown is 1-based, so position 0 is drawn as "1.".
        holder.bind(bean, position + 1);
        L.i("DoorBellDirectVM", "onBindViewHolder position=" + position);
        // A new listener is attached on every bind and replaces the old one. The bean captured
        // here therefore always belongs to the row's current data.
        holder.flLockThumb.setOnTouchListener((v, event) -> {
            float trackW = holder.flSlideTrack.getWidth();
            float thumbW = holder.flLockThumb.getWidth();
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) holder.flLockThumb.getLayoutParams();
            // Sliding range for the thumb. For example, a 300px track, a 60px thumb and 4px
            // margins on both sides give 300 - 60 - 4 - 4 = 232px.
            float maxTranslation = trackW - thumbW - lp.leftMargin - lp.rightMargin;

            // Before layout the widths are 0, so the range is not positive; returning false leaves
            // the touch unhandled instead of dragging over a zero range.
            if (maxTranslation <= 0) return false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen X is used because the thumb moves under the finger; coordinates
                    // relative to the thumb would shift as it translates.
                    holder.startX = event.getRawX();
                    holder.originTransX = holder.flLockThumb.getTranslationX();
                    // Stops the parent list from taking over the gesture while the thumb is
                    // dragged.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;

                case MotionEvent.ACTION_MOVE: {
                    // The new offset is the offset at touch-down plus the finger's travel, clamped
                    // to 0..maxTranslation. With origin 0 and a 250px drag on a 232px range, the
                    // thumb stops at 232.
                    float deltaX = event.getRawX() - holder.startX;
                    float newTransX;
                    if (bean.isUnLock()) {
                        // 解锁状态：从右向左滑到加锁
                        newTransX = Math.max(0, Math.min(maxTranslation, holder.originTransX + deltaX));
                    } else {
                        // 加锁状态：从左向右滑到解锁
                        newTransX = Math.max(0, Math.min(maxTranslation, holder.originTransX + deltaX));
                    }
                    holder.flLockThumb.setTranslationX(newTransX);
                    return true;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Hands touch interception back to the parent once the drag ends or is
                    // cancelled.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    float curTransX = holder.flLockThumb.getTranslationX();
                    boolean shouldToggle;

                    if (!bean.isUnLock()) {
                        // 加锁状态：滑动达到75%则触发解锁
                        shouldToggle = curTransX >= maxTranslation * 0.75f;
                        if (shouldToggle) {
                            // 动画滑动到最右侧（解锁）
                            holder.flLockThumb.animate()
                                    .translationX(maxTranslation)
                                    .setDuration(150)
                                    .start();
                            if (mListener != null) {
                                // The position is read at release rather than taken from the bind
                                // call, because rows may have moved since binding. A negative or
                                // out-of-range value means the row is no longer valid, and no
                                // callback is made.
                                int pos = holder.getAdapterPosition();
                                if (pos >= 0 && pos < mData.size()) {
                                    mListener.onToggle(pos);
                                }
                            }
                        } else {
                            // 回弹到最左侧
                            holder.flLockThumb.animate()
                                    .translationX(0)
                                    .setDuration(200)
                                    .start();
                        }
                    } else {
                        // 解锁状态：滑动到25%以内则触发加锁
                        shouldToggle = curTransX <= maxTranslation * 0.25f;
                        if (shouldToggle) {
                            // 动画滑动到最左侧（加锁）
                            holder.flLockThumb.animate()
                                    .translationX(0)
                                    .setDuration(150)
                                    .start();
                            if (mListener != null) {
                                int pos = holder.getAdapterPosition();
                                if (pos >= 0 && pos < mData.size()) {
                                    mListener.onToggle(pos);
                                }
                            }
                        } else {
                            // 回弹到最右侧
                            holder.flLockThumb.animate()
                                    .translationX(maxTranslation)
                                    .setDuration(200)
                                    .start();
                        }
                    }
                    return true;
                }

                // Other actions are not consumed.
                default:
                    return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * ViewHolder
     */
    @SuppressLint("SetTextI18n")
    public static class MultiLockViewHolder extends RecyclerView.ViewHolder {

        final TextView tvName;
        final TextView tvStatus;
        final ImageView ivLockBg;
        final ImageView ivLockIcon;
        final FrameLayout flSlideTrack;
        final FrameLayout flLockThumb;
        final LinearLayout llSlideLeft;
        final LinearLayout llSlideRight;

        /**
         * Per-row drag state: the raw X at touch-down and the thumb's translation at that moment,
         * which are the base for every move event.
         */
        float startX;
        float originTransX;

        public MultiLockViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_lock_name);
            tvStatus = itemView.findViewById(R.id.tv_lock_status);
            ivLockBg = itemView.findViewById(R.id.iv_lock_bg);
            ivLockIcon = itemView.findViewById(R.id.iv_lock_icon);
            flSlideTrack = itemView.findViewById(R.id.fl_slide_track);
            flLockThumb = itemView.findViewById(R.id.fl_lock_thumb);
            llSlideLeft = itemView.findViewById(R.id.ll_slide_left);
            llSlideRight = itemView.findViewById(R.id.ll_slide_right);
        }

        /**
         * Uses the same range formula as the touch listener and puts the thumb at its right end.
         * It does nothing while the range is not positive, which is the case before the views are
         * measured.
         */
        private void applyThumbEnd() {
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) flLockThumb.getLayoutParams();
            float maxT = flSlideTrack.getWidth()
                    - flLockThumb.getWidth()
                    - lp.leftMargin
                    - lp.rightMargin;
            if (maxT > 0) {
                flLockThumb.setTranslationX(maxT);
            }
        }

        /** 将滑块移到最右（解锁位），在下一帧测量轨道宽度后再定位，避免 bind 时宽度为 0。 */
        private void moveThumbToEnd() {
            if (flSlideTrack.getWidth() > 0) {
                applyThumbEnd();
            } else {
                // Defers the move to a later message on the track's queue, after layout has given
                // it a width.
                flSlideTrack.post(this::applyThumbEnd);
            }
        }

        public void bind(CameraLockBean bean, int itemIndex) {
            String name = bean.getName();
            // A name that is the literal text "null" in any case counts as missing, so only the
            // number is shown.
            if (!TextUtils.isEmpty(name)
                    && !"null".equalsIgnoreCase(name)) {
                tvName.setText(itemIndex + ". " + name);
            } else {
                tvName.setText(itemIndex + ".");
            }

            // Every bind sets the thumb position because recycled rows keep the translation left
            // over from an earlier lock.
            if (bean.isUnLock()) {
                // 解锁状态：橙色 + 开锁图标 + 从右向左滑动
                tvStatus.setText(R.string.ipc_new_call_unlcoked);
                tvStatus.setTextColor(0xFFFF592A);
                ivLockBg.setImageResource(R.drawable.bg_lock_circle_unlocked);
                ivLockIcon.setImageResource(R.drawable.ic_lock_opened);
                llSlideLeft.setVisibility(View.VISIBLE);
                llSlideRight.setVisibility(View.GONE);

                moveThumbToEnd();
            } else {
                // 加锁状态：绿色 + 闭锁图标 + 从左向右滑动
                tvStatus.setText(R.string.ipc_new_call_lcoked);
                tvStatus.setTextColor(0xFF34C759);
                ivLockBg.setImageResource(R.drawable.bg_lock_circle_orange);
                ivLockIcon.setImageResource(R.drawable.ic_lock_closed_gradient);
                llSlideLeft.setVisibility(View.GONE);
                llSlideRight.setVisibility(View.VISIBLE);

                flLockThumb.setTranslationX(0);
            }
        }
    }
}
