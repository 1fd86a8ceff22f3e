/*
 * Selection list of collection points. Each row shows a name and snapshot, and tapping a row
 * passes its bean to OnItemClickListener when one is set. The snapshot is decrypted with the "key"
 * entry of the point's encryption JSON when that entry exists; otherwise it loads as a plain
 * image, and exceptions are printed. Like the edit adapter, it keeps the caller's list without
 * copying it, and treats null as empty.
 */
package com.calverex.smart.camera.blackpanel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CameraCloudPlatformPointAdapter extends
        RecyclerView.Adapter<CameraCloudPlatformPointAdapter.PointViewHolder> {

    private List<CollectionPointBean> points;
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    @SuppressLint("ThingJavaMethodName")
    public CameraCloudPlatformPointAdapter(Context context, List<CollectionPointBean> dataSource) {
        mContext = context;
        // Kept by reference, so changes the caller makes to the list show after the caller
        // notifies the adapter.
        points = dataSource == null ? new ArrayList<>() : dataSource;
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, int position) {
        final CollectionPointBean cloudPlatformPointsBean = points.get(position);
        // A null entry leaves the row as it was bound before.
        if (cloudPlatformPointsBean != null) {
            // The click and the name are set before the image branches, so the early return below
            // cannot skip them.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(cloudPlatformPointsBean);
                    }
                }
            });
            holder.collectionTxt.setText(cloudPlatformPointsBean.getName());
            JSONObject obj = (JSONObject) cloudPlatformPointsBean.getEncryption();
            // No encryption object means a plain load, and binding ends here.
            if (Objects.isNull(obj)) {
                try {
                    holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
                }catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            String keyFromObj = null;
            if (obj.get("key") != null) {
                keyFromObj = obj.get("key").toString();
            }

            // Encryption without a "key" entry also falls back to the plain load.
            if (Objects.isNull(keyFromObj)) {
                try {
                    holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The key's string form is converted to bytes in the default charset for the
                // decrypting image view.
                holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic(), keyFromObj.getBytes());
            }
        }

    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PointViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_fragment_cloud_platform_collection_item, parent, false));
    }

    public class PointViewHolder extends RecyclerView.ViewHolder {
        GlideDecryptImageView collectionImg;
        TextView collectionTxt;

        public PointViewHolder(View view) {
            super(view);
            collectionImg = (GlideDecryptImageView) view.findViewById(R.id.collection_iv);
            collectionTxt = (TextView) view.findViewById(R.id.collection_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CollectionPointBean cloudPlatformPointsBean);
    }
}
