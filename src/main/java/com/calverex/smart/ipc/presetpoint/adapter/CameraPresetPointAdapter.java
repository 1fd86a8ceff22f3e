/* The preset point list's rows: each point under its title ("preset item n"); a row tapped tells the listener its point. */
package com.calverex.smart.ipc.presetpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraPresetPointItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per preset point name; a tap passes the name and the row's current position to the
 * listener.
 */
public class CameraPresetPointAdapter extends RecyclerView.Adapter<CameraPresetPointAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * A list the adapter owns; updateData replaces its contents instead of keeping the caller's
     * list.
     */
    private final List<String> mPoints = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(String point, int position);
    }

    public CameraPresetPointAdapter(Context context) {
        mContext = context;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void updateData(List<String> points) {
        mPoints.clear();
        // A null argument simply leaves the list empty, and every row is redrawn.
        if (points != null) mPoints.addAll(points);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(CameraPresetPointItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String point = mPoints.get(position);
        // The row title is a format string that takes the point name as its argument.
        holder.binding.tvPresetPointTitle.setText(mContext.getString(R.string.ipc_settings_preset_item, point));
        // The listener is read at click time, so one set after binding still fires. The position
        // is also read at click time, so it can differ from the bound position, or be
        // RecyclerView.NO_POSITION for a detached row; the name is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onClick(point, holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mPoints.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Generated view binding for the row layout; the title view is reached through it.
         */
        final CameraPresetPointItemBinding binding;

        ViewHolder(CameraPresetPointItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
