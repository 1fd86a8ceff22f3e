/*
 * Renders playback dates as tappable day labels and reports taps to a listener. It highlights the
 * date whose year-month-day string equals the selected day. updateData replaces the list and then
 * scrolls the attached RecyclerView to the selected day, while setSelectTime changes the selected
 * day and rebinds every row. Binding writes the selection into each PlayBackDateBean's status
 * before styling the label, so the beans themselves carry the selection state. The RecyclerView
 * reference is held only between attach and detach.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;

import java.util.ArrayList;
import java.util.List;

public class PlayBackDayAdapter extends RecyclerView.Adapter<PlayBackDayAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    /**
     * The adapter's own list of dates; updateData copies into it, so later changes to the caller's
     * list do not alter the rows.
     */
    private List<PlayBackDateBean> mDays;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Year-month-day string of the selected date. While it is empty, binding leaves each bean's
     * existing status as it is and no scroll happens.
     */
    private String selectDay = "";

    /**
     * Set in onAttachedToRecyclerView and cleared on detach; scrollToPosition does nothing while
     * it is null.
     */
    private RecyclerView recyclerView;

    public PlayBackDayAdapter(Context context, OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mDays = new ArrayList<>();
        synchronized (this) {
            mOnItemClickListener = listener;
        }
    }

    /**
     * Finds the first row whose getYMDString equals selectDay and scrolls there. For example, with
     * dates for the 1st, 2nd and 3rd and the 2nd selected, it scrolls to position 1; with no match
     * the scroll position is unchanged.
     */
    private void scrollToPosition() {
        if (TextUtils.isEmpty(selectDay) || recyclerView == null || isEmpty()) {
            return;
        }
        int scrollPosition = -1;
        for (int i = 0; i < mDays.size(); i++) {
            PlayBackDateBean day = mDays.get(i);
            String ymdString = day.getYMDString();
            if (TextUtils.equals(selectDay, ymdString)) {
                scrollPosition = i;
                break;
            }
        }
        if (scrollPosition >= 0) {
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    /**
     * 处理天的时间
     */
    public static void setBtStatus(TextView tv, PlayBackDateBean.STATUS status) {
        // SELECT marks the view selected, sets size 17, bold and the themed selected color.
        // UN_SELECT resets all four, so a recycled view never keeps a previous row's look. Any
        // other status leaves the view untouched.
        switch (status) {
            case SELECT:
                tv.setSelected(true);
                tv.setTextSize(17);
                tv.setTextColor(ThemeUtils.getTypedValueByAttribute(tv.getContext(), R.attr.camera_cloud_day_selected_text_color).data);
                tv.getPaint().setFakeBoldText(true);
                break;
            case UN_SELECT:
                tv.setSelected(false);
                tv.setTextSize(14);
                tv.setTextColor(ThemeUtils.getTypedValueByAttribute(tv.getContext(), R.attr.camera_cloud_day_normal_text_color).data);
                tv.getPaint().setFakeBoldText(false);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (mDays != null) {
            return mDays.size();
        }
        return 0;
    }

    public boolean isEmpty() {
        return mDays.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public void setSelectTime(String selectTime) {
        this.selectDay = selectTime;
        notifyDataSetChanged();
    }

    public void updateData(List<PlayBackDateBean> daysList) {
        // A null list keeps the current days but still tries to scroll to the selected day.
        if (daysList != null) {
            mDays.clear();
            mDays.addAll(daysList);
        }
        scrollToPosition();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(mDays.get(position));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(com.calverex.smart.ipc.camera.panel.ui.R.layout.camera_newui_cloud_days_recycle_item, parent, false));
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_day);
            mTv.setContentDescription("thing_ipc_cloud_date");
        }

        public void update(final PlayBackDateBean day) {
            // The status is written onto the bean itself and stays there until the next bind with
            // a non-empty selection.
            if (!TextUtils.isEmpty(selectDay)) {
                String ymdString = day.getYMDString();
                if (TextUtils.equals(selectDay, ymdString)) {
                    day.setStatus(PlayBackDateBean.STATUS.SELECT);
                } else {
                    day.setStatus(PlayBackDateBean.STATUS.UN_SELECT);
                }
            }
            mTv.setText(day.getMonthAndDay("."));
            // Styling reads the bean's status, so with an empty selection the label shows whatever
            // status the bean already had.
            setBtStatus(mTv, day.getStatus());

            itemView.setTag(day);
            // The click passes on the bean captured at bind time, and the listener is read when
            // the click happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(day);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(PlayBackDateBean day);
    }

}
