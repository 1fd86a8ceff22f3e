/*
 * Shows a full-screen room picker whose list slides down from above while a background view fades
 * in, and slides back up before the window actually closes. The constructor sizes the list from
 * the room count, inflates the layout and wires the adapter. The caller then uses show to mark the
 * current room and open the popup. Every dismiss, including a tap on the background, runs the hide
 * animation and closes only when it ends. destroy closes at once.
 */
package com.calverex.smart.ipc.camera.multi.windows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.dimencompat.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

public class MultiRoomPopupWindow extends PopupWindow {

    /**
     * Duration in milliseconds shared by the show and hide animations.
     */
    public static final int ANIM_TIME = 300;
    /**
     * The list height is clamped to between PAGE_MIN_SIZE and PAGE_MAX_SIZE rows, whatever the
     * number of rooms.
     */
    public static final int PAGE_MAX_SIZE = 6;
    public static final int PAGE_MIN_SIZE = 3;

    private static final String TAG = MultiRoomPopupWindow.class.getSimpleName();
    private List<RoomBean> mRooms;
    private int itemHeight;
    /**
     * Visible list height, also used as the upward offset that hides the list and as the divisor
     * for the background alpha.
     */
    private int rvHeight;

    private View viewBg;
    private RecyclerView rvMain;
    private ValueAnimator mValueAnimator;
    private RoomItemAdapter mRoomItemAdapter;
    private OnItemClickListener onItemClickListener;

    public MultiRoomPopupWindow(Context context, List<RoomBean> rooms, OnItemClickListener listener) {
        mRooms = rooms;
        onItemClickListener = listener;

        // size
        itemHeight = (int) context.getResources().getDimension(R.dimen.thing_dp_54);
        // Example: null or 0 rooms gives max(0,3)=3 rows; 10 rooms gives min(10,6)=6 rows;
        // rvHeight is that count times itemHeight.
        int pageSize = rooms == null ? 0 : rooms.size();
        pageSize = Math.max(pageSize, PAGE_MIN_SIZE);
        pageSize = Math.min(pageSize, PAGE_MAX_SIZE);
        rvHeight = pageSize * itemHeight;

        // view
        View rootView = LayoutInflater.from(context)
                .inflate(com.calverex.smart.ipc.camera.ui.R.layout.multi_room_popup_window, null);
        // The window fills the screen so the background view can catch taps outside the list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);

        findView(rootView);
        initView(context);
    }

