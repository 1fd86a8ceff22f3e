/*
 * Shows a list of gateway devices, each with its icon and name. Tapping a row passes its
 * DeviceBean to the listener given in the constructor.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SwipeIpcGatewayAdapter extends RecyclerView.Adapter<SwipeIpcGatewayAdapter.SwipeViewHolder> {
    private final LayoutInflater mInflater;
    private final OnItemClickListener mOnItemClickListener;

    /**
     * The adapter's own copy, filled only by updateDeviceList.
     */
    private final ArrayList<DeviceBean> dataList = new ArrayList<>();

    public SwipeIpcGatewayAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    public DeviceBean getDevice(int position) {
        if (position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the contents but does not notify the RecyclerView, so the caller must trigger a
     * refresh afterwards. A null list makes addAll throw after the old entries have already been
     * cleared.
     */
    public void updateDeviceList(List<DeviceBean> devList) {
        dataList.clear();
        dataList.addAll(devList);
    }

    @Override
    public void onBindViewHolder(SwipeViewHolder holder, int position) {
        final DeviceBean deviceBean = dataList.get(position);
        // A null entry is skipped, so a reused view keeps the icon, name and click handler from
        // its previous binding.
        if (deviceBean == null) {
            return;
        }

        String iconUrl = deviceBean.iconUrl;
        holder.mIconIv.setImageURI(iconUrl);
        holder.mLeftView.setText(deviceBean.getName());
        // The bean captured at bind time is what the listener receives, even if the list changes
        // before the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(deviceBean);
                }
            }
        });

    }

    @Override
    public SwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // and RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.camera_gateway_sublist_item, parent, false);
        return new SwipeViewHolder(view);

    }

    public static class SwipeViewHolder extends RecyclerView.ViewHolder {
        private final GlideDecryptImageView mIconIv;
        private final TextView mLeftView;


        public SwipeViewHolder(View itemView) {
            super(itemView);
            mIconIv = itemView.findViewById(R.id.iv_icon);
            mLeftView = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DeviceBean bean);
    }
}
