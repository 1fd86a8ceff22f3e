/*
 * Edit list of saved collection points. Each row shows the point's snapshot and name, with delete
 * and edit buttons that report the row to OnItemClickListener. The snapshot is loaded with a
 * decryption key when the point's encryption object carries a non-null "key". Otherwise it is
 * loaded as a plain image, and any exception is printed so the rest of the row still binds. The
 * adapter reads the list it was given and never changes it.
 */
package com.calverex.smart.camera.blackpanel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CameraCloudPlatformCollectionEditAdapter extends
        RecyclerView.Adapter<CameraCloudPlatformCollectionEditAdapter.PointViewHolder> {

    private List<CollectionPointBean> points;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    @SuppressLint("ThingJavaMethodName")
    public CameraCloudPlatformCollectionEditAdapter(Context context, List<CollectionPointBean> dataSource) {
        mContext = context;
        // The caller's list is kept by reference, not copied. Changes to it show after the caller
        // notifies the adapter; null becomes an empty list.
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
     public void onBindViewHolder(PointViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        final CollectionPointBean cloudPlatformPointsBean = points.get(position);
        // A null entry is skipped and keeps the views and listeners from its earlier binding.
        if (cloudPlatformPointsBean == null) {
            return;
        }
        // The encryption object is expected to be a fastjson JSONObject whose "key" entry holds
        // the decryption key.
        JSONObject obj = (JSONObject) cloudPlatformPointsBean.getEncryption();
        if (Objects.nonNull(obj)){
            String keyFromObj = null;
            if (obj.get("key") != null) {
                keyFromObj = obj.get("key").toString();
            }
            // The object is present but has no key, so the plain load is used, the same as with no
            // encryption object at all.
            if (Objects.isNull(keyFromObj)) {
                try {
                    holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
                }catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The key's string form is converted to bytes in the default charset and passed to
                // the decrypting image view.
                holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic(), keyFromObj.getBytes());
            }
        } else {
            try {
                holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.collectionTxt.setText(cloudPlatformPointsBean.getName());
        holder.collectionDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete reports only the bean; edit also reports the position.
                onItemClickListener.deleteClick(cloudPlatformPointsBean);
            }
        });
        holder.collectionEditImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.editClick(cloudPlatformPointsBean, position);
            }
        });
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PointViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.camera_fragment_collection_edit_item, parent,false));
    }

    public class PointViewHolder extends RecyclerView.ViewHolder {
        GlideDecryptImageView collectionImg;
        ImageView collectionDeleteImg;
        ImageView collectionEditImg;
        TextView collectionTxt;

        public PointViewHolder(View view) {
            super(view);
            collectionImg = (GlideDecryptImageView) view.findViewById(R.id.iv_collection_snapshot);
            collectionDeleteImg = (ImageView) view.findViewById(R.id.iv_collection_delete);
            collectionEditImg = (ImageView) view.findViewById(R.id.iv_collection_edit);
            collectionTxt = (TextView) view.findViewById(R.id.tv_collection_name);
        }
    }

    public interface OnItemClickListener {
        void deleteClick(CollectionPointBean cloudPlatformPointsBean);
        void editClick(CollectionPointBean cloudPlatformPointsBean, int position);
    }
}