    private void doAnim(boolean showOrHide){
        // A running animation is cancelled so show and hide never drive the translation at the
        // same time.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        // Starting from the current translation lets a reversal continue from mid-slide instead of
        // jumping to either end.
        mValueAnimator = ValueAnimator.ofInt((int) rvMain.getTranslationY(), showOrHide ? 0 : -rvHeight);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                rvMain.setTranslationY(animatedValue);

                // alpha
                float alpha = (animatedValue + rvHeight) * 1.0f / rvHeight;
                L.d(TAG, "onAnimationUpdate: value: " + animatedValue + " alpha: " + alpha);
                viewBg.setAlpha(alpha);
            }
        });

        // Only the hide animation ends by closing the window, through the superclass so the
        // overridden dismiss does not animate again.
        if (!showOrHide){
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    MultiRoomPopupWindow.super.dismiss();
                }
            });
        }

        mValueAnimator.setDuration(ANIM_TIME);

        mValueAnimator.start();
    }

    private void findView(View contentView) {
        viewBg = contentView.findViewById(com.calverex.smart.ipc.camera.ui.R.id.view_bg);
        rvMain = contentView.findViewById(com.calverex.smart.ipc.camera.ui.R.id.rv_main);
    }

    private void initView(Context context) {
        mRoomItemAdapter = new RoomItemAdapter(context, mRooms, onItemClickListener);

        // RecyclerView init
        rvMain.setLayoutManager(new LinearLayoutManager(context));
        rvMain.setAdapter(mRoomItemAdapter);

        // The list starts fully above its slot, so the first show slides it in from hidden.
        rvMain.setTranslationY(-rvHeight);

        // bg
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This goes through the overridden dismiss, so a background tap animates out.
                dismiss();
            }
        });

        // RecyclerView height
        ViewGroup.LayoutParams layoutParams = rvMain.getLayoutParams();
        // The list is fixed to the clamped height, so more than six rooms scroll inside it.
        layoutParams.height = rvHeight;
        rvMain.setLayoutParams(layoutParams);
    }

    /**
     * Dismisses immediately, without the hide animation.
     */
    public void destroy(){
        // Bypasses the animation and closes right away.
        super.dismiss();
    }

    /**
     * Dismisses after the hide animation.
     */
    @Override
    public void dismiss() {
        // The window closes only when the hide animation finishes.
        doAnim(false);
    }

    /**
     * Shows the popup with the given room checked.
     *
     * @param curRoomBean null checks the "all cameras" item
     * @param anchorView
     */
    public void show(RoomBean curRoomBean, View anchorView) {
        // The checked room is set before the popup is shown, so the first bind already marks it.
        mRoomItemAdapter.show(curRoomBean);
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);

        doAnim(true);

        // scroll
        if (mRooms == null){
            return;
        }

        // A null room (all cameras) or a room not in the list gives -1, and no scroll happens.
        int index = mRooms.indexOf(curRoomBean);
        if (index == -1){
            return;
        }

        // Posted so the scroll runs after the list has been laid out in the newly shown window.
        rvMain.post(new Runnable() {
            @Override
            public void run() {
                // The room sits at adapter position index+1 because row 0 is the all-cameras item;
                // scrolling to index+5, capped at the room count (the last adapter position),
                // pulls the rows below into view. Example: 4 rooms, index 2 gives min(7,4)=4.
                final int pos = Math.min(index + 5, mRooms.size());
                rvMain.scrollToPosition(pos);
            }
        });
    }


    public interface OnItemClickListener {
        void onItemClick(RoomBean item);
    }

    /**
     * Adapter whose row 0 is the all-cameras entry (room null) and whose rows 1..n map to rooms
     * 0..n-1.
     */
    public static class RoomItemAdapter extends RecyclerView.Adapter<RoomItemAdapter.ViewHolder> {

        private final Context mContext;
        private final List<RoomBean> mRooms;
        private RoomBean curRoomBean;
        private final OnItemClickListener onItemClickListener;

        public RoomItemAdapter(Context context, List<RoomBean> rooms, OnItemClickListener listener) {
            mContext = context;
            mRooms = rooms;
            onItemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // The all-cameras row is always present, so an absent list still gives one row.
            if (mRooms == null) {
                return 1;
            }
            return mRooms.size() + 1;
        }

        public void show(RoomBean curRoomBean) {
            this.curRoomBean = curRoomBean;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // name
            RoomBean roomBean = null;
            if (position == 0) {
                holder.ivChecked.setVisibility(curRoomBean == null ? View.VISIBLE : View.INVISIBLE);
                holder.tvName.setText(mContext.getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_multi_view_all_cam));
            } else {
                roomBean = mRooms.get(position - 1);
                // Selection is matched by reference, so an equal but different RoomBean instance
                // is not shown as checked.
                holder.ivChecked.setVisibility(roomBean == curRoomBean ? View.VISIBLE : View.INVISIBLE);
                holder.tvName.setText(roomBean.getName());
            }

            // event
            final RoomBean finalRoomBean = roomBean;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(finalRoomBean);
                    }

                    // set item selected
                    curRoomBean = finalRoomBean;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View pView = LayoutInflater.from(mContext)
                    .inflate(com.calverex.smart.ipc.camera.ui.R.layout.multi_room_item_layout, parent, false);
            return new ViewHolder(pView);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivChecked;
            TextView tvName;

            public ViewHolder(View view) {
                super(view);
                ivChecked = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.iv_checked);
                tvName = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_name);
            }

        }

    }

}
