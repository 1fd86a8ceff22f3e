/*
 * Shows a list of storage options, one row per StorageSupportBean, with a check icon on any row
 * whose bit value equals the adapter's current value. The list is held as given, while
 * updateCurrentValue can change the current value later and redraw every row so the check moves.
 * Row taps go to an optional ItemClickListener along with the bean and its position.
 */
package com.calverex.smart.ipc.station.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.StorageSupportBean;

import java.util.List;

public class CameraNvrStorageSupportAdapter extends RecyclerView.Adapter<CameraNvrStorageSupportAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; a null list yields zero rows in getItemCount instead of
     * failing.
     */
    private List<StorageSupportBean> supportBeans;

    private int currentValue; //当前设备选中的值
    private LayoutInflater mInflater;

    private String TAG = "CameraNvrStorageSupportAdapter";

    private ItemClickListener listener;

    public CameraNvrStorageSupportAdapter(Context context, List<StorageSupportBean> supportBeans, int currentValue) {
        this.supportBeans = supportBeans;
        this.currentValue = currentValue;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return supportBeans == null ? 0 : supportBeans.size();
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Rebinds every row so the check moves, e.g. from the row with bit value 1 to the row with bit
     * value 2, without replacing the list.
     */
    public void updateCurrentValue(int currentValue){
        this.currentValue = currentValue;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        StorageSupportBean item = supportBeans.get(i);
        viewHolder.bindViewHolder(item, i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_nvr_storage_support_item,viewGroup,false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView devName;

        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            devName = view.findViewById(R.id.tv_dev_name);
            imageView = view.findViewById(R.id.iv_checked_sd);
        }

        public void bindViewHolder(StorageSupportBean bean, int position){
            devName.setText(bean.getDevName());
            L.d(TAG,"bindViewHolder bitValue="+bean.getBitValue()+" currentValue="+currentValue);
            // Plain equality, not a bit test: a row is checked only when its bit value is exactly
            // currentValue, so several rows show the check if they share that value.
            if(bean.getBitValue() == currentValue){
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            // A new listener is set on every bind so a recycled row reports its current bean and
            // position; with no listener set, taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onClick(bean,position);
                    }
                }
            });
        }
    }

    public interface ItemClickListener{
        void onClick(StorageSupportBean supportBean, int position);
    }
}
