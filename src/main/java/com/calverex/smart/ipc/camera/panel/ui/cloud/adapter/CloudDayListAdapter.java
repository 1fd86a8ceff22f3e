/*
 * Shows cloud recording days as text rows, keeps one day marked selected when a row is clicked,
 * and reports the clicked day. updateData replaces the list. Each bind styles the text by the
 * day's status through the static setBtStatus, which works on any TextView. The click handler
 * rewrites the status of every bean in the shared list before calling the listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CloudDayListAdapter extends RecyclerView.Adapter<CloudDayListAdapter.ViewHolder> {

    private List<CloudDayBean> mCloudDays;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public CloudDayListAdapter(Context context, OnItemClickListener onItemClickListener) {
        mInflater = LayoutInflater.from(context);
        mCloudDays = new ArrayList<>();
        synchronized (this) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    public interface OnItemClickListener {
        void onClick(CloudDayBean cloudDayBean);
    }

    @Override
    public int getItemCount() {
        return mCloudDays != null ? mCloudDays.size() : 0;
    }

    /**
     * A null list keeps the current rows but still forces a full refresh; an empty list clears
     * every row.
     */
    public void updateData(List<CloudDayBean> cloudDayList) {
        if (cloudDayList != null) {
            mCloudDays.clear();
            mCloudDays.addAll(cloudDayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mCloudDays.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(com.calverex.smart.ipc.camera.panel.ui.R.layout.camera_newui_cloud_days_recycle_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_day);
            // The content description is a fixed string, the same for every row whatever its date.
            mTv.setContentDescription("thing_ipc_cloud_date");
        }

        public void update(final CloudDayBean day) {
            mTv.setText(day.getMonthAndDay());
            CloudDayListAdapter.setBtStatus(mTv, day.getStatus());
            // Stores the bound day on the row view, so getTag() on that view returns the bean.
            itemView.setTag(day);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // With no listener, a click does nothing, not even the status change.
                    if (mOnItemClickListener != null) {
                        // only the clicked day stays selected
                        for (CloudDayBean bean : mCloudDays) {
                            // Beans are compared by reference, so another bean with the same date
                            // stays unselected. Example: with three days, clicking the second sets
                            // it to SELECT and the first and third to UN_SELECT. No views are
                            // rebound here; the new statuses show when rows are next bound.
                            bean.setStatus(day == bean ? CloudDayBean.STATUS.SELECT : CloudDayBean.STATUS.UN_SELECT);
                        }
                        mOnItemClickListener.onClick(day);
                    }
                }
            });
        }
    }

    /**
     * The status must not be null, because switching on a null enum throws NullPointerException.
     * SELECT gives 17sp bold text in the selected color; UN_SELECT gives 14sp regular text in the
     * normal color. Both colors are resolved from theme attributes of the view's context. Any
     * other constant leaves the view unchanged.
     */
    public static void setBtStatus(TextView textView, CloudDayBean.STATUS status) {
        switch (status) {
            case SELECT:
                textView.setSelected(true);
                textView.setTextSize(17);
                textView.setTextColor(ThemeUtils.getTypedValueByAttribute(textView.getContext(), R.attr.camera_cloud_day_selected_text_color).data);
                textView.getPaint().setFakeBoldText(true);
                break;

            case UN_SELECT:
                textView.setSelected(false);
                textView.setTextSize(14);
                textView.setTextColor(ThemeUtils.getTypedValueByAttribute(textView.getContext(), R.attr.camera_cloud_day_normal_text_color).data);
                textView.getPaint().setFakeBoldText(false);
                break;
        }
    }
}
