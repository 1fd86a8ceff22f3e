/*
 * Shows CameraLockBean items as rows, each with a name and a lock or unlock icon. A tap reports
 * the row's position to the OnItemClick given at construction. The list is held as passed, not
 * copied, so later changes by its owner appear after a notify.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;

import java.util.List;

public class CameraLockAdapter extends RecyclerView.Adapter<CameraLockAdapter.CameraLockViewHolder> {

    private List<CameraLockBean> mData;
    private OnItemClick mOnClick;

    /**
     * Both arguments must be non-null: getItemCount reads mData, and clicks call mOnClick with no
     * check.
     */
    public CameraLockAdapter(List<CameraLockBean> mData, OnItemClick onClick) {
        this.mData = mData;
        this.mOnClick = onClick;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CameraLockAdapter.CameraLockViewHolder holder, @SuppressLint("RecyclerView") int position) {
       // The click listener reports the position passed to this bind, not the holder's current
       // adapter position.
       holder.update(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClick.onClick(position);

            }
        });
    }

    @NonNull
    @Override
    public CameraLockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CameraLockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_camera_lock, parent, false));
    }

    public class CameraLockViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv;
        private final ImageView ig;

        public CameraLockViewHolder(@NonNull View itemView) {
            super(itemView);
            ig = itemView.findViewById(R.id.camera_lock_item_ig);
            tv = itemView.findViewById(R.id.camera_lock_item_tv);
        }

        public void update(int position) {
            CameraLockBean cameraLockBean = mData.get(position);
            //如果名称为"null"或者为空，置为空字符串
            String name = cameraLockBean.getName();
            // The check ignores case, so "NULL" and "Null" are blanked as well.
            if (TextUtils.isEmpty(name) || "null".equalsIgnoreCase(name)) {
                name = "";
            }
            tv.setText(name);
            // isUnLock selects the unlock drawable, otherwise the lock drawable, and sets it as
            // the background rather than the image source.
            ig.setBackgroundResource(cameraLockBean.isUnLock() ? R.drawable.camera_unlock : R.drawable.camera_lock);
        }
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
