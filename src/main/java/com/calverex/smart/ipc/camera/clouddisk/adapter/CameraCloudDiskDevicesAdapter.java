/*
 * Shows a list of sub-node items, each as a row with the node name and an on/off switch that
 * reflects the item's open status. When the user flips a switch, the change goes to a single
 * adapter-level listener together with the item bound to that row. Callers push new data through
 * updateData, which replaces the whole list and redraws every row.
 */
package com.calverex.smart.ipc.camera.clouddisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudDiskDevicesAdapter extends RecyclerView.Adapter<CameraCloudDiskDevicesAdapter.ViewHolder> {

    /**
     * Created in the constructor and only refilled afterwards, so the rows always read from this
     * adapter's own copy and never from the caller's list.
     */
    private List<DiskSubIdPropertyBean> mDiskSubIdPropertyList;
    private LayoutInflater mInflater;
    /**
     * Optional; while it is null, switch toggles change only the switch's look and are not
     * reported anywhere.
     */
    private OnCheckedChangeListener mOncheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked, DiskSubIdPropertyBean bean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mDeviceName;
        private SwitchButton mPropertySwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            mDeviceName = (TextView) itemView.findViewById(R.id.camera_cloud_disk_tv_device_name);
            mPropertySwitch = (SwitchButton) itemView.findViewById(R.id.camera_cloud_disk_sb_device);
        }

        /**
         * Binds the row's name and switch state to the given item. A new switch listener is
         * attached on every bind, so a recycled holder reports the item it currently shows rather
         * than one it showed earlier.
         */
        public void update(final DiskSubIdPropertyBean diskPropertyBean) {
            mDeviceName.setText(diskPropertyBean.getNodeName());
            mPropertySwitch.setCheckedImmediatelyNoEvent(diskPropertyBean.isOpenStatus());
            mPropertySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The adapter field is read at toggle time, so a listener set after the rows
                    // are bound still receives later toggles.
                    if(null != mOncheckedChangeListener){
                        mOncheckedChangeListener.onCheckedChanged(b,diskPropertyBean);
                    }
                }
            });
        }
    }

    public CameraCloudDiskDevicesAdapter(Context context) {
        mDiskSubIdPropertyList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return null != mDiskSubIdPropertyList ? mDiskSubIdPropertyList.size() : 0;
    }

    public void setOncheckedChangeListener(OnCheckedChangeListener listener) {
        mOncheckedChangeListener = listener;
    }

    /**
     * Copies the given items into the adapter's own list, replacing the old ones; an empty list
     * clears all rows. Passing null makes addAll throw, and this happens after the old items are
     * already cleared.
     */
    public void updateData(List<DiskSubIdPropertyBean> mDiskSubIdPropertyBeanList) {
        mDiskSubIdPropertyList.clear();
        mDiskSubIdPropertyList.addAll(mDiskSubIdPropertyBeanList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.update(mDiskSubIdPropertyList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the inflated row to the RecyclerView,
        // while the parent still supplies layout params.
        return new ViewHolder(mInflater.inflate(R.layout.camera_cloud_disk_recycle_item, parent, false));
    }
}
