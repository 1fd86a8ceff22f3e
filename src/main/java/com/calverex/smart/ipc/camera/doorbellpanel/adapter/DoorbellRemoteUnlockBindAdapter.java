/*
 * A RecyclerView adapter that shows door locks as rows, each with a device icon and a display
 * name, and reports taps to one listener. The host calls updateList to fill the rows and
 * setOnItemClickListener to receive the tapped DoorLockBean. On each bind,
 * BindListViewHolder.update looks up the device record for the lock's id, loads its icon with
 * Glide, picks the name to show and attaches the click handler.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import device.DeviceApiHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DoorbellRemoteUnlockBindAdapter extends RecyclerView.Adapter<DoorbellRemoteUnlockBindAdapter.BindListViewHolder>{
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onClick(DoorLockBean doorLockBean);
    }

    /**
     * Rows owned by the adapter; updateList copies entries into this list instead of keeping the
     * caller's list.
     */
    private List<DoorLockBean> lockBeanList;

    private Context mContext;

    public DoorbellRemoteUnlockBindAdapter(Context context) {
        this.mContext = context;
        lockBeanList = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(BindListViewHolder holder, int position) {
        DoorLockBean doorLockBean = this.lockBeanList.get(position);
        holder.update(doorLockBean);
    }

    @Override
    public BindListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_activity_doorbell_remote_lock_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return lockBeanList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces every row with the entries of data, so a null argument leaves the adapter with zero
     * items.
     */
    public void updateList(List<DoorLockBean> data) {
        lockBeanList.clear();
        if(data != null) {
            lockBeanList.addAll(data);
        }
    }

    public class BindListViewHolder extends RecyclerView.ViewHolder {
        private ImageView doorLockIv;
        private TextView doorLockTv;

        public BindListViewHolder(View itemView) {
            super(itemView);
            this.doorLockIv = itemView.findViewById(R.id.door_lock_iv);
            this.doorLockTv = itemView.findViewById(R.id.door_lock_tv);
        }

        public void update(DoorLockBean lockBean) {
            if(lockBean == null) return;
            // The icon comes from the device record looked up by the lock id. If there is no
            // record or its URL is empty, any earlier load into the recycled ImageView is cleared
            // and it shows no icon.
            DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(lockBean.getId());
            if(deviceBean != null && !TextUtils.isEmpty(deviceBean.getIconUrl())) {
                Glide.with(doorLockIv).load(deviceBean.getIconUrl()).centerCrop().into(doorLockIv);
            } else {
                Glide.with(doorLockIv).clear(doorLockIv);
            }
            // A non-empty custom name wins over the lock's own name.
            doorLockTv.setText(TextUtils.isEmpty(lockBean.getCustomName()) ? lockBean.getName() : lockBean.getCustomName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the tap happens, so a listener set after
                    // binding still receives clicks.
                    if(onItemClickListener != null) {
                        onItemClickListener.onClick(lockBean);
                    }
                }
            });
        }
    }
}
