/*
 * Lists "do not disturb" periods, each drawn as one row showing its time range and repeat days.
 * setData copies the periods into the adapter's own list. onBindViewHolder formats each period,
 * either re-rendering the stored "HH:mm" strings in the locale's 12-hour pattern or showing them
 * as stored. Row taps and long presses go to optional listeners, which look up the item at the
 * row's current adapter position when the event fires.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraReceiverNoDisturbAlarmAdapter extends RecyclerView.Adapter<CameraReceiverNoDisturbAlarmAdapter.ViewHolder> {

    private final Context context;
    private List<CameraReceiverNotDisturbPeriodBean> items;
    /**
     * Output pattern for 12-hour mode; format24 only parses the stored "HH:mm" strings back into
     * Dates.
     */
    SimpleDateFormat format12;
    SimpleDateFormat format24;
    /**
     * Read once in the constructor, so a change to the system clock setting applies only to
     * adapters created afterwards.
     */
    boolean is12Hour;

    public CameraReceiverNoDisturbAlarmAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        String format = "hh:mm aa";
        // Asks Android for the locale's ordering of the same fields, for example putting the AM/PM
        // marker first where the locale does; if the result is rejected, the plain pattern is used
        // instead.
        format = DateFormat.getBestDateTimePattern(Locale.getDefault(), format);
        try {
            format12 = new SimpleDateFormat(format);
        } catch (Exception e) {
            format12 = new SimpleDateFormat("hh:mm aa");
        }
        format24 = new SimpleDateFormat("HH:mm");
        if (CameraTimeUtil.is24hoursModel()) {
            is12Hour = false;
        } else {
            is12Hour = true;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSchedulerloops;
        TextView tvSchedulerTime;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSchedulerloops = itemView.findViewById(R.id.tv_scheduler_loops);
            tvSchedulerTime = itemView.findViewById(R.id.tv_scheduler_time);
            relativeLayout = itemView.findViewById(R.id.rl);
        }

    }

    /**
     * Compares the zero-padded "HH:mm" strings as text, which matches clock order. For start
     * "22:00" and end "06:00", "06:00" sorts lower, so the next-day label is used. Equal times, or
     * an end after the start, get the today label.
     */
    private String judgeDay(String startTime, String endTime) {
        String s = endTime.compareTo(startTime) < 0 ? context.getResources().getString(R.string.scene_next_day)
                : context.getResources().getString(R.string.scene_today);
        return s;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.camera_receiver_nodisturb_alarm_item, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CameraReceiverNotDisturbPeriodBean bean = items.get(position);
        String time = "";
        if (is12Hour) {
            try {
                String longStartTime = bean.getStartTime();
                String longEndTime = bean.getEndTime();
                Date startDate = null;
                // A start or end time not in "HH:mm" form throws ParseException, leaving time
                // empty, so the row and the long-press callback both get "".
                startDate = format24.parse(longStartTime);
                Date endDate = format24.parse(longEndTime);
                String formatStartTime = format12.format(startDate);
                String formatEndTime = format12.format(endDate);
                // With the default pattern, "22:00" to "06:00" becomes "10:00 PM-" plus the
                // next-day label, a space, and "06:00 AM".
                time = formatStartTime + "-" + judgeDay(bean.getStartTime(), bean.getEndTime()) + " " + formatEndTime;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // In 24-hour mode the stored strings are shown unchanged, and no space is put between
            // the day label and the end time.
            time = bean.getStartTime() + "-" + judgeDay(bean.getStartTime(), bean.getEndTime()) + bean.getEndTime();
        }

        holder.tvSchedulerTime.setText(time);
        setRepeatTime(holder.tvSchedulerloops, bean.getLoops());
        // Copied into a final local so the long-press lambda can pass along the same text the row
        // displays.
        final String finalTime = time;
        holder.relativeLayout.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                // Returns true to consume the long press, so the click listener set below does not
                // also fire.
                itemLongClickListener.OnItemLongClick(holder.getBindingAdapterPosition(), items.get(holder.getBindingAdapterPosition()), finalTime);
            }
            return true;
        });
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(holder.getBindingAdapterPosition(), items.get(holder.getBindingAdapterPosition()));
                }
            }
        });
    }

    /**
     * loops holds one character per weekday, with '1' meaning the period repeats that day. The
     * first and last characters are the weekend, as the "1000001" case shows. The four named
     * patterns get fixed labels, and any other pattern is spelled out by CommonUtil.
     */
    private void setRepeatTime(TextView textView, String loops) {
        if (TextUtils.equals(loops, "1111111")) {
            textView.setText(R.string.everyday);
        } else if (TextUtils.equals(loops, "0111110")) {
            textView.setText(R.string.weekday);
        } else if (TextUtils.equals(loops, "1000001")) {
            textView.setText(R.string.weekend);
        } else if (TextUtils.equals(loops, "0000000")) {
            textView.setText(R.string.clock_timer_once);
        } else {
            textView.setText(CommonUtil.getRepeatString(context, loops));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    /**
     * Copies the entries so later changes to the caller's list do not reach the adapter. A null
     * argument empties the list, and the whole list is redrawn.
     */
    public void setData(List<CameraReceiverNotDisturbPeriodBean> items) {
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }


    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position, CameraReceiverNotDisturbPeriodBean item);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(int position, CameraReceiverNotDisturbPeriodBean item, String time);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
