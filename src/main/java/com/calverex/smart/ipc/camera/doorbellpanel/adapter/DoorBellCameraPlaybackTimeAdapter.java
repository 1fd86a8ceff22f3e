/*
 * Lists playback time pieces, each with its start time and length, and remembers one selected row.
 * A tap redraws the old and the new selected rows, then passes the tapped TimePieceBean and the
 * view id to the OnItemOperateListener. setItems clears the selection. Every row shows the same
 * custom-video icon and label, whatever the piece.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.adapter.CommonRecycleAdapter;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class DoorBellCameraPlaybackTimeAdapter extends CommonRecycleAdapter<DoorBellCameraPlaybackTimeAdapter.MyViewHolder> {

    private static final int CUSTOM_VIDEO = 0;
    private static final int DOOR_BELL_VIDEO = 1;
    private static final int MOVE_VIDEO = 2;
    private static final long MILLIS_IN_SECOND = 1000L;
    /**
     * Negative, so no adapter position matches it and no row is drawn as selected before a tap.
     */
    private static final int DEFAULT_SELECTED_POSITION = -5;
    private LayoutInflater mInflater;
    private OnItemOperateListener mListener;

    private int selectedPosition = DEFAULT_SELECTED_POSITION;

    public DoorBellCameraPlaybackTimeAdapter(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    @Override
    public void setItems(List items) {
        // Resets the selection so a new list does not inherit a highlighted index. This override
        // does not notify, so the caller must refresh the view.
        this.selectedPosition = DEFAULT_SELECTED_POSITION;
        this.mItems = items;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TimePieceBean timePieceBean = (TimePieceBean) mItems.get(position);
        holder.itemView.setSelected(selectedPosition == position);
        holder.update(timePieceBean);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.camera_recycle_item_playback_timer_item, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mImgTimerType;
        TextView mTvStartTime;
        TextView mTvTimerType;
        TextView mTvTimer;

        public MyViewHolder(View itemView) {
            super(itemView);
            mImgTimerType = (ImageView) itemView.findViewById(R.id.iv_timer_type);
            mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            mTvTimerType = (TextView) itemView.findViewById(R.id.tv_timer_type);
            mTvTimer = (TextView) itemView.findViewById(R.id.tv_timer);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old row is redrawn before selectedPosition changes, so it loses its
                    // highlight; then the new row is redrawn to gain it.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                    // getAdapterPosition returns a negative value when the holder is no longer
                    // tied to a position, so the listener is called only for a real row.
                    if (selectedPosition >= 0) {
                        TimePieceBean timePieceBean = (TimePieceBean) mItems.get(getAdapterPosition());
                        mListener.onClick(v.getId(), timePieceBean);
                    }
                }
            });
        }

        public void update(TimePieceBean timePieceBean) {
            mImgTimerType.setImageResource(R.drawable.camera_playback_type_custom);
            mTvTimerType.setText(R.string.ipc_record_type_video_txt);
            // Start times are in seconds and are scaled to milliseconds for formatting; for
            // example, a start of 90 becomes 90000.
            long milliseconds = timePieceBean.getStartTime() * MILLIS_IN_SECOND;
            mTvStartTime.setText(CameraTimeUtil.timeFormat(milliseconds));
            // Both ends are in seconds, so an end of 130 and a start of 100 give a 30-second
            // length, which is cast to int for time2Seconds.
            long durationInSeconds = timePieceBean.getEndTime() - timePieceBean.getStartTime();
            mTvTimer.setText(AppUtils.getContext().getString(R.string.ipc_record_time_txt) + ": " + CameraTimeUtil.time2Seconds((int) durationInSeconds));

        }
    }

    public interface OnItemOperateListener {
        void onClick(int id, Object objcet);
    }

}
